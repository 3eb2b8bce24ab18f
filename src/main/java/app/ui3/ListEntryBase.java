/*
 * FetchTask subclass that only passes its journey listener to the superclass.
 */
package app.ui3;

import app.journey2.FetchTask;
import app.journey2.JourneyListener;

public final class ListEntryBase extends FetchTask {
    public ListEntryBase(JourneyListener listener) {
        super(listener);
    }
}
