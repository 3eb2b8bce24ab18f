/*
 * Handles the rating dialog's buttons, with kind choosing the branch; every branch logs an
 * analytics event, saves a preference, dismisses the dialog and finishes the Activity held in the
 * dispatcher's value.
 */
package org.calrera.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.stops.Dispatcher;

import androidx.appcompat.app.AlertDialog;

import app.util.AppUtils;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Dispatcher dispatcher;
    public final SharedPreferences.Editor editor;
    public final AlertDialog wrapper;

    public RateDialogClickListener(Dispatcher dispatcher, SharedPreferences.Editor editor, AlertDialog wrapper, int k) {
        super();
        this.kind = k;
        this.dispatcher = dispatcher;
        this.editor = editor;
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        // The clicked button index is not read; only kind decides the branch.
        switch (this.kind) {
            // Kind 0 resets launch_count to 0 and leaves dontshowagain unchanged.
            case 0: {
                AppUtils.logAnalyticsEvent("RATE_DIALOG", "RATE_LATER");
                this.editor.putLong("launch_count", 0L);
                this.editor.apply();
                this.wrapper.dismiss();
                Activity activity = (Activity) this.dispatcher.value;
                activity.finish();
                break;
            }
            // Every other kind sets dontshowagain to true instead.
            default: {
                AppUtils.logAnalyticsEvent("RATE_DIALOG", "RATE_NO");
                this.editor.putBoolean("dontshowagain", true);
                this.editor.apply();
                this.wrapper.dismiss();
                Activity activity = (Activity) this.dispatcher.value;
                activity.finish();
            }
        }

    }
}
