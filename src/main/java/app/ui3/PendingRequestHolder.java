/*
 * Holds one mutable reference to a pending ActivityPresenter task.
 */
package app.ui3;

import presenter.ActivityPresenter;

public final class PendingRequestHolder {
    public ActivityPresenter pendingTask;
}
