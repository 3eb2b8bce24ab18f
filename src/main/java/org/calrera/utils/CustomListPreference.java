package org.calrera.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import app.dialogs.DismissListener;

import j6.b_2;

import org.calrera.R;

public final class CustomListPreference extends ListPreference {

    public CustomListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListPreference(Context context) {
        this(context, null);
    }

    /**
     * Shows its own single-choice dialog in the Holo light min-width theme. The current value's
     * entry is preselected and a cancel button is added.
     */
    @Override
    public final void m() {
        final Context c = this.x;
        final b_2 builder = new b_2(c, R.style.Theme_Holo_Light_Dialog_MinWidth);
        ((g.f_2)builder.C).e = n0;
        builder.E(null, null);
        int selectedValueIndex = y(v0);
        // Handles the tap on an entry.
        final DialogInterface.OnClickListener dialogChoiceListener =
                new DialogChoiceListener(0, this);
        builder.F(t0, selectedValueIndex, dialogChoiceListener);
        builder.D(c.getString(R.string.cancel), new DismissListener(1));
        builder.d().show();
    }
}
