package app.ui;

/**
 * Result of a position lookup in a combined adapter: the sub adapter and the row's position in
 * it. One instance is reused between lookups while inUse is false.
 */
public final class AlertListAdapter {
    public boolean inUse;
    public AdapterWrapper wrapper;
    public int localPosition = -1;
}
