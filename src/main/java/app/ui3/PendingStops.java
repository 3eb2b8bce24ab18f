/*
 * Pairs a dialog task with a WaitingTimePresenter in two mutable fields.
 */
package app.ui3;

import app.journey2.WaitingTimePresenter;
import org.calrera.utils.DialogAsyncTask;

public final class PendingStops {
    public DialogAsyncTask task;
    public WaitingTimePresenter stops;
}
