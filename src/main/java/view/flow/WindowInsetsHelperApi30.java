/*
 * Adds no behaviour of its own: it passes the window and content view on to the base unchanged.
 */
package view.flow;

import android.view.View;
import android.view.Window;

/** System bar control from API 30. */
public class WindowInsetsHelperApi30 extends WindowInsetsHelperBase {
    public WindowInsetsHelperApi30(Window window, View view) {
        super(window, view);
    }
}
