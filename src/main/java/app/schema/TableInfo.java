/*
 * Wraps Room's TableInfo so that equality, hashing and text defer to Room's schema comparison. It
 * is built either from the app's ColumnInfo wrappers or from a table Room read off a connection.
 */
package app.schema;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A table schema (name, columns, foreign keys, indices), compared the way Room checks a schema. */
public final class TableInfo {
    public final androidx.room.util.TableInfo table;

    public TableInfo(String name, Map<String, ColumnInfo> columns, Set foreignKeys, Set indices) {
        Map<String, androidx.room.util.TableInfo.Column> cols = new LinkedHashMap<>();
        // Unwraps each ColumnInfo to its Room column, and copies into a LinkedHashMap so the
        // columns keep the iteration order of the given map.
        for (Map.Entry<String, ColumnInfo> e : columns.entrySet()) cols.put(e.getKey(), e.getValue().column);
        this.table = new androidx.room.util.TableInfo(name, cols, foreignKeys, indices);
    }

    public TableInfo(androidx.room.util.TableInfo table) {
        this.table = table;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TableInfo && table.equals(((TableInfo) o).table);
    }

    @Override
    public int hashCode() {
        return table.hashCode();
    }

    @Override
    public String toString() {
        return table.toString();
    }
}
