/*
 * Room open delegate for a database that has one `journeys` table. Room calls these hooks on the
 * connection it is managing. createAllTables builds the table plus room_master_table and records
 * the identity hash. onPreMigrate clears FTS sync triggers before migrations, and onOpen hands
 * each opened connection to CoreDatabase_Impl. onValidateSchema rebuilds the expected table
 * description by hand and compares it with what SQLite reports.
 */
package app.journey;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import app.schema.ColumnInfo;
import app.schema.TableInfo;
import app.sqlutil.SqlHelpers;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.calrera.db.CoreDatabase_Impl;

public final class JourneyOpenHelperDelegate extends RoomOpenDelegate {
    public final CoreDatabase_Impl database;

    public JourneyOpenHelperDelegate(CoreDatabase_Impl coreDatabase_Impl) {
        // Schema version 1; the first hash must be the same string that createAllTables writes
        // into room_master_table.
        super(1, "ca7ceb31e180f170bb0d251489bec237", "9ae82a3738c9bd788ba367c21fabaa10");
        this.database = coreDatabase_Impl;
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void createAllTables(SQLiteConnection connection) {
        // getClass() serves as a null check here and in every hook: a null connection throws
        // NullPointerException before any SQL runs.
        connection.getClass();
        // Column names, types and NOT NULL flags here must match the ColumnInfo entries in
        // onValidateSchema, or validation reports a mismatch.
        SqlHelpers.execSql(connection, "CREATE TABLE IF NOT EXISTS `journeys` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `alt_from` TEXT NOT NULL, `alt_to` TEXT NOT NULL, `from_type` INTEGER NOT NULL, `to_type` INTEGER NOT NULL, `pinned` INTEGER NOT NULL)");
        SqlHelpers.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on fixed id 42 keeps a single hash row even if this runs again.
        SqlHelpers.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ca7ceb31e180f170bb0d251489bec237')");
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void dropAllTables(SQLiteConnection connection) {
        connection.getClass();
        // Only `journeys` is dropped; room_master_table and its hash row stay.
        SqlHelpers.execSql(connection, "DROP TABLE IF EXISTS `journeys`");
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onCreate(SQLiteConnection connection) {
        connection.getClass();
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onOpen(SQLiteConnection connection) {
        connection.getClass();
        this.database.onConnectionOpened(connection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onPostMigrate(SQLiteConnection connection) {
        connection.getClass();
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onPreMigrate(SQLiteConnection connection) {
        connection.getClass();
        // Runs before any migration step, so migrations see the database without FTS sync
        // triggers.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        connection.getClass();
        Map linkedHashMap = new LinkedHashMap();
        // Entries follow the CREATE TABLE column order; id differs from the others only in its
        // first argument.
        linkedHashMap.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        linkedHashMap.put("from", new ColumnInfo(0, 1, "from", "TEXT", null, true));
        linkedHashMap.put("to", new ColumnInfo(0, 1, "to", "TEXT", null, true));
        linkedHashMap.put("alt_from", new ColumnInfo(0, 1, "alt_from", "TEXT", null, true));
        linkedHashMap.put("alt_to", new ColumnInfo(0, 1, "alt_to", "TEXT", null, true));
        linkedHashMap.put("from_type", new ColumnInfo(0, 1, "from_type", "INTEGER", null, true));
        linkedHashMap.put("to_type", new ColumnInfo(0, 1, "to_type", "INTEGER", null, true));
        linkedHashMap.put("pinned", new ColumnInfo(0, 1, "pinned", "INTEGER", null, true));
        TableInfo tableInfo = new TableInfo("journeys", linkedHashMap, new LinkedHashSet(), new LinkedHashSet());
        // Reads the live description of `journeys` from the connection for comparison.
        TableInfo j = SqlHelpers.readTableInfo(connection, "journeys");
        // Success needs TableInfo.equals to hold; on failure the message prints the expected and
        // found descriptions one after the other so the difference can be read off.
        return !tableInfo.equals(j) ? new RoomOpenDelegate.ValidationResult(false, "journeys(org.calrera.db.RecentJourney).\n Expected:\n" + tableInfo + "\n Found:\n" + j) : new RoomOpenDelegate.ValidationResult(true, null);
    }
}
