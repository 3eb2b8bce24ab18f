/*
 * Handler for the rate-app button of the rating dialog: it logs an analytics event, sets the
 * dontshowagain preference, opens the store listing for the Activity held in the dispatcher's
 * value, and dismisses the dialog.
 */
package org.calrera.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import app.stops.Dispatcher;

import androidx.appcompat.app.AlertDialog;

import app.util.AppUtils;

public final class RateAppClickListener implements View.OnClickListener {
    public final Dispatcher dispatcher;
    public final SharedPreferences.Editor editor;
    public final AlertDialog wrapper;

    public RateAppClickListener(Dispatcher dispatcher, SharedPreferences.Editor editor, AlertDialog wrapper) {
        super();
        this.dispatcher = dispatcher;
        this.editor = editor;
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(View view) {
        Dispatcher dispatcher = this.dispatcher;
        SharedPreferences.Editor editor = this.editor;

        // A failure in any of these steps is swallowed and skips the steps after it, but the
        // dialog is still dismissed below.
        try {
            AppUtils.logAnalyticsEvent("RATE_DIALOG", "RATE_APP");
            editor.putBoolean("dontshowagain", true);
            editor.apply();
            Activity activity = (Activity) dispatcher.value;
            AppUtils.openStoreListing(activity);
        } catch (Exception ignored) {
        }

        this.wrapper.dismiss();
    }
}
