/*
 * Runs one of three deferred actions, picked by the last constructor argument. ButtonClickListener
 * creates modes 0 and 2 and posts them 200 ms after dismissing a dialog. Those modes repeat its
 * context-menu and nearby-menu handling with the saved list position. Mode 1 runs steps of an
 * upload through GuardedStore and checks connectivity, and always ends by running a completion
 * Runnable. The constructor order is target, list, position, stop id, mode, and each field's type
 * depends on the mode.
 */
package app.ui2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseArray;

import com.google.android.gms.internal.consent_sdk.d_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.ArrayList;

import app.ui3.MainPagerListener;
import app.ui3.MapMenuAction;

import callbacks.ActionCallback;

import support.UploadScheduler;

import transport.TransportContext;

import transportstore.GuardedStore;

import transportsync.RescheduleAction;
import transportsync.StoreAction;

import org.calrera.StopID;
import org.calrera.activities.MainActivity;

/* Runnable shared by several deferred actions; the mode selects which one runs. */
public final class DelayedActionTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object list;
    public final int position;
    /**
     * Holds a StopID in modes 0 and 2, and the completion Runnable in mode 1.
     */
    public final Object stopId;

    public DelayedActionTask(Object obj, Object obj2, int i5, Object obj3, int i6) {
        this.mode = i6;
        this.target = obj;
        this.list = obj2;
        this.position = i5;
        this.stopId = obj3;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ActionCallback callback = (ActionCallback) this.target;
                ArrayList arrayList = (ArrayList) this.list;
                StopID stopId = (StopID) this.stopId;
                // The id is read from the list only when the task runs, so the list must still
                // hold it at this position.
                int i5 = this.position;
                BusRoutesFragment.handleContextMenu((BusRoutesFragment) callback.owner, (Integer) arrayList.get(i5), stopId);
                break;
            case 1:
                d_2 uploader = (d_2) this.target;
                TransportContext transportTarget = (TransportContext) this.list;
                int i6 = this.position;
                Runnable runnable = (Runnable) this.stopId;
                GuardedStore guard = (GuardedStore) uploader.f;
                try {
                    GuardedStore store = (GuardedStore) uploader.c;
                    // The StoreAction runs under the guard before the connectivity check. The
                    // check uses the connectivity service obtained through uploader.a cast to
                    // Context.
                    guard.runGuarded(new StoreAction(store, 1));
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) uploader.a).getSystemService("connectivity")).getActiveNetworkInfo();
                    // With an active connection, k is called with the context and attempt number.
                    // Otherwise a RescheduleAction with the same values runs under the guard.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        uploader.k(transportTarget, i6);
                        break;
                    }
                    guard.runGuarded(new RescheduleAction(uploader, transportTarget, i6));
                } catch (SynchronizationException unused) {
                    // A SynchronizationException from the guard schedules the next attempt, e.g.
                    // attempt 2 is scheduled as 3, with a false flag.
                    UploadScheduler scheduler = (UploadScheduler) uploader.d;
                    scheduler.schedule(transportTarget, i6 + 1, false);
                } finally {
                    // Runs on every path, including the connected path's break and the exception
                    // path.
                    runnable.run();
                }
                break;
            // Mode 2: it maps the saved sparse-array key to a MapMenuAction, falling back to
            // UNKNOWN, and opens the nearby menu.
            default:
                MainPagerListener pagerListener = (MainPagerListener) this.target;
                MainActivity activity = pagerListener.activity;
                int iKeyAt = ((SparseArray) this.list).keyAt(this.position);
                StopID stopId2 = (StopID) this.stopId;
                MapMenuAction action = (MapMenuAction) MapMenuAction.BY_VALUE.get(iKeyAt);
                if (action == null) {
                    action = MapMenuAction.UNKNOWN;
                }
                MainActivity.showNearbyMenu(activity, action, stopId2);
                break;
        }
    }
}
