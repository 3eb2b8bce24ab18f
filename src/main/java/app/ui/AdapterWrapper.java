/*
 * Ties one sub adapter to the combined adapter's controller. It maps view types through the shared
 * storage and caches the row count that the controller's position lookups sum over. On any data
 * change it refreshes that count and redraws the whole combined list.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.stableids.StableIdLookup;
import app.viewtypes.ViewTypeLookup;

/**
 * One sub adapter of a combined adapter. It keeps the sub adapter's row count and redraws the
 * combined list whenever the sub adapter reports a change.
 */
public final class AdapterWrapper {
    public final RecyclerView.Adapter adapter;
    public final ActivityActionListener controller;
    public final ViewTypeLookup typeMapping;
    public final StableIdLookup stableIdLookup;
    public int itemCount;

    public AdapterWrapper(RecyclerView.Adapter adapter, ActivityActionListener controller,
                          ViewTypeStorage viewTypeStorage, StableIdLookup stableIdLookup) {
        this.adapter = adapter;
        this.controller = controller;
        this.typeMapping = new ViewTypeLookup(viewTypeStorage, this);
        this.stableIdLookup = stableIdLookup;
        // The count is taken once here, and from then on the observer below keeps itemCount
        // current.
        this.itemCount = adapter.getItemCount();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The count is refreshed before the redraw, so getStartPosition and findItem
                // already see the new size when the combined adapter rebinds.
                itemCount = AdapterWrapper.this.adapter.getItemCount();
                AdapterWrapper.this.controller.concatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int count) {
                // Range events get no finer update, and each one falls back to a full refresh.
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int count) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int count) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int count) {
                onChanged();
            }
        });
    }
}
