package app.ui3;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Closes the dialog when its view is clicked. */
public final class DismissOnClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissOnClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
