/*
 * Carries what a dialog builder gathers as plain public fields, read when the dialog is created;
 * every field starts null or zero except cancelable.
 */
package dialogparams;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** What a dialog builder collects before it creates the dialog. */
public class DialogFieldHolder {
    public Context context;
    public int iconId;
    public CharSequence title;
    public CharSequence message;
    public CharSequence[] items;
    public DialogInterface.OnClickListener onClickListener;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public View view;
    public DialogInterface.OnKeyListener onKeyListener;
    public DialogInterface.OnCancelListener cancelListener;
    /**
     * Starts true, so a dialog can be cancelled unless the builder sets this to false.
     */
    public boolean cancelable = true;
}
