package app.sqlutil;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import app.schema.TableInfo;

/** Statements run on a database connection while it is opened or checked. */
public final class SqlHelpers {
    private SqlHelpers() {
    }

    public static void execSql(SQLiteConnection connection, String sql) {
        SQLite.execSQL(connection, sql);
    }

    /** The table's columns, foreign keys and indices as the database has them. */
    public static TableInfo readTableInfo(SQLiteConnection connection, String table) {
        return new TableInfo(androidx.room.util.TableInfo.read(connection, table));
    }
}
