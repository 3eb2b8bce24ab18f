/*
 * Adds no behaviour of its own: it passes the window and content view on to the API 30 helper.
 */
package view.flow;

import android.view.View;
import android.view.Window;

/** System bar control from API 35. */
public class WindowInsetsHelperApi35 extends WindowInsetsHelperApi30 {
    public WindowInsetsHelperApi35(Window window, View view) {
        super(window, view);
    }
}
