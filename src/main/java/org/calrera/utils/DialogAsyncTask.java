/*
 * Base AsyncTask that shows a cancelable "retrieving data" loading dialog on a host BaseActivity
 * before the background work and dismisses it afterwards. The host must be set with setHost before
 * execute; otherwise showDialog finds no host and shows nothing. The dialog is stored as the
 * host's UI state, which both show and dismiss read, so showDialog never stacks a second dialog
 * while a UI state is present.
 */
package org.calrera.utils;

import android.app.Dialog;
import android.os.AsyncTask;

import app.billing.DeferredAction;

import app.ui3.BaseActivity;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.calrera.R;

public abstract class DialogAsyncTask extends AsyncTask {
    /**
     * Held weakly, so a running task does not keep a finished activity in memory.
     */
    public WeakReference dialogHostRef;
    public boolean showProgress;

    public DialogAsyncTask(boolean showProgress) {
        super();
        this.showProgress = showProgress;
    }

    public final synchronized void setHost(BaseActivity host) {
        this.dialogHostRef = new WeakReference<>(host);
    }

    /**
     * Expects setHost to have run first, since it uses the reference without a null check.
     */
    public final synchronized void clearHost() {
        this.dialogHostRef.clear();
    }

    public final synchronized BaseActivity getHost() {
        Reference hostRef = this.dialogHostRef;
        return hostRef != null ? (BaseActivity) hostRef.get() : null;
    }

    public final void dismissDialog() {
        try {
            Reference hostRef = this.dialogHostRef;

            if (hostRef != null && hostRef.get() != null) {
                BaseActivity host = (BaseActivity) this.dialogHostRef.get();
                if (host.getUiState() != null && host.getUiState().dialog.isShowing()) {
                    AlertDialog dialog = host.getUiState().dialog;

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                // The UI state is cleared even when the dialog was no longer showing, so the next
                // showDialog can create a fresh one.
                host.setUiState(null);
            }
        } catch (Exception ignored) {
        }
    }

    public void showDialog() {
        // Turning the flag on makes onPostExecute dismiss a dialog that was shown by a direct
        // call.
        this.showProgress = true;
        Reference hostRef = this.dialogHostRef;

        if (hostRef != null && hostRef.get() != null) {
            BaseActivity host = (BaseActivity) this.dialogHostRef.get();
            if (!host.isFinishing() && host.getUiState() == null) {
                LoadingDialog loadingDialog = new LoadingDialog(host);
                loadingDialog.cancelable = true;

                Dialog dialog = loadingDialog.dialog;
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);
                String message = host.getString(R.string.retrieving_data);
                loadingDialog.messageView.setText(message);
                host.setUiState(loadingDialog);
                loadingDialog.dismissAction = new DeferredAction(16, this);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        if (this.showProgress) {
            this.dismissDialog();
        }
    }

    @Override
    public void onPreExecute() {
        if (showProgress) {
            showDialog();
        }
    }

}
