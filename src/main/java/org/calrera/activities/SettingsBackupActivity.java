package org.calrera.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.s_2;
import androidx.fragment.app.x0_2;
import androidx.preference.DialogPreference;

import d8.t1_2;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.dialogs.BackupFavoritesPreferenceDialog;
import org.calrera.dialogs.RemoveFavoritesPreferenceDialog;
import org.calrera.dialogs.RestoreFavoritesPreferenceDialog;

import s1.p;
import s1.x_2;

import app.ui3.BaseActivity;
import app.ui3.ConfirmDialogClickListener;
import app.ui3.StopsFileCallback;

import app.util.AppUtils;

/**
 * Backup settings screen that hosts BackupFragment.
 */
public class SettingsBackupActivity extends BaseActivity
{
    public static final int UNSET = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_fragment);
        BaseActivity.applyStatusBarScrim(this, false, true);

        final Toolbar toolbar = findViewById(R.id.fragment_settings_toolbar);
        E(toolbar);

        t1_2 actionBar = D();
        actionBar.A(true);
        actionBar.C(true);
        actionBar.G(R.string.backup_option);

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(A());
        transaction.i(new BackupFragment(), R.id.settings);
        transaction.d(false);
    }

    public static class BackupFragment extends p implements AlertComparator {

        public e.b_2 restoreLauncher;
        public e.b_2 backupLauncher;

        /**
         * The preferences are built here instead of in the empty n(). The result launchers must be
         * registered during creation, before the fragment starts.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            x_2 prefsNames = this.y;
            if (prefsNames == null) {
                r0.b_2.t("This should be called after super.onCreate.");
                return;
            }
            o(prefsNames.d(requireContext(), R.xml.preferences_backup, this.y.g));

            this.restoreLauncher = registerForActivityResult(new x0_2(4), new StopsFileCallback(this, 0));
            this.backupLauncher = registerForActivityResult(new x0_2(5), new StopsFileCallback(this, 1));
        }

        @Override
        public void n(String str) {
        }

        @Override
        public void h(DialogPreference preference) {
            // Backup launches the backup launcher only when cacheStore holds entries; an empty
            // store shows a toast instead. No dialog opens in either case.
            boolean f = preference instanceof BackupFavoritesPreferenceDialog;
            ConfirmDialog fragment = null;
            if (f) {
                if (ProbusApp.instance.cacheStore.count() > 0) {
                    this.backupLauncher.a(null);
                } else {
                    AppUtils.showLongToast(getActivity(), R.string.folder_empty);
                }
                return;
            }

            // Restore and remove share ConfirmDialog. The target request codes 2 and 3 tell the
            // two actions apart. Both the title and the message must be set, because toString is
            // called on them.
            if (preference instanceof RestoreFavoritesPreferenceDialog) {
                DialogPreference dialogPreference = (RestoreFavoritesPreferenceDialog) preference;
                String title = dialogPreference.n0.toString();
                String message = dialogPreference.o0.toString();
                fragment = new ConfirmDialog();
                Bundle args = new Bundle();
                args.putString("msg", message);
                args.putString("title", title);
                fragment.setArguments(args);
                fragment.setTargetFragment(this, 2);
            }

            if (preference instanceof RemoveFavoritesPreferenceDialog) {
                DialogPreference dialogPreference = (RemoveFavoritesPreferenceDialog) preference;
                String title = dialogPreference.n0.toString();
                String message = dialogPreference.o0.toString();
                fragment = new ConfirmDialog();
                Bundle args = new Bundle();
                args.putString("msg", message);
                args.putString("title", title);
                fragment.setArguments(args);
                fragment.setTargetFragment(this, 3);
            }

            // Other preference types open nothing and are not passed on to super.
            if (fragment != null) {
                fragment.s(getParentFragmentManager(), "backup_restore_dialog");
            }
        }
    }


    /**
     * Yes and no are routed through ConfirmDialogClickListener with 0 and 1. The message is left
     * out when it is empty, but the title is always set.
     */
    public static class ConfirmDialog extends s_2 {
        @Override
        public Dialog q() {

            final String title = getArguments().getString("title");
            final String message = getArguments().getString("msg");

            j6.b_2 builder = new j6.b_2(getActivity(), R.style.MyAlertDialog);
            g.f_2 ba = (g.f_2) builder.C;
            if (!TextUtils.isEmpty(message)) {
                ba.g = message;
            }
            ba.e = title;
            builder.E(getString(R.string.yes_label), new ConfirmDialogClickListener(this, 0));
            builder.D(getString(R.string.no_label), new ConfirmDialogClickListener(this, 1));

            return builder.d();
        }
    }

}
