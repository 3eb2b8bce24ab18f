/*
 * Edits the stop list held in the application's StopListStore: it adds, removes or replaces an
 * item by StopID. Each method locks the store and touches its stops list only when that list is
 * non-null. Where the list may have changed, it calls save() while still holding the lock. After
 * releasing the lock it always calls saveStops, which starts DeferredAction 14 on a new thread.
 * The static stopsLiveData is a single object shared by every instance.
 */
package app.stops.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import org.calrera.ProbusApp;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;

import app.stops.StopListStore;
import app.billing.DeferredAction;

public class StopListViewModel extends AndroidViewModel {
    public static final MutableLiveData stopsLiveData = new MutableLiveData();

    public StopListViewModel(Application application) {
        super(application);
    }

    public final void addStop(StopListManager$StopItem stopItem) {
        ProbusApp app = (ProbusApp) getApplication();
        StopListStore stops = app.cacheStore;
        synchronized (stops) {
            // A stop whose StopID is already listed is skipped, so the list is left unchanged and
            // save() is not called; saveStops below still runs.
            if (stops.stops != null && stops.findStop(stopItem.stopId) == null) {
                stops.stops.add(stopItem);
                stops.save();
            }
        }
        saveStops(app);
    }

    public final void removeStop(StopID stopId) {
        ProbusApp context = (ProbusApp) getApplication();
        StopListStore store = context.cacheStore;
        synchronized (store) {
            ArrayList<StopListManager$StopItem> stops = store.stops;
            if (stops != null) {
                for (StopListManager$StopItem stop : stops) {
                    if (stop.stopId.equals(stopId)) {
                        // The break right after remove ends the for-each before the iterator
                        // advances again, which would otherwise throw
                        // ConcurrentModificationException; only the first matching stop is
                        // removed.
                        store.stops.remove(stop);
                        break;
                    }
                }
                // save() runs even when no stop matched.
                store.save();
            }
        }
        saveStops(context);
    }

    public final void updateStop(StopListManager$StopItem updatedStop) {
        ProbusApp app = (ProbusApp) getApplication();
        StopListStore stops = app.cacheStore;
        synchronized (stops) {
            if (stops.stops != null) {
                int i = 0;
                // A linear scan replaces the first item whose StopID equals the update's, at the
                // same index; with no match the list is unchanged and save() is skipped.
                while (true) {
                    if (i >= stops.stops.size()) {
                        break;
                    } else if (((StopListManager$StopItem) stops.stops.get(i)).stopId.equals(updatedStop.stopId)) {
                        stops.stops.set(i, updatedStop);
                        stops.save();
                        break;
                    } else {
                        i++;
                    }
                }
            }
        }
        saveStops(app);
    }

    /**
     * Runs DeferredAction 14 with the app on a new thread, so callers return without waiting; each
     * edit method calls this whether or not the list changed.
     */
    public static void saveStops(ProbusApp app) {
        new Thread(new DeferredAction(14, app)).start();
    }
}
