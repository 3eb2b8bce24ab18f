package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.IdentityHashMap;

import app.idstorage.StableIdStorage;

/**
 * State of a combined adapter (WaitingTimeAdapter of kind 0): its sub adapters in order, the
 * shared view types, the recycler views it is attached to and which sub adapter bound each holder.
 */
public final class ActivityActionListener {
    public final WaitingTimeAdapter concatAdapter;
    public final ArrayList<AdapterWrapper> wrappers = new ArrayList<>();
    public final ArrayList<WeakReference<RecyclerView>> attachedRecyclerViews = new ArrayList<>();
    public final IdentityHashMap<RecyclerView.ViewHolder, AdapterWrapper> binderLookup = new IdentityHashMap<>();
    public final ViewTypeStorage viewTypeStorage = new ViewTypeStorage();
    public final StableIdStorage stableIdStorage = new StableIdStorage();
    // 1: no stable ids
    public final int stableIdMode = 1;
    public AlertListAdapter reusableHolder = new AlertListAdapter();

    public ActivityActionListener(WaitingTimeAdapter concatAdapter) {
        this.concatAdapter = concatAdapter;
    }

    /** Position of the wrapper's first row in the combined list. */
    public int getStartPosition(AdapterWrapper wrapper) {
        int start = 0;
        for (AdapterWrapper w : wrappers) {
            if (w == wrapper) {
                return start;
            }
            start += w.itemCount;
        }
        throw new IllegalArgumentException("Cannot find the wrapper for " + wrapper.adapter);
    }

    /** The combined list may restore its state only when every sub adapter allows it. */
    public void onAdapterAdded() {
        RecyclerView.Adapter.StateRestorationPolicy policy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW;
        for (AdapterWrapper w : wrappers) {
            RecyclerView.Adapter.StateRestorationPolicy p = w.adapter.getStateRestorationPolicy();
            if (p == RecyclerView.Adapter.StateRestorationPolicy.PREVENT
                    || (p == RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY && w.itemCount == 0)) {
                policy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT;
                break;
            }
        }
        if (policy != concatAdapter.getStateRestorationPolicy()) {
            concatAdapter.setStateRestorationPolicy(policy);
        }
    }

    /** Finds the sub adapter and its own position for a position of the combined list. */
    public AlertListAdapter findItem(int position) {
        AlertListAdapter info = reusableHolder;
        if (info.inUse) {
            info = new AlertListAdapter();
        } else {
            info.inUse = true;
        }
        int local = position;
        for (AdapterWrapper w : wrappers) {
            if (w.itemCount > local) {
                info.wrapper = w;
                info.localPosition = local;
                return info;
            }
            local -= w.itemCount;
        }
        throw new IllegalArgumentException("Cannot find wrapper for " + position);
    }

    public AdapterWrapper getWrapper(RecyclerView.ViewHolder holder) {
        AdapterWrapper wrapper = binderLookup.get(holder);
        if (wrapper == null) {
            CrashReportHelper.throwWrapperNotFound(holder, this);
        }
        return wrapper;
    }
}
