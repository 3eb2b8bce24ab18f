package com.google.android.gms.internal.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.journey2.AddStopPresenter;
import org.calrera.StopListManager$StopItem;

import org.calrera.activities.BusRoutesActivity;
import org.calrera.activities.JourneyResultActivity;
import org.calrera.activities.MainActivity;
import org.calrera.activities.NearStopMapActivity;

/**
 * The screens' receiver of the app's local broadcasts; kind selects the screen: 10 bus routes,
 * 11 journey result, 12 main screen, 13 stops map. BROADCAST_CODE 2 (sent with code 3) means a waiting-time load
 * has finished, so the screen drops the presenter it would otherwise hand to its next instance.
 */
public final class he extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public he(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 12) {
            onMainScreenBroadcast((MainActivity) target, intent);
            return;
        }
        if (intent.getIntExtra("BROADCAST_CODE", -1) != 2) {
            return;
        }
        switch (kind) {
            case 10:
                ((BusRoutesActivity) target).routeLoader = null;
                break;
            case 11:
                ((JourneyResultActivity) target).presenter = null;
                break;
            case 13:
                ((NearStopMapActivity) target).activeTask = null;
                break;
            default:
                break;
        }
    }

    /**
     * Kind 12, the main screen: a found stop (code 0) joins the favourites, a finished
     * waiting-time load (2) drops the presenter, and a new or failed position (4, 6) or a change of
     * the location mode refreshes the nearby page.
     */
    private static void onMainScreenBroadcast(MainActivity activity, Intent intent) {
        if ("android.location.MODE_CHANGED".equals(intent.getAction())) {
            activity.nearbyStatusView();
            MainActivity.refreshNearby(activity, false);
            return;
        }
        switch (intent.getIntExtra("BROADCAST_CODE", -1)) {
            case 0: {
                StopListManager$StopItem stop = intent.getParcelableExtra(AddStopPresenter.ADD_STOP_ACTION);
                if (stop != null) {
                    activity.favouritesViewModel.addStop(stop);
                }
                break;
            }
            case 2:
                activity.locationDialog = null;
                break;
            case 4:
                MainActivity.refreshNearby(activity, false);
                activity.updateFavouriteHint();
                break;
            case 6:
                activity.showNearbyProgress(false);
                break;
            default:
                break;
        }
    }
}
