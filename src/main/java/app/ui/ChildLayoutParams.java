/*
 * Layout params that add a holder slot for a LayoutSpan; each constructor only forwards to the
 * matching RecyclerLayoutParams constructor and leaves holder null.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ChildLayoutParams extends RecyclerLayoutParams {
    public LayoutSpan holder;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }

    public ChildLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public ChildLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public ChildLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

}
