package app.ui3;

import org.calrera.activities.BusRoutesActivity;

/**
 * Only carries the activity reference; it has no behaviour of its own.
 */
public final class BusRoutesActivityHolder
{
    public final BusRoutesActivity activity;

    public BusRoutesActivityHolder(BusRoutesActivity activity) {
        this.activity = activity;
    }
}
