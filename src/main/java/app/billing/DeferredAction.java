package app.billing;

import java.util.ArrayList;

import alerts.AlertsFeed;
import app.stops.viewmodel.PinViewModel;
import app.stops.viewmodel.StopListViewModel;
import app.util.DistanceFormatter;
import org.calrera.ProbusApp;
import org.calrera.utils.AdBannerManager;
import org.calrera.utils.DialogAsyncTask;

/**
 * Kind 0 reconnects BillingManager's client after a lost connection; kind 15 hides the ad
 * placeholder of an AdBannerManager; 14 publishes the saved favourites of a ProbusApp; 16 cancels
 * the DialogAsyncTask whose loading dialog was cancelled; 22 starts the location updates of a
 * DistanceFormatter; 13 loads the service alerts for a PinViewModel.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15:
                ((AdBannerManager) target).hideAdPrompt();
                return;
            case 14:
                StopListViewModel.stopsLiveData.postValue(new ArrayList<>(((ProbusApp) target).cacheStore.getStops()));
                return;
            case 16:
                ((DialogAsyncTask) target).cancel(true);
                return;
            case 13: {
                PinViewModel alerts = (PinViewModel) target;
                alerts.postValue(AlertsFeed.load(alerts.pinRepository));
                return;
            }
            case 22:
                ((DistanceFormatter) target).requestLocation();
                return;
            default:
                break;
        }
        BillingManager manager = (BillingManager) target;
        if (manager.billingClient != null) {
            manager.billingClient.B(manager);
        }
    }
}
