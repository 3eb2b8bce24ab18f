/*
 * Closes a given AlertDialog from the onDebouncedClick hook it overrides from
 * DebouncedClickListener, so a click handler can be a plain dismiss action.
 */
package app.ui3;

import androidx.appcompat.app.AlertDialog;
import org.calrera.utils.DebouncedClickListener;

public final class DialogDismissAction extends DebouncedClickListener {

    public final AlertDialog dialog;

    public DialogDismissAction(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick() {
        dialog.dismiss();
    }
}
