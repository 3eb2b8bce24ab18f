/*
 * Routes clicks from many screens through one listener: the action code chosen at construction
 * selects a branch, and that branch casts target and argument to the owner and the extra value it
 * needs. Creators must pair each action with matching types, since a mismatch fails only at click
 * time with a ClassCastException. Branches cover the feedback email from the about and rating
 * dialogs, option and list-item clicks, a throttled waiting-time menu, returning journey addresses
 * and map picks as activity results, swapping the journey endpoints, clearing an autocomplete
 * field and showing stop alerts.
 */
package app.dialogs;

import app.util.AppUtils;
import app.stops.Dispatcher;
import app.ui2.AlertsDialogFragment;
import app.ui2.BusRoutesFragment;
import app.ui2.ButtonClickListener;
import app.ui3.DrawerItem;
import app.ui3.JourneyAddressAdapter;
import app.ui3.WaitingTimeObserver;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IAdapterExtension;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.R;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.EventHook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.calrera.StopID;
import org.calrera.WaitingTimeResults;
import org.calrera.activities.BusRoutesActivity;
import org.calrera.activities.JourneyAddressActivity;
import org.calrera.activities.JourneyHintUpdater;
import org.calrera.activities.MainActivity;
import org.calrera.activities.PlacePickerActivity;
import org.calrera.activities.PlacesAutoCompleteActivity;
import org.calrera.activities.WaitingTimeActivity;
import org.calrera.models.LineDirection;
import org.calrera.retrieval.AlertDetails;
import org.calrera.utils.WaitingTimeAdapter;

import alerts.LineDirectionAdapter;
import alerts.TimeTableAdapter;
import listeners.DirectionListener;

// Shared click listener; the action code selects which handler runs.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 8 have their own cases and every other value runs the
     * stop-alert branch.
     */
    public final int action;
    /**
     * Object whose handler runs, cast per action, such as an adapter, fragment or activity.
     */
    public final Object target;
    /**
     * Extra value for the branch, such as the clicked item or the dialog to dismiss.
     */
    public final Object argument;

    public ActionClickListener(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Reused: action 6 sets it to 1 as a flag for swap direction, and the default branch uses
        // it as the loop index.
        int counter = 0;
        Object argument = this.argument;
        Object target = this.target;
        switch (action) {
            case 0: {
                AboutDialogFragment fragment = (AboutDialogFragment) target;
                ((androidx.appcompat.app.AlertDialog) argument).dismiss();
                AppUtils.sendFeedbackEmail(fragment.getActivity());
                return;
            }
            case 1: {
                OptionAdapter adapter = (OptionAdapter) target;
                OptionItem option = (OptionItem) argument;
                // listener is the function given to OptionAdapter, called with the clicked option.
                adapter.listener.invoke(option);
                return;
            }
            case 2: {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) target;
                EventHook event = (EventHook) argument;
                // getClass() here and in later branches only forces a NullPointerException when
                // the value is null.
                event.getClass();
                View itemView = holder.itemView;
                // The adapter and item come from tags on the item view; a missing or differently
                // typed tag ends the click with no effect.
                Object tag = itemView.getTag(R.id.fastadapter_item_adapter);
                boolean isAdapter = tag instanceof FastAdapter;
                IAdapter selected = null;
                FastAdapter fastAdapter;
                if (isAdapter) {
                    fastAdapter = (FastAdapter) tag;
                } else {
                    fastAdapter = null;
                }
                if (fastAdapter != null) {
                    // -1 means the holder currently has no adapter position, so the click is
                    // dropped.
                    int position = fastAdapter.getHolderAdapterPosition(holder);
                    if (position != -1) {
                        Object itemTag = itemView.getTag(R.id.fastadapter_item);
                        IItem item = itemTag instanceof IItem ? (IItem) itemTag : null;
                        if (item != null) {
                            // argument must be a ClickEventHook, or this cast fails.
                            ClickEventHook hook = (ClickEventHook) event;
                            view.getClass();
                            // Only positions below the item count are looked up; others leave
                            // selected null.
                            if (position >= 0 && position < fastAdapter.getItemCount()) {
                                selected = fastAdapter.getAdapter(position);
                            }
                            if (selected != null) {
                                // An extension that consumes the click stops it before the hook.
                                for (Object extension : fastAdapter.getExtensions()) {
                                    if (((IAdapterExtension) extension).onClick(view, position, fastAdapter, item)) {
                                        return;
                                    }
                                }
                                // The hook runs only when the position maps to an adapter and no
                                // extension consumed the click.
                                hook.onClick(view, position, fastAdapter, item);
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                Dispatcher dispatcher = (Dispatcher) target;
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) argument;
                // The event is logged before dismissing; Dispatcher.value must hold the Activity
                // used to send the email.
                AppUtils.logAnalyticsEvent("RATE_DIALOG", "SEND_FEEDBACK");
                dialog.dismiss();
                AppUtils.sendFeedbackEmail((Activity) dispatcher.value);
                return;
            }
            case 4: {
                WaitingTimeAdapter adapter = (WaitingTimeAdapter) target;
                WaitingTimeResults.WaitingTime time = (WaitingTimeResults.WaitingTime) argument;
                adapter.getClass();
                // elapsedRealtime counts from boot and ignores wall-clock changes. With lastUpdate
                // at 5000, a tap at 5800 is ignored, and one at 6100 proceeds and stores 6100.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Ignore repeated taps within a second
                if (elapsedRealtime - adapter.lastUpdate >= 1000L) {
                    adapter.lastUpdate = elapsedRealtime;
                    WaitingTimeObserver observer = adapter.observer;
                    StopID stop = adapter.stopId;
                    WaitingTimeActivity activity = observer.activity;
                    CharSequence[] sequences = {
                            activity.getString(2132017759),
                            activity.getString(2132017793)
                    };
                    com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity, 0);
                    // lastUpdate is already stored, so a tap with no time or an empty stop code
                    // still blocks taps for a second without showing anything.
                    if (time != null && !time.stopCode.isEmpty()) {
                        String message = activity.getString(2132017660) + " " + time.stopCode;
                        builder.setTitle(message);
                        // The listener gets the activity, stop and tapped time to act on whichever
                        // of the two items is picked.
                        ButtonClickListener clickListener = new ButtonClickListener(activity,
                                stop, time);
                        builder.setItems(sequences, clickListener);
                        builder.create().show();
                    }
                }
                return;
            }
            case 5: {
                JourneyAddressAdapter adapter = (JourneyAddressAdapter) target;
                DrawerItem drawerItem = (DrawerItem) argument;
                // The result starts from the item id and the activity's current direction and
                // input id; the item's filter type decides how it is completed.
                JourneyAddressActivity activity = adapter.listener.activity;
                int itemId = drawerItem.itemId;
                String title = drawerItem.title;
                boolean isFrom = activity.isFrom;
                JourneyAddressActivity.Result result =
                        new JourneyAddressActivity.Result(itemId, isFrom);
                result.inputId = activity.inputId;
                // Type 10 takes the else branch below; other values go through the switch.
                int filterType = settings.FilterSettings.typeOf(itemId);
                if (filterType != 10) {
                    switch(filterType) {
                        case 1:
                        case 2:
                            // Types 1 and 2 with no subtitle open the place picker instead,
                            // passing whether itemId is 3, and return leaving the activity open.
                            if (drawerItem.subtitle.isEmpty()) {
                                activity.openPlacePicker(itemId == 3);
                                return;
                            }
                            result.address = drawerItem.subtitle;
                            break;
                        case 3:
                            result.address = title;
                            break;
                        case 4:
                            result.address = title;
                            result.coords = drawerItem.tag;
                            break;
                        case 5:
                            // Types 5 and 6 join the title and the part extractFirstPart returns
                            // with a comma and space; for title X and part Y the address is "X,
                            // Y".
                            result.address = new StringBuilder(title).append(", ").append(
                                    AppUtils.extractFirstPart(title, drawerItem.subtitle)).toString();
                            result.coords = drawerItem.tag;
                            break;
                        // Type 6 also sets type and direction and finishes at once, skipping the
                        // keyboard hiding on the shared path.
                        case 6:
                            result.address = new StringBuilder(title).append(", ").append(
                                    AppUtils.extractFirstPart(title, drawerItem.subtitle)).toString();
                            result.coords = drawerItem.tag;
                            result.type = 6;
                            result.isFrom = activity.isFrom;
                            Intent intent = new Intent();
                            intent.putExtra("org.calrera.result", result);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                            return;
                        case 7:
                            // A failure to start the picker is swallowed, leaving the activity
                            // open.
                            try {
                                activity.startActivityForResult(
                                        new Intent(activity, PlacePickerActivity.class), 1);
                            } catch (Exception exception) {
                            }
                            return;
                        default:
                            break;
                    }
                    // Shared finish for types 1 to 5 and unlisted types: hide the keyboard, return
                    // the result under "org.calrera.result" with RESULT_OK and finish.
                    AppUtils.setKeyboardVisible(activity, activity.addressInput, false);
                    Intent intent = new Intent();
                    intent.putExtra("org.calrera.result", result);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    // Type 10 builds the address like types 5 and 6 but takes coords from label
                    // and reports type 11.
                    result.address = new StringBuilder(title).append(", ").append(
                            AppUtils.extractFirstPart(title, drawerItem.subtitle)).toString();
                    result.coords = drawerItem.label;
                    result.type = 11;
                    result.isFrom = activity.isFrom;
                    Intent intent = new Intent();
                    intent.putExtra("org.calrera.result", result);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                return;
            }
            case 6: {
                MainActivity activity = (MainActivity) target;
                View animatedView = (View) argument;
                Handler mainHandler = MainActivity.mainHandler;
                MotionLayout layout = (MotionLayout) activity.findViewById(2131362241);
                // A fresh JourneyHintUpdater with active false is installed as the transition
                // listener before this swap's transition starts.
                JourneyHintUpdater hintUpdater = new JourneyHintUpdater();
                hintUpdater.active = false;
                layout.setTransitionListener(hintUpdater);
                // Both results are read from the view tags and must be present; each flips isFrom
                // because the two views trade roles.
                JourneyAddressActivity.Result fromResult =
                        (JourneyAddressActivity.Result) activity.fromView.getTag(2131361934);
                JourneyAddressActivity.Result toResult =
                        (JourneyAddressActivity.Result) activity.toView.getTag(2131361934);
                fromResult.isFrom ^= true;
                toResult.isFrom ^= true;
                // When fromView is that particular view, the flag picks the forward rotation and
                // the transition to the end; otherwise it picks the reverse rotation and the
                // transition to the start.
                if (activity.fromView == activity.findViewById(2131362611)) {
                    counter = 1;
                }
                animatedView.startAnimation(AnimationUtils
                        .loadAnimation(activity, counter != 0 ? org.calrera.R.anim.rotate_swap :
                                org.calrera.R.anim.rotate_swap_anti));
                if (counter != 0) {
                    ((MotionLayout) activity.findViewById(2131362241)).transitionToEnd();
                } else {
                    ((MotionLayout) activity.findViewById(2131362241)).transitionToStart();
                }
                // The references are swapped after the animation starts, and
                // setJourneyClickListeners then rebinds the click handlers to the new roles.
                TextView temp = activity.fromView;
                activity.fromView = activity.toView;
                activity.toView = temp;
                activity.setJourneyClickListeners();
                return;
            }
            case 7: {
                PlacePickerActivity activity = (PlacePickerActivity) target;
                TextView addressView = (TextView) argument;
                Intent intent = new Intent();
                // With no map center nothing happens and the picker stays open.
                if (activity.mapCenter != null) {
                    intent.putExtra("address", addressView.getText()
                            .toString());
                    // Locale.UK keeps a dot as the decimal separator, so coords read "lat,lng"
                    // with six decimals; latitude 51.5 and longitude -0.12 give
                    // "51.500000,-0.120000".
                    Locale locale = Locale.UK;
                    Object[] latValues = new Object[1];
                    LatLng center = activity.mapCenter;
                    center.getClass();
                    latValues[0] = center.latitude;
                    String latitudeText = String.format(locale, "%.6f", Arrays.copyOf(latValues, 1));
                    Object[] lngValues = new Object[1];
                    LatLng center1 = activity.mapCenter;
                    center1.getClass();
                    lngValues[0] = center1.longitude;
                    intent.putExtra("coords",
                            latitudeText + "," + String.format(locale, "%.6f",
                                    Arrays.copyOf(lngValues, 1)));
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                return;
            }
            case 8: {
                PlacesAutoCompleteActivity activity = (PlacesAutoCompleteActivity) target;
                EditText text = (EditText) argument;
                // Clearing the text, emptying the suggestions and notifying the adapter leaves an
                // empty list, and focus returns to the field for new input.
                text.setText("");
                TimeTableAdapter adapter = activity.adapter;
                adapter.entries.clear();
                adapter.notifyDataSetChanged();
                text.requestFocus();
                return;
            }
            default: {
                LineDirectionAdapter adapter = (LineDirectionAdapter) target;
                LineDirection direction = (LineDirection) argument;
                // Alerts are looked up by stop id first and then by stop code; with no alert data
                // or no match nothing is shown.
                StopID stop = direction.stopId;
                DirectionListener holder = adapter.callback;
                String stopId = stop.id;
                BusRoutesActivity routesActivity = (BusRoutesActivity) holder.callbacks.callbacks;
                AlertDetails details = routesActivity.alertDetails;
                if (details != null) {
                    HashMap<String, ArrayList<AlertDetails.AlertDetail>> stopAlerts =
                            details.stopAlerts;
                    if (stopAlerts != null) {
                        ArrayList<AlertDetails.AlertDetail> list = stopAlerts.get(stop.id);
                        if (list == null) {
                            list = routesActivity.alertDetails.stopAlerts.get(stop.code);
                        }
                        if (list != null) {
                            // No dialog is shown while the activity is finishing.
                            if (!routesActivity.isFinishing()) {
                                ArrayList copies = new ArrayList();
                                int size = list.size();
                                while (counter < size) {
                                    Object item = list.get(counter);
                                    counter++;
                                    AlertDetails.AlertDetail detail =
                                            (AlertDetails.AlertDetail) item;
                                    // Each copy keeps the alert's fields but gets a new stopids
                                    // list holding only this stop's id; routes is shared with the
                                    // source alert.
                                    AlertDetails.AlertDetail copy = new AlertDetails.AlertDetail();
                                    copy.start = detail.start;
                                    copy.end = detail.end;
                                    (copy.stopids = new ArrayList()).add(stopId);
                                    copy.header = detail.header;
                                    copy.description = detail.description;
                                    copy.routes = detail.routes;
                                    copy.effect = detail.effect;
                                    copies.add(copy);
                                }
                                // copies is empty only when the found list was empty.
                                if (!copies.isEmpty()) {
                                    AlertsDialogFragment.newInstance(copies).show(routesActivity.getSupportFragmentManager(),
                                            "stop_alert");
                                }
                            }
                        } else {
                            stop.toString();
                        }
                    }
                }
                return;
            }
        }
    }
}
