/*
 * Shows a preference screen for backing up, restoring and removing saved favorites. The fragment
 * inflates its preferences and registers two document launchers in onCreate. Backup opens the
 * system save picker directly. Restore and removal first show a ConfirmDialog whose target request
 * code is 2 for restore and 3 for removal. Both pickers deliver their results to
 * StopsFileCallback, with index 0 for the open-document launcher and 1 for the create-document
 * one.
 */
package org.calrera.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.dialogs.BackupFavoritesPreferenceDialog;
import org.calrera.dialogs.RemoveFavoritesPreferenceDialog;
import org.calrera.dialogs.RestoreFavoritesPreferenceDialog;

import app.ui3.BaseActivity;
import app.ui3.ConfirmDialogClickListener;
import app.ui3.StopsFileCallback;

import app.util.AppUtils;

public class SettingsBackupActivity extends BaseActivity
{
    public static final int UNSET = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_fragment);
        BaseActivity.applyStatusBarScrim(this, false, true);

        final Toolbar toolbar = findViewById(R.id.fragment_settings_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.backup_option);

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // This runs on every onCreate, so after recreation a fresh BackupFragment replaces the one
        // the fragment manager restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.settings, new BackupFragment());
        transaction.commit();
    }

    public static class BackupFragment extends PreferenceFragmentCompat implements ActivityCallbacks {

        /** The name a new backup file is offered under, and the kinds of file a restore may pick. */
        public static final String BACKUP_FILE_NAME = "probus.stops";
        public static final String[] RESTORE_TYPES = {"*/*"};

        public ActivityResultLauncher restoreLauncher;
        public ActivityResultLauncher backupLauncher;

        /**
         * The preferences are built here instead of in the empty onCreatePreferences. The result
         * launchers must be registered during creation, before the fragment starts.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            PreferenceManager prefsNames = getPreferenceManager();
            if (prefsNames == null) {
                r0.b_2.t("This should be called after super.onCreate.");
                return;
            }
            // The current screen is passed as root, and it is null on first creation, so the
            // inflated preferences merge into any existing screen.
            setPreferenceScreen(prefsNames.inflateFromResource(requireContext(), R.xml.preferences_backup, getPreferenceScreen()));

            this.restoreLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new StopsFileCallback(this, 0));
            // The MIME type is fixed to application/json; the string passed to launch becomes the
            // suggested file name.
            this.backupLauncher = registerForActivityResult(new ActivityResultContracts.CreateDocument("application/json"), new StopsFileCallback(this, 1));
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String str) {
        }

        @Override
        public void onDisplayPreferenceDialog(Preference preference) {
            // Backup needs no confirmation. It opens the save picker only when the favorites store
            // holds at least one entry; otherwise it shows a folder_empty toast. It returns either
            // way without showing a dialog.
            boolean f = preference instanceof BackupFavoritesPreferenceDialog;
            ConfirmDialog fragment = null;
            if (f) {
                if (ProbusApp.instance.cacheStore.size() > 0) {
                    this.backupLauncher.launch(BACKUP_FILE_NAME);
                } else {
                    AppUtils.showLongToast(getActivity(), R.string.folder_empty);
                }
                return;
            }

            if (preference instanceof RestoreFavoritesPreferenceDialog) {
                DialogPreference dialogPreference = (RestoreFavoritesPreferenceDialog) preference;
                // The dialog title and message are converted with toString, so both must be set on
                // the preference or this throws NullPointerException.
                String title = dialogPreference.getDialogTitle().toString();
                String message = dialogPreference.getDialogMessage().toString();
                fragment = new ConfirmDialog();
                Bundle args = new Bundle();
                args.putString("msg", message);
                args.putString("title", title);
                fragment.setArguments(args);
                // Request code 2 marks a restore confirmation; the removal branch below uses 3.
                fragment.setTargetFragment(this, 2);
            }

            if (preference instanceof RemoveFavoritesPreferenceDialog) {
                DialogPreference dialogPreference = (RemoveFavoritesPreferenceDialog) preference;
                String title = dialogPreference.getDialogTitle().toString();
                String message = dialogPreference.getDialogMessage().toString();
                fragment = new ConfirmDialog();
                Bundle args = new Bundle();
                args.putString("msg", message);
                args.putString("title", title);
                fragment.setArguments(args);
                fragment.setTargetFragment(this, 3);
            }

            // A preference of none of the three types shows nothing, since
            // super.onDisplayPreferenceDialog is never called here.
            if (fragment != null) {
                fragment.show(getParentFragmentManager(), "backup_restore_dialog");
            }
        }
    }


    /**
     * Yes/no dialog built from the title and msg arguments; it must be created with arguments,
     * since getArguments is used unchecked.
     */
    public static class ConfirmDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final String title = getArguments().getString("title");
            final String message = getArguments().getString("msg");

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity(), R.style.MyAlertDialog);
            // An empty or missing message leaves a dialog with a title only.
            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }
            builder.setTitle(title);
            // Both buttons share one listener class, told apart by index 0 for yes and 1 for no.
            builder.setPositiveButton(getString(R.string.yes_label), new ConfirmDialogClickListener(this, 0));
            builder.setNegativeButton(getString(R.string.no_label), new ConfirmDialogClickListener(this, 1));

            return builder.create();
        }
    }

}
