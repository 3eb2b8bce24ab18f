/*
 * Button callback for ConfirmDialogFragment that reports a click to the fragment's ChoiceListener,
 * passing the stored request code unchanged and treating the button's mode as confirm or refuse.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
   public final ConfirmDialogFragment dialog;
   public final int index;
   public final int mode;

   public ChoiceClickListener(ConfirmDialogFragment dialog, int index, int mode) {
      this.mode = mode;
      this.dialog = dialog;
      this.index = index;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      // Mode 0 reports a confirmation, any other mode a refusal
      switch (this.mode) {
         case 0:
            // dialog.listener is assigned in onAttach, so the fragment must be attached before a
            // click arrives.
            dialog.listener.onChoice(index, true);
            break;
         default:
            dialog.listener.onChoice(index, false);
      }

   }
}
