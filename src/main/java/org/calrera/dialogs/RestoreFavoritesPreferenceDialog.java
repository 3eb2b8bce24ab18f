package org.calrera.dialogs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import s1.u_2;

public class RestoreFavoritesPreferenceDialog extends DialogPreference
{

    public RestoreFavoritesPreferenceDialog(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RestoreFavoritesPreferenceDialog(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr, 0);
    }

    /**
     * Forwards to the listener in y.i only when it is set. With no listener the click does
     * nothing.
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
