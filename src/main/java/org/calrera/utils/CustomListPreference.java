/*
 * Shows a list preference's choices in a MaterialAlertDialogBuilder dialog with the Holo light
 * dialog theme instead of the default preference dialog.
 */
package org.calrera.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import app.dialogs.DismissListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.calrera.R;

public final class CustomListPreference extends ListPreference {

    public CustomListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListPreference(Context context) {
        this(context, null);
    }

    @Override
    public final void onClick() {
        final Context c = getContext();
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(c, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        builder.setTitle(getDialogTitle());
        // A null label leaves no positive button, so picking an entry reaches the
        // DialogChoiceListener passed to setSingleChoiceItems.
        builder.setPositiveButton(null, null);
        // findIndexOfValue gives -1 when the current value is not among the entry values, and the
        // dialog then opens with no item checked.
        int selectedValueIndex = findIndexOfValue(getValue());
        final DialogInterface.OnClickListener dialogChoiceListener =
                new DialogChoiceListener(0, this);
        builder.setSingleChoiceItems(getEntries(), selectedValueIndex, dialogChoiceListener);
        builder.setNegativeButton(c.getString(R.string.cancel), new DismissListener(1));
        builder.create().show();
    }
}
