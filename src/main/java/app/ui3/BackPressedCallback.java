package app.ui3;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import org.calrera.activities.BusRoutesActivity;
import org.calrera.activities.JourneyResultActivity;

/**
 * Back handling below API 33; kind selects the screen: 1 bus routes (the map goes back to the
 * stop list, else the screen closes), 2 journey result (the details page consumes back first).
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackPressedCallback(Object target, int kind) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 1: {
                BusRoutesActivity activity = (BusRoutesActivity) target;
                FragmentManager manager = activity.getSupportFragmentManager();
                if (manager.getBackStackEntryCount() > 0) {
                    manager.popBackStack();
                } else {
                    activity.finish();
                }
                return;
            }
            default: {
                JourneyResultActivity activity = (JourneyResultActivity) target;
                if (!activity.handleBackPress()) {
                    activity.finish();
                }
            }
        }
    }
}
