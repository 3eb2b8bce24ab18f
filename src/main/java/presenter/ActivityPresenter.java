package presenter;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Shows and hides the progress of a background load on the screen that started it. The screen is
 * held weakly and may be swapped for its recreated instance.
 */
public abstract class ActivityPresenter {
    public WeakReference<Activity> activityRef;

    public ActivityPresenter(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public abstract void showProgress();

    public abstract void hideProgress();
}
