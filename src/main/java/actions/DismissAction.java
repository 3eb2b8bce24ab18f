package actions;

import app.journey2.AddStopPresenter;
import app.journey2.WaitingTimePresenter;

/**
 * Runs when a presenter's loading dialog is cancelled and cancels the load behind it. Kind 20:
 * the stop lookup of an AddStopPresenter; 21: the waiting times of a WaitingTimePresenter.
 */
public final class DismissAction implements Runnable {
    public final int kind;
    public final Object presenter;

    public DismissAction(int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20: {
                AddStopPresenter p = (AddStopPresenter) presenter;
                if (p.stopSearch != null) {
                    p.stopSearch.cancel(true);
                }
                break;
            }
            default: {
                WaitingTimePresenter p = (WaitingTimePresenter) presenter;
                if (p.task != null) {
                    p.task.cancel(true);
                }
                break;
            }
        }
    }
}
