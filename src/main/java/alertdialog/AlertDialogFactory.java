package alertdialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import dialogparams.DialogFieldHolder;

/**
 * Material dialog builder whose fields may also be set directly on params; create() hands the
 * fields that were set to the builder before it builds the dialog.
 */
public class AlertDialogFactory extends MaterialAlertDialogBuilder {
    public final DialogFieldHolder params = new DialogFieldHolder();

    public AlertDialogFactory(Context context, int themeResId) {
        super(context, themeResId);
        params.context = getContext();
    }

    @Override
    public AlertDialog create() {
        DialogFieldHolder p = params;
        if (p.iconId != 0) setIcon(p.iconId);
        if (p.title != null) setTitle(p.title);
        if (p.message != null) setMessage(p.message);
        if (p.items != null) setItems(p.items, p.onClickListener);
        if (p.positiveText != null) setPositiveButton(p.positiveText, p.positiveListener);
        if (p.negativeText != null) setNegativeButton(p.negativeText, p.negativeListener);
        if (p.view != null) setView(p.view);
        if (p.onKeyListener != null) setOnKeyListener(p.onKeyListener);
        if (p.cancelListener != null) setOnCancelListener(p.cancelListener);
        setCancelable(p.cancelable);
        return super.create();
    }
}
