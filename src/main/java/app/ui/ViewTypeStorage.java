package app.ui;

import android.util.SparseArray;

/** View types of a combined adapter: each global type and the sub adapter that owns it. */
public final class ViewTypeStorage {
    public final SparseArray<AdapterWrapper> globalTypeToWrapper = new SparseArray<>();
    public int nextViewType;
}
