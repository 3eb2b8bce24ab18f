package app.ui3;

import app.compat.AlertDialogBuilderWrapper;
import org.calrera.utils.DebouncedClickListener;

/**
 * Closes the given dialog on a debounced click.
 */
public final class DialogDismissAction extends DebouncedClickListener {

    public final AlertDialogBuilderWrapper dialog;

    public DialogDismissAction(AlertDialogBuilderWrapper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick() {
        dialog.dismiss();
    }
}
