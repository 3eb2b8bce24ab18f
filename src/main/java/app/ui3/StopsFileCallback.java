/*
 * Handles the file picker's result for backing up the private stops file probus.stops. Operation 0
 * reads the picked document fully into memory, writes it over probus.stops, reloads the stop store
 * and publishes the new list through the view model's LiveData; any other operation copies
 * probus.stops out to the picked document. Both paths return quietly on a null uri, swallow I/O
 * exceptions, and show a toast only when the copy finished without an exception.
 */
package app.ui3;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.result.ActivityResultCallback;
import app.stops.StopListStore;
import app.stops.viewmodel.StopListViewModel;
import app.util.AppUtils;
import org.calrera.ProbusApp;
import org.calrera.activities.SettingsBackupActivity;

/**
 * Handle the callback from the file picker when the user wants to:
 *  - Import stops from a file (operation 0)
 *  - Export stops to a file (any other operation)
 */
public final class StopsFileCallback implements ActivityResultCallback {
    public final int operation;
    public final SettingsBackupActivity.BackupFragment fragment;

    public StopsFileCallback(SettingsBackupActivity.BackupFragment fragment, int operation) {
        this.operation = operation;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.operation;
        SettingsBackupActivity.BackupFragment backupFragment = this.fragment;
        Uri uri = (Uri) obj;
        switch(i) {
            case 0: {
                // A null uri means the picker returned no document, so nothing is read or written.
                if(uri == null) {
                    return;
                }
                // For import the store is reached through the Application of the activity-scoped
                // StopListViewModel, cast to ProbusApp; the export path uses ProbusApp.instance
                // instead.
                Application application = new ViewModelProvider(backupFragment.getActivity())
                        .get(StopListViewModel.class).getApplication();
                StopListStore store = ((ProbusApp) application).cacheStore;
                Context context = store.context;
                FileOutputStream out = null;
                InputStream in = null;
                boolean imported = false;
                try {
                    in = context.getContentResolver().openInputStream(uri);
                    // The source is read completely before probus.stops is opened, so if the source
                    // cannot be read the stored stops file is not opened for writing.
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    // The copy goes in 512-byte chunks; for example, a 1300-byte file is read as
                    // 512, 512 and 276 bytes before read returns -1.
                    byte[] buffer = new byte[512];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        data.write(buffer, 0, read);
                    }
                    // MODE_PRIVATE replaces any existing content of probus.stops rather than
                    // appending to it.
                    out = context.openFileOutput("probus.stops", Context.MODE_PRIVATE);
                    data.writeTo(out);
                    imported = true;
                } catch (Exception e) {
                    // the stored stops are left as they are
                } finally {
                    // Errors while closing are ignored and do not change the imported flag.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                    }
                }
                if (imported) {
                    // The store is reloaded before getStops so the published list reflects the
                    // imported file.
                    store.load();
                    ArrayList stops = store.getStops();
                    StopListViewModel.stopsLiveData.setValue(stops);
                    // This toast is shown only when the copy succeeded.
                    AppUtils.showShortToast(backupFragment.getActivity(), 2132017347);
                }
                return;
            }

            default: {
                if(uri == null) {
                    return;
                }
                StopListStore store = ProbusApp.instance.cacheStore;
                // Nothing is exported when there is no store or it holds no stops, and then no
                // toast is shown either.
                if (store == null || store.size() <= 0) {
                    return;
                }
                Context context = store.context;
                ContentResolver contentResolver = context.getContentResolver();
                FileInputStream in = null;
                OutputStream out = null;
                boolean exported = false;
                try {
                    // A persistable write grant is taken on the target uri before it is opened; if
                    // this throws, the catch skips the copy and exported stays false.
                    contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    out = contentResolver.openOutputStream(uri);
                    in = context.openFileInput("probus.stops");
                    byte[] buffer = new byte[512];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    exported = true;
                } catch (Exception e) {
                    // export failed, no confirmation is shown
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                    }
                }
                // The confirmation toast appears only when the whole loop finished without an
                // exception.
                if (exported) {
                    AppUtils.showShortToast(backupFragment.getActivity(), 2132017346);
                }
                return;
            }
        }
    }

}
