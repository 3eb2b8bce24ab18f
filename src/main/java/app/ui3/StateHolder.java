/*
 * Mutable holder pairing a dialog task with a waiting-time presenter; both fields start null.
 */
package app.ui3;

import app.journey2.WaitingTimePresenter;
import org.calrera.utils.DialogAsyncTask;

public final class StateHolder {
    public DialogAsyncTask helper;
    public WaitingTimePresenter provider;

    public StateHolder() {
    }
}
