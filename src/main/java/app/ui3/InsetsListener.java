package app.ui3;

import android.view.View;
import android.view.ViewGroup;

/**
 * Applies the window insets of one type to a target view's height and, optionally, to another
 * view's padding.
 */
public final class InsetsListener implements q0.q_2 {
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
    public final q0.v1_2 l(View view, q0.v1_2 windowInsets) {
        h0.c_2 insets = windowInsets.a.f(insetType);
        View target = this.target;
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Layout params are reset only when the height actually changes, which avoids a relayout
        // on every insets dispatch.
        if (params.height != insets.b) {
            params.height = insets.b;
            target.setLayoutParams(params);
        }
        if (padded != null) {
            padded.setPadding(insets.a, insets.b, insets.c, insets.d);
        }

        // When consume is set, the fixed value b is returned instead of passing the received
        // insets on.
        if (consume) {
            return q0.v1_2.b;
        }
        return windowInsets;
    }
}
