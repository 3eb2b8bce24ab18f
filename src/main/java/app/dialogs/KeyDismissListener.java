/*
 * Back key handler for the date and time picker dialog that dismisses the owner's dialog when one
 * is set.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    public final DateTimePickerDialog owner;

    public KeyDismissListener(DateTimePickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only back is consumed; other keys fall through to the dialog's default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog listener = owner.listener;
            if (listener != null) {
                listener.dismiss();
            }
        }
        // Returns true for back even when no dialog is set, so the key never reaches default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
