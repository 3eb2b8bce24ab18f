package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.stops.StopListStore;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsBackupActivityTest {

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
        store.save();
    }

    static StopListManager$StopItem stop(String code, String name) {
        StopListManager$StopItem stop = new StopListManager$StopItem();
        stop.stopId = new StopID(code, code);
        stop.name = name;
        stop.code = "";
        return stop;
    }

    private static SettingsBackupActivity.BackupFragment open(SettingsBackupActivity activity) {
        ShadowLooper.idleMainLooper();
        return (SettingsBackupActivity.BackupFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    private static void confirm() {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Answers the document picker that the screen opened with the given document. */
    private static void pick(SettingsBackupActivity activity, String action, Uri document) {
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
        resolver.registerOutputStream(document, backup);
        SettingsBackupActivity.BackupFragment fragment = open(activity);

        fragment.findPreference("backup_favorites").performClick();
        pick(activity, Intent.ACTION_CREATE_DOCUMENT, document);
        resolver.registerInputStream(document, new ByteArrayInputStream(backup.toByteArray()));

        fragment.findPreference("remove_favorites").performClick();
        confirm();
        assertEquals(0, store.size());

        fragment.findPreference("restore_favorites").performClick();
        confirm();
        pick(activity, Intent.ACTION_OPEN_DOCUMENT, document);

        assertEquals(2, store.size());
        assertEquals("Main Square", store.findStop(new StopID("1001", "1001")).name);
        assertEquals("Harbour Gate", store.findStop(new StopID("1002", "1002")).name);
    }
}
