/*
 * Recomputes the padding on every insets pass from the stored padding rather than the view's
 * current padding, so repeated passes do not add the insets twice.
 */
package insets;

import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

/**
 * Pads a view by its own starting padding plus the system bars' insets on the sides listed in
 * mask (Gravity.LEFT or START, TOP, RIGHT or END, BOTTOM).
 */
public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    public final int[] mask;
    public final ViewUtils.RelativePadding padding;

    public InsetsPaddingListener(int[] mask, ViewUtils.RelativePadding padding) {
        this.mask = mask;
        this.padding = padding;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Insets bars = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view).getInsets(WindowInsetsCompat.Type.systemBars());
        // start and end are used as left and right, with no swap for right-to-left layouts.
        int left = padding.start, top = padding.top, right = padding.end, bottom = padding.bottom;
        // A side listed twice adds its inset twice, and values that match no case are ignored;
        // mask {TOP, BOTTOM} with padding 8 and bars of 24 top and 48 bottom gives top 32 and
        // bottom 56.
        for (int side : mask) {
            switch (side) {
                case Gravity.LEFT:
                case Gravity.START:
                    left += bars.left;
                    break;
                case Gravity.TOP:
                    top += bars.top;
                    break;
                case Gravity.RIGHT:
                case Gravity.END:
                    right += bars.right;
                    break;
                case Gravity.BOTTOM:
                    bottom += bars.bottom;
                    break;
            }
        }
        view.setPadding(left, top, right, bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets;
    }
}
