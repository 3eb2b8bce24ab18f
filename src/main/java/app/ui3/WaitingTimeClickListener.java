/*
 * One click listener serves two waiting time screen buttons, chosen by the action number: 0 closes
 * the screen, and any other value opens the help dialog.
 */
package app.ui3;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialogs.HtmlDialogFragment;
import org.calrera.activities.WaitingTimeActivity;

public final class WaitingTimeClickListener implements View.OnClickListener {
    public final WaitingTimeActivity activity;

    public WaitingTimeClickListener(WaitingTimeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    public final int action;

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                HtmlDialogFragment help = new HtmlDialogFragment();
                // The tag check keeps a second tap from stacking another help dialog while one is
                // attached; in that case the fragment created above is dropped unused.
                if (activity.getSupportFragmentManager().findFragmentByTag("help_dialog") == null) {
                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction trans = fm.beginTransaction();
                    trans.add(help, "help_dialog");
                    trans.commit();
                }
        }
    }
}
