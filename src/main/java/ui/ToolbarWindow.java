package ui;

import android.view.Window;

/** The window a toolbar stands in for as action bar, reached through its callback. */
public final class ToolbarWindow {
    public final Window.Callback windowCallback;

    public ToolbarWindow(Window.Callback windowCallback) {
        this.windowCallback = windowCallback;
    }
}
