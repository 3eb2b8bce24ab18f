/*
 * Handles a dialog button by kind: kind 1 dismisses the dialog, and any kind other than 0 to 3
 * cancels it.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
	public final int kind;

	public DismissListener(int i) {
		kind = i;
	}

    private final void ignoreClick(DialogInterface dialogInterface, int i) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
		// Kinds 0, 2 and 3 leave the dialog as it is.
		switch (kind) {
			case 0: break;
			case 1: dialogInterface.dismiss(); break;
            case 2:
                break;
            case 3:
                break;
            default:
                dialogInterface.cancel();
		}
    }
}
