/*
 * Click handler for two dialogs, chosen by kind: kind 0 applies the picked entry of a
 * CustomListPreference, and any other kind opens the system location-source settings from a
 * MainActivity.
 */
package org.calrera.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import org.calrera.activities.MainActivity;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public DialogChoiceListener(int  kind, Object target){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){
        if (this.kind==0){
            CustomListPreference preference = (CustomListPreference) this.target;
            // which is the clicked row index and indexes both the entry values and the entries;
            // the change listener can veto the new value, which leaves the value and summary
            // unchanged.
            String newVal = preference.getEntryValues()[which].toString();
            if (preference.callChangeListener(newVal)) {
                preference.setValue(newVal);
                preference.setSummary(preference.getEntries()[which]);
            }

            dialog.dismiss();
        } else {
            Context context = ((MainActivity) this.target);
            Handler handler = MainActivity.mainHandler;

            try {
                // Exceptions, such as no activity being able to handle the settings intent, are
                // swallowed.
                context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            } catch (Exception ignored) {
            }
        }
    }
}
