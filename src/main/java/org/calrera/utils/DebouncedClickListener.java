package org.calrera.utils;

import android.view.View;

/**
 * A custom Android OnClickListener that enforces a debounce time between clicks.
 * Only the first click event per some minimum debounce duration will be passed to the item's
 * click listener.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    // Milliseconds in between clicks.
    private static final long MINIMUM_INTERVAL = 1000;

    /* Keep track of the last time this item was clicked */
    public long lastClickTime = 0;

    public abstract void onDebouncedClick();

    @Override
    public final void onClick(final View v) {
        final long now = System.currentTimeMillis();
        // Debounce click
        if (now - lastClickTime > MINIMUM_INTERVAL) {
            lastClickTime = now;
            onDebouncedClick();
        }
    }

}
