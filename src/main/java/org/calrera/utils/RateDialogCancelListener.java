/*
 * When the rating dialog is cancelled, resets the stored launch_count to 0 and finishes the
 * Activity held in the dispatcher's value.
 */
package org.calrera.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.stops.Dispatcher;

public final class RateDialogCancelListener implements DialogInterface.OnCancelListener {

    public final Dispatcher dispatcher;
    public final SharedPreferences.Editor editor;

    public RateDialogCancelListener(Dispatcher dispatcher, SharedPreferences.Editor editor) {
        super();
        this.dispatcher = dispatcher;
        this.editor = editor;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // dontshowagain is left untouched here, unlike the rate and no choices.
        this.editor.putLong("launch_count", 0L);
        this.editor.apply();
        Activity activity = (Activity) this.dispatcher.value;
        activity.finish();
    }
}
