/*
 * Base type for adapter rows, whose fixed header flag marks header entries.
 */
package alerts;

public abstract class RowItem {
    public final boolean header;

    public RowItem(boolean header) {
        this.header = header;
    }
}
