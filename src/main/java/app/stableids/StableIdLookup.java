package app.stableids;

import androidx.recyclerview.widget.RecyclerView;

/** Stable id lookup of a sub adapter whose ids are not exposed. */
public final class StableIdLookup {
    public long localToGlobal(long localId) {
        return RecyclerView.NO_ID;
    }
}
