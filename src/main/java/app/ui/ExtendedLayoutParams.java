/*
 * RecyclerView layout params carrying an extra position and offset for each child.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ExtendedLayoutParams extends RecyclerView.LayoutParams {
    public int position;
    public int offset;

    /**
     * Only the size constructor starts position at -1; the other constructors leave position and
     * offset at Java's default of 0.
     */
    public ExtendedLayoutParams(int width, int height) {
        super(width, height);
        this.position = -1;
        this.offset = 0;
    }

    public ExtendedLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public ExtendedLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public ExtendedLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

}
