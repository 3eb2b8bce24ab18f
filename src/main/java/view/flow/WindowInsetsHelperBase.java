package view.flow;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Controls the system bars of a window whose content is the given view. The subclasses stand for
 * the newer platform levels; AndroidX picks the platform calls itself.
 */
public class WindowInsetsHelperBase {
    public final WindowInsetsControllerCompat controller;

    public WindowInsetsHelperBase(Window window, View view) {
        this.controller = new WindowInsetsControllerCompat(window, view);
    }

    /** Dark status bar icons when light is true. */
    public void setAppearanceLightStatusBars(boolean light) {
        controller.setAppearanceLightStatusBars(light);
    }
}
