/*
 * Adds nothing to FetchTask; only passes the isTable flag through.
 */
package app.ui3;

import app.journey2.FetchTask;

public final class SwitchableResult extends FetchTask {
    public SwitchableResult(boolean isTable) {
        super(isTable);
    }
}
