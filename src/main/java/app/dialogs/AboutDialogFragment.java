/*
 * Builds the about dialog from an inflated layout with three text parts. The body is a string
 * formatted with two other strings and parsed as HTML. A string array is joined with blank lines.
 * In a third text, one substring becomes a clickable LinkSpan. The layout is handed to
 * AlertDialogFactory as its view. Once the dialog exists, its button gets an ActionClickListener
 * with action 0, which dismisses that dialog and opens the feedback email.
 */
package app.dialogs;

import android.app.Dialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import alertdialog.AlertDialogFactory;

import com.google.android.material.button.MaterialButton;

import app.billing.LinkSpan;

public class AboutDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogFactory builder = new AlertDialogFactory(this.getActivity(), 2132083465);
        View view = this.getActivity().getLayoutInflater().inflate(2131558451, null);
        TextView bodyView = view.findViewById(2131362350);
        // The two strings fill the placeholders of the body format string before the result is
        // parsed as HTML.
        Object[] formatArgs = new Object[]{
                this.getActivity().getString(2132017217),
                this.getString(2132017798)
        };
        bodyView.setText(Html.fromHtml(this.getString(2132017291, formatArgs)));
        String[] lines = this.getResources().getStringArray(2130903050);
        ((TextView)view.findViewById(2131362304)).setText(TextUtils.join("\n\n", lines));
        TextView linkView = view.findViewById(2131362351);
        String text = this.getString(2132017292);
        String linkText = this.getString(2132017337);
        int start = text.indexOf(linkText);
        // The link covers the first occurrence of linkText; for text "Visit the site" and linkText
        // "site", start is 10 and end is 14.
        int end = linkText.length() + start;
        // The link is applied only when linkText occurs in the text; otherwise the text is
        // shown without a link.
        if (start >= 0 && end > start) {
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new LinkSpan(this, 2), start, end, 33);
            linkView.setText(spannable);
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
            linkView.setHighlightColor(0);
        } else {
            linkView.setText(text);
        }
        // The view is set on the builder params before create() so the built dialog shows this
        // layout.
        builder.params.view = view;
        Dialog dialog = builder.create();
        // Tapping outside cancels the dialog; the button listener is attached only after create()
        // because it needs the dialog it dismisses.
        dialog.setCanceledOnTouchOutside(true);
        ((MaterialButton)view.findViewById(2131362765)).setOnClickListener(
                new ActionClickListener(0, this, dialog));
        return dialog;
    }
}
