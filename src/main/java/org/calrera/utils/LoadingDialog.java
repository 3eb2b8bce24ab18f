/*
 * Builds a modal dialog showing an indeterminate spinner beside a line of text, and handles its
 * cancellation. The constructor lays out the views, creates the dialog through the material
 * builder and attaches a cancel listener. On API 33 and later a show listener calls
 * registerBackCallback each time the dialog appears, so back presses go through the platform
 * dispatcher and cancel the dialog only while cancelable is true.
 */
package org.calrera.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.dialogs.CancelListener;

/**
 * Semplice dialogo di caricamento
 */

public final class LoadingDialog {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final TextView messageView;
    /**
     * The builder reads this once during construction, while it is still true, so changing it
     * later only affects the back callback.
     */
    public boolean cancelable = true;
    public Runnable dismissAction;
    /**
     * Kept so the next show can unregister the callback added by the previous show instead of
     * stacking them.
     */
    private OnBackInvokedCallback backCallback;

    public LoadingDialog(final Activity activity) {
        final LinearLayout rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setPadding(64, 64, 64, 64);
        rootView.setGravity(Gravity.CENTER);

        final ProgressBar bar = new ProgressBar(activity);
        bar.setIndeterminate(true);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_VERTICAL;

        rootView.addView(bar, param);

        messageView = new TextView(activity);
        messageView.setGravity(Gravity.CENTER_VERTICAL);
        messageView.setPadding(64, 0, 0, 0);

        rootView.addView(messageView);

        final com.google.android.material.dialog.MaterialAlertDialogBuilder builder =
                new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity, 2132083465);


        builder.setView(rootView);
        builder.setCancelable(cancelable);

        dialog = builder.create();

        dialog.setOnCancelListener(new CancelListener(1, this));

        // Below API 33 no back callback is registered, so back handling rests on the builder's
        // cancelable setting alone.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            dialog.setOnShowListener(new DialogShowListener(this));
        }
    }

    /**
     * Runs on every show and replaces the callback registered by the previous show. It returns quietly when the
     * dialog has no window or no dispatcher.
     */
    public static void registerBackCallback(final LoadingDialog owner) {
        final Window window = owner.dialog.getWindow();
        if (window == null) {
            return;
        }

        final OnBackInvokedDispatcher dispatcher = window.getOnBackInvokedDispatcher();
        if (dispatcher == null) {
            return;
        }

        // Attach the callback to the dialog: back cancels it when it is cancelable
        if (owner.backCallback != null) {
            dispatcher.unregisterOnBackInvokedCallback(owner.backCallback);
        }
        // The lambda reads cancelable when back is pressed, not when it is registered, so toggling
        // the field between shows takes effect at once.
        owner.backCallback = () -> {
            if (owner.cancelable) {
                owner.dialog.cancel();
            }
        };
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, owner.backCallback);
    }

}
