/*
 * Lets the user drag rows of the stop list up and down and saves the new order when the drag ends.
 * Each move swaps the two rows in the adapter's own list and tells the adapter. When the drag
 * ends, the subclass first resets the row's look. The app-wide stop store's list is then rebuilt
 * under its lock and saved. Swiping is turned off, so the swipe handler only redraws a row.
 */
package recycler;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import alerts.StopListAdapter2;
import app.stops.StopListStore;
import app.ui.BaseViewHolder;
import org.calrera.ProbusApp;
import org.calrera.StopListManager$StopItem;

/**
 * Drag to reorder the favourite stops (no swipe). A finished drag saves the order the list shows.
 */
public abstract class TouchCallbackBase extends ItemTouchHelper.Callback {
    public int maxScrollSpeed;

    /** Puts a row back to its resting look after a drag. */
    public abstract void clearView(BaseViewHolder viewHolder);

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is allowed up and down; swipe flags are 0, so no swipe can start.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        StopListAdapter2 adapter = (StopListAdapter2) recyclerView.getAdapter();
        int fromPos = from.getBindingAdapterPosition();
        int toPos = to.getBindingAdapterPosition();
        // Each call swaps only the two rows it is given. Returning true tells ItemTouchHelper the
        // move took effect.
        Collections.swap(adapter.items, fromPos, toPos);
        adapter.notifyItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Rows are not removed by swiping: a swiped row is drawn back in place.
        viewHolder.getBindingAdapter().notifyItemChanged(viewHolder.getBindingAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        clearView((BaseViewHolder) viewHolder);
        ArrayList shown = ((StopListAdapter2) recyclerView.getAdapter()).items;
        StopListStore store = ProbusApp.instance.cacheStore;
        synchronized (store) {
            ArrayList ordered = new ArrayList();
            for (Object item : shown) {
                // Each shown row is matched to the store's own stop by id. A row with no match in
                // the store is dropped from the saved order.
                StopListManager$StopItem stop = store.findStop(((StopListManager$StopItem) item).stopId);
                if (stop != null) {
                    ordered.add(stop);
                }
            }
            // Stored stops that are not shown are appended after the shown ones, keeping their old
            // order, so no stop is lost. The contains check uses equals and keeps out the ones
            // already added.
            for (Object stop : store.stops) {
                if (!ordered.contains(stop)) {
                    ordered.add(stop);
                }
            }
            // The list is swapped and saved while the lock is still held, so other code that locks
            // on the store never sees a half-built order.
            store.stops = ordered;
            store.save();
        }
    }
}
