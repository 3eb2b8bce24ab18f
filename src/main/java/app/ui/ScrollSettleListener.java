/*
 * Tells a RowClickListener when a RecyclerView comes to rest after actually moving: onScrolled
 * marks any nonzero movement, and onScrollStateChanged fires the callback once on reaching the
 * idle state 0, then clears the flag.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollSettleListener extends RecyclerView.OnScrollListener {
    public final RowClickListener callback;
    public boolean scrolling;

    public ScrollSettleListener(RowClickListener callback) {
        this.callback = callback;
        scrolling = false;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Notify once scrolling has come to rest.
        if (newState == 0 && this.scrolling) {
            this.scrolling = false;
            this.callback.onScrollSettled();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx != 0 || dy != 0) {
            this.scrolling = true;
        }
    }
}
