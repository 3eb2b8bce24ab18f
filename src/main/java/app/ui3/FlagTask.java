/*
 * Fetch task with no behaviour of its own; its flag goes straight to the superclass.
 */
package app.ui3;

import app.journey2.FetchTask;

public final class FlagTask extends FetchTask {

    public FlagTask(boolean showError) {
        super(showError);
    }
}
