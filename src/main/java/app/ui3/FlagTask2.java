/*
 * A FetchTask that only forwards its boolean flag to the superclass.
 */
package app.ui3;

import app.journey2.FetchTask;

public final class FlagTask2 extends FetchTask {
    public FlagTask2(boolean flag) {
        super(flag);
    }
}
