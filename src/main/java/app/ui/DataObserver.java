/*
 * Abstract receiver of data change events; subclasses must implement change, insert and remove,
 * and the payload form of onItemRangeChanged forwards to the payload-free one.
 */
package app.ui;

public abstract class DataObserver {
    public abstract void onChanged();

    public void onItemRangeChanged(int i, int i2) {
    }

    public void onItemRangeChanged(int i, int i2, Object payload) {
        onItemRangeChanged(i, i2);
    }

    public abstract void onItemRangeInserted(int i, int i2);

    public void onItemRangeMoved(int i, int i2) {
    }

    public abstract void onItemRangeRemoved(int i, int i2);

    public void onStateChanged() {
    }
}
