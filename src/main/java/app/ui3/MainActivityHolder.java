/*
 * Holds a fixed reference to the main activity and has no behaviour.
 */
package app.ui3;

import org.calrera.activities.MainActivity;

public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
