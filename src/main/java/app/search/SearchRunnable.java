package app.search;

import app.ui3.JourneyAddressTextWatcher;
import app.ui3.PlaceSearchTextWatcher;

/**
 * Runs a typed query through the screen's filter once typing pauses: kind 15 on the journey
 * address screen, 16 on the place search screen.
 */
public final class SearchRunnable implements Runnable {
    public final Object watcher;
    public final CharSequence query;
    public final int kind;
    public final boolean flag;

    public SearchRunnable(Object watcher, CharSequence query, int kind, boolean flag) {
        this.watcher = watcher;
        this.query = query;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15:
                new SearchFilter(((JourneyAddressTextWatcher) watcher).activity, 1).filter(query);
                break;
            default:
                new SearchFilter(((PlaceSearchTextWatcher) watcher).activity, 2).filter(query);
                break;
        }
    }
}
