/*
 * Back callback for the bus routes screen that keeps nothing from its host and does nothing on
 * back.
 */
package app.ui3;

import android.window.OnBackInvokedCallback;

import org.calrera.activities.BusRoutesActivity;

public final class BusRoutesBackCallback implements OnBackInvokedCallback {
    public BusRoutesBackCallback(BusRoutesActivity host) {
    }

    @Override
    public void onBackInvoked() {
    }
}
