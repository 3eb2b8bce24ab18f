/*
 * Turns a dialog item click into an action picked by the mode field. The four-argument constructor
 * takes the target, data, extra and mode. The WaitingTimeActivity constructor fixes the mode at 3.
 * In onClick the clicked position i5 indexes the data list or sparse array, and each mode casts
 * the three Object fields to the types its dialog supplied. Modes 0 and 2 can hand their work to a
 * DelayedActionTask that runs 200 ms later.
 */
package app.ui2;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import app.ui3.MainPagerListener;
import app.ui3.MapMenuAction;
import app.util.AppUtils;

import callbacks.ActionCallback;


import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;
import org.calrera.WaitingTimeResults;
import org.calrera.activities.MainActivity;
import org.calrera.activities.WaitingTimeActivity;

/* Dialog click handler shared by several dialogs; the mode selects which one runs. */
public final class ButtonClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 is a route context menu, 1 renames a favourite, 2 is the nearby map menu, and any other
     * value is a waiting-time click.
     */
    public final int mode;
    public final Object target;
    public final Object data;
    public final Parcelable extra;

    public ButtonClickListener(Object obj, Object obj2, Parcelable parcelable, int i5) {
        this.mode = i5;
        this.target = obj;
        this.data = obj2;
        this.extra = parcelable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i5) {
        switch (this.mode) {
            case 0:
                ActionCallback callback = (ActionCallback) this.target;
                ArrayList arrayList = (ArrayList) this.data;
                StopID stopId = (StopID) this.extra;
                try {
                    dialogInterface.dismiss();
                    // The list holds menu ids in the dialog's item order, so the clicked position
                    // picks the id.
                    if (((Integer) arrayList.get(i5)).intValue() == 2132017708) {
                        // wait for the dialog to close before opening street view
                        new Handler().postDelayed(new DelayedActionTask(callback, arrayList, i5, stopId, 0), 200L);
                    } else {
                        // callback.owner must be the BusRoutesFragment that opened the menu.
                        BusRoutesFragment.handleContextMenu((BusRoutesFragment) callback.owner, (Integer) arrayList.get(i5), stopId);
                    }
                    break;
                } catch (Exception unused) {
                    // Any failure in casting, dismissing or handling silently ends the click.
                    return;
                }
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                // Unlike the other modes, this one neither dismisses the dialog nor catches
                // exceptions.
                TextInputEditText editText = (TextInputEditText) this.data;
                StopListManager$StopItem stopItem = (StopListManager$StopItem) this.extra;
                Handler handler = MainActivity.mainHandler;
                AppUtils.setKeyboardVisible(mainActivity.getApplicationContext(), editText, false);
                // One replace pass turns "##" into "#", e.g. "Home##2" becomes "Home#2" and "###"
                // becomes "##".
                stopItem.customName = editText.getText().toString().replace("##", "#");
                mainActivity.favouritesViewModel.updateStop(stopItem);
                break;
            case 2:
                MainPagerListener pagerListener = (MainPagerListener) this.target;
                SparseArray sparseArray = (SparseArray) this.data;
                StopID stopId2 = (StopID) this.extra;
                try {
                    dialogInterface.dismiss();
                    // Key 3 is deferred by 200 ms after the dismiss; DelayedActionTask mode 2 then
                    // does the same lookup as the else branch.
                    if (sparseArray.keyAt(i5) == 3) {
                        new Handler().postDelayed(new DelayedActionTask(pagerListener, sparseArray, i5, stopId2, 2), 200L);
                    } else {
                        MainActivity activity = pagerListener.activity;
                        int iKeyAt = sparseArray.keyAt(i5);
                        // Keys missing from BY_VALUE fall back to MapMenuAction.UNKNOWN.
                        MapMenuAction action = (MapMenuAction) MapMenuAction.BY_VALUE.get(iKeyAt);
                        if (action == null) {
                            action = MapMenuAction.UNKNOWN;
                        }
                        MainActivity.showNearbyMenu(activity, action, stopId2);
                    }
                    break;
                } catch (Exception unused2) {
                    return;
                }
            default:
                // Reached for mode 3, which the WaitingTimeActivity constructor sets; the position
                // is passed on unchanged.
                WaitingTimeActivity waitingTimeActivity = (WaitingTimeActivity) this.target;
                StopID stopId3 = (StopID) this.extra;
                WaitingTimeResults.WaitingTime waitingTime = (WaitingTimeResults.WaitingTime) this.data;
                try {
                    waitingTimeActivity.handleTimeClick(i5, stopId3, waitingTime);
                    break;
                } catch (Exception unused3) {
                    return;
                }
        }
    }

    public ButtonClickListener(WaitingTimeActivity waitingTimeActivity, StopID stopId, WaitingTimeResults.WaitingTime waitingTime) {
        this.mode = 3;
        this.target = waitingTimeActivity;
        this.extra = stopId;
        this.data = waitingTime;
    }
}
