/*
 * Adds nothing to FetchTask; it only forwards the listener to it.
 */
package app.ui3;

import app.journey2.FetchTask;
import app.journey2.JourneyListener;

public final class StatefulPagerAdapter extends FetchTask
{
    public StatefulPagerAdapter(JourneyListener listener) {
        super(listener);
    }
}
