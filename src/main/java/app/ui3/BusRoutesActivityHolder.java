package app.ui3;

import androidx.fragment.app.FragmentManager;

import org.calrera.activities.BusRoutesActivity;

/**
 * Re-checks the back callback of the bus routes screen whenever its back stack changes.
 */
public final class BusRoutesActivityHolder implements FragmentManager.OnBackStackChangedListener
{
    public final BusRoutesActivity activity;

    public BusRoutesActivityHolder(BusRoutesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        BusRoutesActivity.registerBackCallback(activity);
    }
}
