package org.calrera.dialogs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import androidx.preference.PreferenceManager;

public class BackupFavoritesPreferenceDialog extends DialogPreference {

    public BackupFavoritesPreferenceDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackupFavoritesPreferenceDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    /**
     * Forwards to the preference manager's dialog listener only when it is set. With no
     * listener the click does nothing.
     */
    @Override
    public final void onClick()
    {
        Object preferenceActionListener = getPreferenceManager().getOnDisplayPreferenceDialogListener();
        if (preferenceActionListener != null)
        {
            ((PreferenceManager.OnDisplayPreferenceDialogListener) preferenceActionListener).onDisplayPreferenceDialog(this);
        }
    }
}
