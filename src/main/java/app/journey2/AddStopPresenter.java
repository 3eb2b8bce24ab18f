/*
 * Presenter holding the data retriever and a cancelable loading dialog for an add-stop screen;
 * showProgress and hideProgress are the overrides that manage that dialog on ActivityPresenter's
 * activity.
 */
package app.journey2;

import actions.DismissAction;
import org.calrera.ProbusApp;
import org.calrera.retrieval.BaseDataRetriever;
import org.calrera.utils.LoadingDialog;
import presenter.ActivityPresenter;
import app.ui2.StopLookupTask;
import app.ui3.BaseActivity;
import app.ui3.MainActivityCallback;

public final class AddStopPresenter extends ActivityPresenter
{
    public static final String ADD_STOP_ACTION;

    public final MainActivityCallback params;

    public final BaseDataRetriever repository;

    public LoadingDialog progressDialog;

    public StopLookupTask stopSearch;

    static
    {
        ADD_STOP_ACTION = AddStopPresenter.class.getPackage() + "ADD_STOP";
    }

    public AddStopPresenter(final BaseActivity activity, final MainActivityCallback params)
    {
        super(activity);
        // Taken from the application singleton at construction, so ProbusApp.instance must already
        // be set when this presenter is built.
        this.repository = ProbusApp.instance.getSalClient();
        this.params = params;
    }

    @Override
    public final void hideProgress()
    {
        // Does nothing when showProgress has not run yet, and leaves an already dismissed dialog
        // alone.
        if (progressDialog != null)
        {
            if (progressDialog.dialog.isShowing())
            {
                progressDialog.dialog.dismiss();
            }
        }
    }

    @Override
    public final void showProgress()
    {
        // Each call builds a fresh dialog and replaces the reference, so hideProgress can only
        // dismiss the most recent one.
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.cancelable = true;
        progressDialog.dialog.setCanceledOnTouchOutside(false);
        progressDialog.dialog.setCancelable(true);
        progressDialog.messageView.setText(getActivity().getString(2132017429));
        if (!progressDialog.dialog.isShowing())
        {
            progressDialog.dialog.show();
        }
        progressDialog.dismissAction = new DismissAction(20, this);
    }
}
