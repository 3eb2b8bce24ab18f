/*
 * Presenter that starts WaitingTimeTask on the shared thread pool and owns the loading dialog that
 * the task shows before and hides after its work.
 */
package app.journey2;

import android.app.Activity;
import android.os.AsyncTask;

import actions.DismissAction;
import org.calrera.utils.LoadingDialog;
import presenter.ActivityPresenter;

public final class WaitingTimePresenter extends ActivityPresenter {
    public WaitingTimeTask task;
    public LoadingDialog progressDialog;

    public WaitingTimePresenter(final Activity activity) {
        super(activity);
    }

    @Override
    public final void hideProgress() {
        // Errors from dismissing are swallowed, so hiding never throws into the task's
        // post-execute step.
        try {
            if (this.progressDialog != null) {
                if (this.progressDialog.dialog.isShowing()) {
                    this.progressDialog.dialog.dismiss();
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public final void showProgress() {
        final Activity act = getActivity();
        // Skips the dialog when the activity is gone or finishing, so no dialog is attached to a
        // window that is going away.
        if (act != null && !act.isFinishing()) {
            (this.progressDialog = new LoadingDialog(act)).cancelable = true;
            this.progressDialog.dialog.setCanceledOnTouchOutside(false);
            this.progressDialog.dialog.setCancelable(true);
            this.progressDialog.messageView.setText(act.getString(2132017429));
            if (!this.progressDialog.dialog.isShowing()) {
                this.progressDialog.dialog.show();
            }
            this.progressDialog.dismissAction = new DismissAction(21, this);
        }
    }

    /**
     * Each call starts a new task and replaces the stored reference; earlier tasks keep running.
     */
    public final void loadWaitingTimes(final WaitingTimeRequest waitingTimeRequest) {
        (this.task = new WaitingTimeTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, waitingTimeRequest);
    }


}
