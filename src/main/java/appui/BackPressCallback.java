package appui;

import android.window.OnBackInvokedCallback;

import androidx.activity.OnBackPressedCallback;

import org.calrera.activities.MainActivity;

/**
 * Back on the main screen: kind 6 through the platform's back dispatcher (API 33+), kind 3
 * through AndroidX's one on older releases. The screen leaves search, closes the drawer or
 * offers the rater; when it has nothing to undo, back finishes it.
 */
public final class BackPressCallback extends OnBackPressedCallback implements OnBackInvokedCallback {
    public final int kind;
    public final MainActivity activity;

    public BackPressCallback(int kind, MainActivity activity) {
        super(true);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onBackInvoked() {
        if (!activity.handleBackPressed()) {
            activity.finish();
        }
    }

    @Override
    public void handleOnBackPressed() {
        onBackInvoked();
    }
}
