/*
 * Runs a cancel action when a dialog is cancelled. Kind 0 treats target as a Runnable and runs it.
 * Any other kind treats target as a LoadingDialog and runs its dismissAction when one is set.
 */
package app.dialogs;

import android.content.DialogInterface;

import org.calrera.utils.LoadingDialog;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0:
                ((Runnable) target).run();
                return;
            default:
                {
                    Runnable dismissAction = ((LoadingDialog) target).dismissAction;
                    if (dismissAction != null) {
                        dismissAction.run();
                    }
                    return;
                }
        }
    }
}
