/*
 * Checks that MainActivity's start-up load fills stop_info and route_info from raw files and
 * stores a 64-character fingerprint in the stops_fingerprint preferences. It then checks that the
 * load is skipped while the stored fingerprint matches and runs again when it differs. start is
 * shared with other test classes: it builds the activity and idles the main looper until loadTask
 * becomes null.
 */
package app.ui3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.calrera.activities.MainActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.journey2.ProbusDatabaseHelper;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class DatabaseLoadTaskTest {
    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    /** Starts the app's launcher screen and waits for its stop database load to end. */
    public static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Allows up to 500 rounds of idling plus a 20 ms sleep, about ten seconds. The sleep gives
        // work on other threads real time to progress.
        for (int i = 0; i < 500 && activity.loadTask != null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(activity.loadTask);
        return activity;
    }

    private static int rows(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("select count(*) from " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void startLoadsStopsAndLinesFromRawFilesWhenTheirFingerprintChanges() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        start();
        // A new helper on the same application context reads the same database that the load
        // filled.
        SQLiteDatabase db = new ProbusDatabaseHelper(app).getWritableDatabase();
        assertEquals(12, rows(db, "stop_info"));
        assertEquals(4, rows(db, "route_info"));
        // Stop 70101 is stored with its upper-case name and with the lines that serve it joined by
        // commas.
        try (Cursor c = db.rawQuery("select name, buses from stop_info where id = ?", new String[]{"70101"})) {
            c.moveToFirst();
            assertEquals("TERMINI", c.getString(0));
            assertEquals("64,85", c.getString(1));
        }
        String fingerprint = app.getSharedPreferences("stops_fingerprint", 0).getString("stops_fingerprint", "");
        assertEquals(64, fingerprint.length());

        // Same fingerprint: the next start keeps the rows as they are.
        db.delete("route_info", null, null);
        start();
        assertEquals(0, rows(db, "route_info"));

        // Another stored fingerprint: the next start loads the files again.
        app.getSharedPreferences("stops_fingerprint", 0).edit().putString("stops_fingerprint", "old").commit();
        start();
        assertEquals(4, rows(db, "route_info"));
        // stop_info still has 12 rows, not 24, so the reload replaces the rows rather than adding
        // to them.
        assertEquals(12, rows(db, "stop_info"));
    }
}
