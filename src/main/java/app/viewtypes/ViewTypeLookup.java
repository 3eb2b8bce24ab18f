package app.viewtypes;

import android.util.SparseIntArray;

import app.ui.AdapterWrapper;
import app.ui.ViewTypeStorage;

/** Maps one sub adapter's own view types to the combined adapter's global types and back. */
public final class ViewTypeLookup {
    public final SparseIntArray localToGlobal = new SparseIntArray(1);
    public final SparseIntArray globalToLocal = new SparseIntArray(1);
    public final ViewTypeStorage storage;
    public final AdapterWrapper wrapper;

    public ViewTypeLookup(ViewTypeStorage storage, AdapterWrapper wrapper) {
        this.storage = storage;
        this.wrapper = wrapper;
    }
}
