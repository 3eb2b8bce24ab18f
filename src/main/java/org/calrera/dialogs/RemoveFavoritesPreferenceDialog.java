package org.calrera.dialogs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import androidx.preference.PreferenceManager;

public class RemoveFavoritesPreferenceDialog extends DialogPreference
{

    public RemoveFavoritesPreferenceDialog(Context context)
    {
        super(context, null);
    }

    public RemoveFavoritesPreferenceDialog(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RemoveFavoritesPreferenceDialog(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr, 0);
    }

    /**
     * Forwards to the preference manager's dialog listener only when one is set. When it is
     * null, the call is a no-op.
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
