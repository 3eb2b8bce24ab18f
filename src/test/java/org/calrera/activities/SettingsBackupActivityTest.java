/*
 * Tests the favourites backup screen against the app's cache store. It covers removing, backing up
 * and restoring favourites through confirmation dialogs and the system document picker, and what
 * survives when a read or a save fails part way. Before each test, two stops are added to the
 * store and saved, so every test starts from the same pair. Robolectric's content resolver is
 * given in-memory streams for the document URIs. The picker is answered by handing a result
 * straight back to the activity.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.stops.StopListStore;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsBackupActivityTest {

    /**
     * The app's cache store, set for each test in addFavourites. Tests reload it from disk to see
     * what was actually written.
     */
    private StopListStore store;

    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    @Before
    public void addFavourites() {
        store = ProbusApp.instance.cacheStore;
        store.getStops().add(stop("1001", "Main Square"));
        store.getStops().add(stop("1002", "Harbour Gate"));
        // Saved here so that load() in a test sees the two stops as the state on disk.
        store.save();
    }

    /**
     * Builds a favourite whose stop id uses the code for both parts and whose code field is empty.
     * The tag-screen test also uses it.
     */
    static StopListManager$StopItem stop(String code, String name) {
        StopListManager$StopItem stop = new StopListManager$StopItem();
        stop.stopId = new StopID(code, code);
        stop.name = name;
        stop.code = "";
        return stop;
    }

    /**
     * Idles the main looper so the backup fragment is attached before it is looked up by the
     * settings container id.
     */
    private static SettingsBackupActivity.BackupFragment open(SettingsBackupActivity activity) {
        ShadowLooper.idleMainLooper();
        return (SettingsBackupActivity.BackupFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /**
     * Presses the positive button of the newest dialog. Idling first lets the dialog appear, and
     * idling afterwards lets the confirmed action run.
     */
    private static void confirm() {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Answers the document picker that the screen opened with the given document. */
    private static void pick(SettingsBackupActivity activity, String action, Uri document) {
        // Takes the next activity started for a result and checks that it carries the expected
        // picker action. It then returns RESULT_OK with the document as data, as the picker would.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(document));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void removingFavouritesEmptiesTheStore() {
        SettingsBackupActivity activity = Robolectric.setupActivity(SettingsBackupActivity.class);
        open(activity).findPreference("remove_favorites").performClick();
        confirm();

        // Checked both in memory and after a reload, so the removal must also have been written to
        // disk.
        assertEquals(0, store.size());
        store.load();
        assertEquals(0, store.size());
    }

    @Test
    public void backupThenRestoreGivesBackTheSameFavourites() {
        Uri document = Uri.parse("content://org.calrera.test.documents/favourites.json");
        ByteArrayOutputStream backup = new ByteArrayOutputStream();
        SettingsBackupActivity activity = Robolectric.setupActivity(SettingsBackupActivity.class);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Whatever the screen writes to this document lands in this byte buffer.
        resolver.registerOutputStream(document, backup);
        SettingsBackupActivity.BackupFragment fragment = open(activity);

        fragment.findPreference("backup_favorites").performClick();
        pick(activity, Intent.ACTION_CREATE_DOCUMENT, document);
        // The written bytes are registered as the document's input, so the restore reads back
        // exactly what the backup wrote.
        resolver.registerInputStream(document, new ByteArrayInputStream(backup.toByteArray()));

        fragment.findPreference("remove_favorites").performClick();
        confirm();
        assertEquals(0, store.size());

        fragment.findPreference("restore_favorites").performClick();
        // The restore is confirmed before its picker opens, so confirm() has to come before
        // pick().
        confirm();
        pick(activity, Intent.ACTION_OPEN_DOCUMENT, document);

        // Both stops come back, found by the same ids they were added with and carrying their
        // original names.
        assertEquals(2, store.size());
        assertEquals("Main Square", store.findStop(new StopID("1001", "1001")).name);
        assertEquals("Harbour Gate", store.findStop(new StopID("1002", "1002")).name);
    }

    @Test
    public void aRestoreWhoseFileFailsToReadKeepsTheFavourites() {
        Uri document = Uri.parse("content://org.calrera.test.documents/unreadable.json");
        SettingsBackupActivity activity = Robolectric.setupActivity(SettingsBackupActivity.class);
        // The first bytes arrive, then the read fails.
        shadowOf(activity.getContentResolver()).registerInputStream(document, new InputStream() {
            // The first ten reads each return '[' and the eleventh throws. The restore therefore
            // fails after reading part of the data.
            private int left = 10;

            @Override
            public int read() throws IOException {
                if (left-- > 0) return '[';
                throw new IOException("read failed");
            }
        });

        open(activity).findPreference("restore_favorites").performClick();
        confirm();
        pick(activity, Intent.ACTION_OPEN_DOCUMENT, document);

        // After the failed read, the two saved favourites must still load, and the restored
        // message must not have been toasted.
        store.load();
        assertEquals(2, store.size());
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.favourites_restored)));
    }

    @Test
    public void aSaveThatRunsOutOfSpaceKeepsTheSavedFavourites() {
        Context app = RuntimeEnvironment.getApplication();
        // A second store built on a context whose file output stream is cut short by the write
        // override below.
        StopListStore full = new StopListStore(new ContextWrapper(app) {
            @Override
            public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
                return new FileOutputStream(new File(getFilesDir(), name)) {
                    private int room = 10;

                    @Override
                    public void write(byte[] b, int off, int len) throws IOException {
                        // Example: with room 10, a 25-byte write sets n to 10 and writes ten
                        // bytes, room drops to 0, and the exception follows. Any later write
                        // through this overload writes 0 bytes and throws.
                        int n = Math.min(len, room);
                        super.write(b, off, n);
                        room -= n;
                        if (n < len) throw new IOException("No space left on device");
                    }
                };
            }
        }, 1);
        full.getStops().add(stop("1003", "Castle Hill"));
        full.save();

        // The cache store must still load its two saved stops after the other store's save has
        // failed.
        store.load();
        assertEquals(2, store.size());
    }
}
