/*
 * Prepares a search dialog once it is on screen. It posts TaskRunnable 17, with the activity and
 * the field, to the field's message queue. It then routes the field's editor actions through an
 * EditorActionHandler bound to the dialog's positive button.
 */
package app.ui3;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AlertDialog;
import org.calrera.activities.MainActivity;
import app.motion.TaskRunnable;

public final class SearchDialogShowListener implements DialogInterface.OnShowListener {
    public final MainActivity activity;
    public final TextInputEditText searchField;
    public final AlertDialog dialog;

    public SearchDialogShowListener(final MainActivity activity, final TextInputEditText search, final AlertDialog builderWrapper) {
        this.activity = activity;
        this.searchField = search;
        this.dialog = builderWrapper;
    }

    @Override
    public void onShow(final DialogInterface dlg) {
        Handler handler = MainActivity.mainHandler;
        final MainActivity activity2 = activity;
        final TextInputEditText search = searchField;
        search.post(new TaskRunnable(17, activity2, search));
        // The positive button is fetched here in onShow because the dialog's buttons do not exist
        // before it is shown.
        final Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        search.setOnEditorActionListener(new EditorActionHandler(okButton, 2));
    }
}
