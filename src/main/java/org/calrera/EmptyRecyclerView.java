/*
 * Extends RecyclerView so that a separate placeholder view appears while the adapter has no rows
 * and is hidden once it has any. An observer registered on the current adapter calls
 * updateEmptyView after count-changing notifications. setAdapter and setEmptyView call it too, so
 * visibility is correct right after either is set. An optional listener gets the same
 * shown-or-hidden flag each time the check runs.
 */
package org.calrera;

import app.journey2.ToggleListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    /**
     * A count at or below this value counts as empty, e.g. 0 rows shows the placeholder and 3 rows
     * hides it.
     */
    public static final int INITIAL_VALUE = 0;

    /** Shows or hides the empty view whenever the adapter's rows change. */
    public final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public View emptyView;

    public ToggleListener emptyStateListener;

    public EmptyRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(final Adapter newAdapter) {
        // The old adapter is unregistered before the new one is registered, so only the current
        // adapter drives this view.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }

        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(adapterDataObserver);
        }

        // The update runs after the superclass call so getAdapter already returns the new adapter;
        // with a null adapter it does nothing and the placeholder keeps its last visibility.
        super.setAdapter(newAdapter);
        updateEmptyView();
    }

    public final void updateEmptyView() {
        // Skips the check until both a placeholder and an adapter are set.
        if (emptyView != null && getAdapter() != null) {
            int adapterCount = this.getAdapter().getItemCount();
            final boolean showEmptyView = adapterCount <= INITIAL_VALUE;
            emptyView.setVisibility(showEmptyView ? VISIBLE : GONE);

            if (emptyStateListener != null) {
                emptyStateListener.onToggled(showEmptyView);
            }
        }
    }

    public final void setEmptyView(final View emptyView, final ToggleListener toggleListener) {

        // The listener is stored before the update below so it receives the first result.
        this.emptyStateListener = toggleListener;

        // Hides the replaced placeholder so it cannot stay visible once it is no longer managed;
        // passing null only does this.
        if (this.emptyView != null) {
            this.emptyView.setVisibility(GONE);
        }

        this.emptyView = emptyView;
        updateEmptyView();
    }

}
