/*
 * Handles a button click in the backup settings confirm dialog. In mode 0 it reads the target
 * fragment and request code stored on the dialog. Request code 2 launches the restore picker.
 * Request code 3 empties the cached stop list, saves it and pushes the store's stops to the shared
 * stops LiveData. Other codes do nothing. Any other mode only reads the target fragment and checks
 * that it is not null.
 */
package app.ui3;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import java.util.ArrayList;

import org.calrera.ProbusApp;
import org.calrera.activities.ActivityCallbacks;
import org.calrera.activities.SettingsBackupActivity;
import app.stops.viewmodel.StopListViewModel;
import app.stops.StopListStore;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SettingsBackupActivity.ConfirmDialog fragment;

    public ConfirmDialogClickListener(SettingsBackupActivity.ConfirmDialog fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        SettingsBackupActivity.ConfirmDialog dialog2 = this.fragment;
        switch (mode) {
            case 0:
                ActivityCallbacks parentFragment = (ActivityCallbacks) dialog2.getTargetFragment();
                int requestCode = dialog2.getTargetRequestCode();
                // The target fragment must be a BackupFragment, or this cast throws
                // ClassCastException. getClass() then throws if no target fragment was set.
                SettingsBackupActivity.BackupFragment backupFragment = (SettingsBackupActivity.BackupFragment) parentFragment;
                backupFragment.getClass();
                if (requestCode != 2) {
                    // request 3 clears the cached stop list
                    if (requestCode == 3) {
                        androidx.lifecycle.MutableLiveData stopsLiveData = StopListViewModel.stopsLiveData;
                        StopListStore store = ProbusApp.instance.cacheStore;
                        // The clear, save and reset to null run as one step for any code that
                        // locks the same store. If stops is already null, nothing is saved.
                        synchronized (store) {
                            ArrayList stops = store.stops;
                            if (stops != null) {
                                stops.clear();
                                store.save();
                                store.stops = null;
                            }
                        }

                        // The LiveData is updated outside the lock, with whatever getStops returns
                        // after the reset. This also happens when the list was already null.
                        StopListViewModel.stopsLiveData.setValue(store.getStops());
                    }
                } else {
                    // If no activity can handle the restore picker, the ActivityNotFoundException
                    // is swallowed and the click has no further effect.
                    try {
                        backupFragment.restoreLauncher.launch(SettingsBackupActivity.BackupFragment.RESTORE_TYPES);
                    } catch (ActivityNotFoundException e) {
                    }
                }
                break;

            default:
                // Non-zero modes read the target fragment and request code but act on neither.
                // getClass() only throws if the target is null.
                ActivityCallbacks parent = (ActivityCallbacks) dialog2.getTargetFragment();
                dialog2.getTargetRequestCode();
                parent.getClass();
        }
    }
}
