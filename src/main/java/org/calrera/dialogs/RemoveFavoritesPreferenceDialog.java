package org.calrera.dialogs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import s1.u_2;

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
     * Forwards to the listener in y.i only when one is set. When it is null, the call is a no-op.
     */
    @Override
    public final void m()
    {
        Object preferenceActionListener = y.i;
        if (preferenceActionListener != null)
        {
            ((u_2) preferenceActionListener).h(this);
        }
    }
}
