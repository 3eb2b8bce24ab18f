package app.statement;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

/** Column lookup by name in a prepared statement's result. */
public final class StatementColumns {
    private StatementColumns() {
    }

    /** The index of the named column; a name the result lacks throws IllegalArgumentException. */
    public static int columnIndexOf(SQLiteStatement stmt, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(stmt, name);
    }
}
