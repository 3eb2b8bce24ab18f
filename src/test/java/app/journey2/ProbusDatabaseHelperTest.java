/*
 * Checks ProbusDatabaseHelper on a bare Application. Opening a writable database creates stop_info
 * and route_info, and each accepts one row. onUpgrade from 4 to 5 then drops and recreates both
 * tables, leaving them empty, with the route_id_idx index present again. count reads a single
 * count(*) for a table.
 */
package app.journey2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProbusDatabaseHelperTest {

    private static int count(SQLiteDatabase db, String table) {
        // count(*) always yields exactly one row, so the result of moveToFirst is not checked.
        try (Cursor c = db.rawQuery("select count(*) from " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void createsTablesAndUpgradeDropsAndRecreatesThem() {
        ProbusDatabaseHelper helper = new ProbusDatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues stop = new ContentValues();
        stop.put("id", "1001");
        stop.put("name", "Main Square");
        db.insertOrThrow("stop_info", null, stop);
        ContentValues route = new ContentValues();
        route.put("route", "1");
        route.put("route_dir", "0");
        route.put("direction_name", "Harbour");
        route.put("terminusID", "1009");
        db.insertOrThrow("route_info", null, route);
        assertEquals(1, count(db, "stop_info"));
        assertEquals(1, count(db, "route_info"));

        // Calling onUpgrade directly runs the upgrade path on the already open database without a
        // version change.
        helper.onUpgrade(db, 4, 5);
        assertEquals(0, count(db, "stop_info"));
        assertEquals(0, count(db, "route_info"));
        // In SQLite, dropping a table also drops its indexes, so finding route_id_idx here shows
        // the upgrade created it again.
        try (Cursor c = db.rawQuery("select name from sqlite_master where name = 'route_id_idx'", null)) {
            assertTrue(c.moveToFirst());
        }
        helper.close();
    }
}
