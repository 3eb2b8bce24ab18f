/*
 * Yes/no dialog whose answer goes back through ChoiceListener. create stores the message, title
 * and request code in the arguments bundle, and onAttach picks the receiver. onCreateDialog reads
 * the arguments back and gives the positive button ChoiceClickListener mode 0 and the negative
 * button mode 1, so the receiver gets the same code with true or false.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import alertdialog.AlertDialogFactory;
import dialogparams.DialogFieldHolder;

public class ConfirmDialogFragment extends DialogFragment {
   public ChoiceListener listener = null;

   public static ConfirmDialogFragment create(int index, String title, String msg) {
      ConfirmDialogFragment fragment = new ConfirmDialogFragment();
      Bundle args = new Bundle();
      args.putString("msg", msg);
      args.putString("title", title);
      args.putInt("code", index);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // A target fragment, when set, takes precedence over the activity; whichever is used must
      // implement ChoiceListener or the cast throws ClassCastException.
      if (getTargetFragment() != null) {
         this.listener = (ChoiceListener)getTargetFragment();
      } else {
         this.listener = (ChoiceListener)activity;
      }

   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      AlertDialogFactory builder = new AlertDialogFactory(this.getActivity(), 2132083465);
      DialogFieldHolder params = (DialogFieldHolder) builder.params;
      String msg = this.getArguments().getString("msg", "");
      String title = this.getArguments().getString("title", "");
      // -1 is the fallback when no code was stored, such as for a fragment built without create.
      int index = this.getArguments().getInt("code", -1);
      if (msg != null) params.message = msg;
      params.title = title;
      builder.setPositiveButton(this.getString(2132017613), new ChoiceClickListener(this, index, 0));
      builder.setNegativeButton(this.getString(2132017254), new ChoiceClickListener(this, index, 1));
      return builder.create();
   }
}
