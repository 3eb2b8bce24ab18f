/*
 * Handles the two click targets of a recent-journey row built by JourneyAdapter. Mode 0 (the row
 * itself) loads the journey into the main screen's from and to fields and starts the planner. Any
 * other mode (the swap view) opens a pin/unpin/delete popup. Both modes read the journey ID that
 * onBindViewHolder stored as the view's Integer tag, then search the adapter's items for a
 * RecentJourney with that ID. A tag of -1, or an ID no longer in the list, makes the click do
 * nothing.
 */
package alerts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.motion.widget.MotionLayout;

import app.billing.MultiTaskHandler;
import app.journey2.RecentJourney;
import org.calrera.R;
import org.calrera.activities.JourneyAddressActivity;
import org.calrera.activities.MainActivity;
import org.calrera.retrieval.DataRetriever$JourneyPlannerInput;
import view.flow.LocationRequestKey;

public final class AddressClickListener implements View.OnClickListener {
    /**
     * JourneyAdapter passes 0 for the row view and 1 for the swap view; every non-zero value gets
     * the popup menu.
     */
    public final int mode;
    public final JourneyAdapter adapter;

    public AddressClickListener(JourneyAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int nextMode = mode;
        RecentJourney item = null;

        switch (nextMode) {
            case 0: {
                // The cast needs an Integer tag, which JourneyAdapter.onBindViewHolder sets on
                // every row it binds.
                final int id = (Integer) view.getTag();
                if (id == -1) {
                    return;
                }

                JourneyAdapter adapter = (JourneyAdapter) this.adapter;
                // Linear search in which the first matching id wins, so duplicate IDs resolve to
                // the earlier list position.
                for (Object entry : adapter.items) {
                    RecentJourney prevessItem = (RecentJourney) entry;
                    if (prevessItem.id == id) {
                        item = prevessItem;
                        break;
                    }
                }

                if (item != null) {
                    DataRetriever$JourneyPlannerInput.Address from = item.from;
                    LocationRequestKey host = adapter.host;
                    MainActivity activity = (MainActivity) host.activity;
                    Handler handler = MainActivity.mainHandler;

                    // Jump the layout back to its start state without running the transition
                    MotionLayout layout = (MotionLayout) activity.findViewById(R.id.main_layout);
                    layout.getTransition(R.id.journey_transition).setEnabled(false);
                    layout.setProgress(0.0F);
                    // Re-enabled straight after the jump so later gestures can still run the
                    // transition.
                    layout.getTransition(R.id.journey_transition).setEnabled(true);

                    // Refreshes the activity's references to the from and to fields before the
                    // code below writes icons, tags and text into them.
                    activity.fromView = (TextView) activity.findViewById(R.id.journey_from_field);
                    activity.toView = (TextView) activity.findViewById(R.id.journey_to_field);
                    activity.setJourneyClickListeners();

                    Resources resources = activity.getResources();
                    Drawable fromIcon = resources.getDrawable(R.drawable.ic_journey_start, null);
                    fromIcon.setBounds(0, 0, fromIcon.getIntrinsicWidth(), fromIcon.getIntrinsicHeight());
                    activity.fromView.setCompoundDrawablesWithIntrinsicBounds(fromIcon, null, null, null);
                    Drawable toIcon = activity.getResources().getDrawable(R.drawable.ic_journey_end, null);
                    toIcon.setBounds(0, 0, toIcon.getIntrinsicWidth(), toIcon.getIntrinsicHeight());
                    activity.toView.setCompoundDrawablesWithIntrinsicBounds(toIcon, null, null, null);

                    // Turns the address type's ordinal into the code JourneyAddressActivity.Result
                    // takes: 2→5, 3→6, 5→2, 6→3, 7→1, 8→11, and every other ordinal to 4. For
                    // example, ordinal 7 gives 1. The destination below uses the same table.
                    int addressType;
                    switch (from.type.ordinal()) {
                        case 2:
                            addressType = 5;
                            break;
                        case 3:
                            addressType = 6;
                            break;
                        case 5:
                            addressType = 2;
                            break;
                        case 6:
                            addressType = 3;
                            break;
                        case 7:
                            addressType = 1;
                            break;
                        case 8:
                            addressType = 11;
                            break;
                        default:
                            addressType = 4;
                            break;
                    }

                    // The second argument is true for the origin Result and false for the
                    // destination one.
                    JourneyAddressActivity.Result fromResult = new JourneyAddressActivity.Result(addressType, true);
                    fromResult.address = from.address;
                    fromResult.coords = from.altAddress;
                    // Kept under R.id.tag_data so the field carries the address text and
                    // altAddress along with its displayed label.
                    activity.fromView.setTag(R.id.tag_data, fromResult);

                    DataRetriever$JourneyPlannerInput.Address toRaw = item.to;
                    // Starts at 4 so that ordinals matching no case get the same default as in the
                    // origin table.
                    int toCode = 4;
                    switch (toRaw.type.ordinal()) {
                        case 2:
                            toCode = 5;
                            break;
                        case 3:
                            toCode = 6;
                            break;
                        case 5:
                            toCode = 2;
                            break;
                        case 6:
                            toCode = 3;
                            break;
                        case 7:
                            toCode = 1;
                            break;
                        case 8:
                            toCode = 11;
                            break;
                    }

                    JourneyAddressActivity.Result toResult = new JourneyAddressActivity.Result(toCode, false);
                    toResult.address = toRaw.address;
                    toResult.coords = toRaw.altAddress;
                    activity.toView.setTag(R.id.tag_data, toResult);

                    String fromLabel = MainActivity.journeyAddressLabel(activity, from);
                    String toLabel = MainActivity.journeyAddressLabel(activity, toRaw);

                    activity.fromView.setText(fromLabel);
                    activity.toView.setText(toLabel);

                    ((View) host.view).callOnClick();
                }
                break;
            }

            default: {
                final int pinnedId = (Integer) view.getTag();
                if (pinnedId == -1) {
                    return;
                }

                JourneyAdapter pinnedAdapter = (JourneyAdapter) this.adapter;
                for (Object entry : pinnedAdapter.items) {
                    RecentJourney prevessItem = (RecentJourney) entry;
                    if (prevessItem.id == pinnedId) {
                        item = prevessItem;
                        break;
                    }
                }

                if (item != null) {
                    LocationRequestKey host = pinnedAdapter.host;
                    Context context = (MainActivity) host.activity;
                    // Anchored to the clicked swap view.
                    PopupMenu menu = new PopupMenu(context, view);
                    Menu menuItems = menu.getMenu();

                    // Menu item ID 0 toggles pinning: it reads "pin" when pinned is 0 and "unpin"
                    // for any other value. Item ID 1 deletes. MultiTaskHandler, built with 17, the
                    // host and this journey, receives the chosen item.
                    if (item.pinned == 0) {
                        menuItems.add(0, 0, 0, context.getString(R.string.pin_journey));
                    } else {
                        menuItems.add(0, 0, 0, context.getString(R.string.unpin_journey));
                    }
                    menuItems.add(0, 1, 0, context.getString(R.string.delete_journey));
                    MultiTaskHandler handler = new MultiTaskHandler(17, host, item);
                    // Returning true marks every menu click as handled.
                    menu.setOnMenuItemClickListener(menuItem -> { handler.onMenuItemClick(menuItem); return true; });
                    menu.show();
                }
                break;
            }
        }
    }
}
