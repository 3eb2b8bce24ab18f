package app.ui3;

import android.view.View;

import org.calrera.activities.MainActivity;

/**
 * Runs once the favourites list has been laid out with new stops: the add button and the hint
 * follow how many favourites there are.
 */
public final class MainLayoutListener implements Runnable {
    public final MainActivity activity;
    public final View list;

    public MainLayoutListener(MainActivity activity, View list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.updateFab();
        activity.updateFavouriteHint();
    }
}
