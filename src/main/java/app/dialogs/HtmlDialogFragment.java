/*
 * Builds a cancelable informational dialog from an inflated layout. One text view shows a format
 * string filled with two link strings, and two labels name the current theme with wording chosen
 * by night mode. All texts are rendered as HTML, and a single positive button uses
 * DismissListener.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;

import alertdialog.AlertDialogFactory;
import app.util.AppUtils;
import dialogparams.DialogFieldHolder;

public final class HtmlDialogFragment extends DialogFragment {
   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      AlertDialogFactory builder = new AlertDialogFactory(this.requireActivity(), 2132083465);
      DialogFieldHolder params = (DialogFieldHolder) builder.params;
      params.cancelable = true;
      View view = this.getLayoutInflater().inflate(2131558632, null);
      params.view = view;
      builder.setPositiveButton(this.getString(2132017613), new DismissListener(0));
      String linkPlay = this.getString(2132017194);
      SpannableString playSpannable = new SpannableString(linkPlay);
      String linkGithub = this.getString(2132017195);
      SpannableString githubSpannable = new SpannableString(Html.fromHtml(linkGithub));
      // String.format converts both SpannableString arguments to plain text, so any spans on them
      // are dropped before the fromHtml call below parses the result.
      String buttonText = this.getString(2132017839, playSpannable, githubSpannable);
      TextView titleText = (TextView)view.findViewById(2131362210);
      Spanned spannable = Html.fromHtml(buttonText);
      titleText.setText(spannable);
      boolean aquaMode = AppUtils.isNightMode(this.requireActivity());
      int themeNameResource;
      int aquaNameResource;
      // Night mode and day mode each select their own pair of name resources, which are then
      // inserted into separate format strings.
      if (aquaMode) {
         themeNameResource = 2132017841;
         aquaNameResource = 2132017837;
      } else {
         themeNameResource = 2132017842;
         aquaNameResource = 2132017838;
      }

      String themeName = this.getString(2132017852, this.getString(themeNameResource));
      Spanned themeLabel = Html.fromHtml(themeName);
      ((TextView)view.findViewById(2131362767)).setText(themeLabel);
      String aquaName = this.getString(2132017851, this.getString(aquaNameResource));
      Spanned aquaLabel = Html.fromHtml(aquaName);
      ((TextView)view.findViewById(2131362766)).setText(aquaLabel);
      Group group = (Group)view.findViewById(2131362097);
      // The group is shown in code whatever visibility the layout gives it.
      group.setVisibility(View.VISIBLE);
      return builder.create();
   }
}
