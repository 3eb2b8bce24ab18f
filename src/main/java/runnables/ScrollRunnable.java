package runnables;

import androidx.recyclerview.widget.RecyclerView;

/** Posted scroll of a list to one row; kind 1 jumps there without animation. */
public final class ScrollRunnable implements Runnable {
    public final int position;
    public final int kind;
    public final RecyclerView recyclerView;

    public ScrollRunnable(int position, int kind, RecyclerView recyclerView) {
        this.position = position;
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        if (kind == 1) {
            recyclerView.scrollToPosition(position);
        } else {
            recyclerView.smoothScrollToPosition(position);
        }
    }
}
