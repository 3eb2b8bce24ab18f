/*
 * Multi-choice dialog listener whose toggle handler does nothing with the index or the new state.
 */
package app.ui3;

import android.content.DialogInterface;

public final class WaitingTimeMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    @Override
    public void onClick(DialogInterface dlg, int index, boolean newState) {
    }
}
