/*
 * Wraps a Room TableInfo.Column so that equality, hashing and text all defer to Room's own column
 * comparison.
 */
package app.schema;

import androidx.room.util.TableInfo;

/** One column of a table schema, compared the way Room checks a schema. */
public final class ColumnInfo {
    public final TableInfo.Column column;

    public ColumnInfo(int primaryKeyPosition, int createdFrom, String name, String type, String defaultValue, boolean notNull) {
        // Room's constructor takes name, type and notNull first, then primary key position,
        // default value and createdFrom, so the arguments are reordered here.
        this.column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColumnInfo && column.equals(((ColumnInfo) o).column);
    }

    @Override
    public int hashCode() {
        return column.hashCode();
    }

    @Override
    public String toString() {
        return column.toString();
    }
}
