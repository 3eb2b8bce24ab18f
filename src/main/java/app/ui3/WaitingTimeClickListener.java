package app.ui3;

import android.view.View;

import app.dialogs.HtmlDialogFragment;
import org.calrera.activities.WaitingTimeActivity;

/**
 * Action 0 finishes the activity, and any other action shows the help dialog.
 */
public final class WaitingTimeClickListener implements View.OnClickListener {
    public final WaitingTimeActivity activity;

    public WaitingTimeClickListener(WaitingTimeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    public final int action;

    @Override
    public void onClick(View v) {
        WaitingTimeActivity no = activity;
        switch (action) {
            case 0:
                int flag = WaitingTimeActivity.NO_OP_FLAG;
                no.finish();
                break;
            default:
                flag = WaitingTimeActivity.NO_OP_FLAG;
                HtmlDialogFragment help = new HtmlDialogFragment();
                // The help fragment is added only when none tagged help_dialog exists, so repeated
                // taps don't stack dialogs.
                if (no.A().C("help_dialog") == null) {
                    androidx.fragment.app.b1_2 fm = no.A();
                    androidx.fragment.app.a_2 trans = new androidx.fragment.app.a_2(fm);
                    trans.f(0, help, "help_dialog", 1);
                    trans.e();
                }
        }
    }
}
