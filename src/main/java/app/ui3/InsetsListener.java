package app.ui3;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Applies the window insets of one type to a target view's height and, optionally, to another
 * view's padding.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int insetType;
    public final View target;
    public final View padded;
    public final boolean consume;

    public InsetsListener(int insetType, View target, View padded, boolean consume) {
        this.insetType = insetType;
        this.target = target;
        this.padded = padded;
        this.consume = consume;
    }

    // sizes the target to the top inset and pads the optional view by all insets
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(insetType);
        View target = this.target;
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Layout params are reset only when the height actually changes, which avoids a relayout
        // on every insets dispatch.
        if (params.height != insets.top) {
            params.height = insets.top;
            target.setLayoutParams(params);
        }
        if (padded != null) {
            padded.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        }

        // When consume is set, the fixed value CONSUMED is returned instead of passing the received
        // insets on.
        if (consume) {
            return WindowInsetsCompat.CONSUMED;
        }
        return windowInsets;
    }
}
