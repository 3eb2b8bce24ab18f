/*
 * Shows the user's stops in a RecyclerView, one layout_stop row per stop. setStops copies each
 * incoming item that has a StopID, then orders the copies by FilterSettings.ordinalOf(mode).
 * Ordinal 0 fills missing coordinates from StopRepository and sorts by distance, with stops within
 * 700 m marked active. Ordinal 3 sorts with idSorter, and every other ordinal keeps input order.
 * onBindViewHolder then reads sortMode and each item's active flag to choose the icon, colours and
 * long-press listener. It tags the row, menu view and action button with the StopID.
 */
package alerts;

import app.ui.BaseViewHolder;
import app.ui.ListAdapter;
import app.ui3.MainActivityHolder;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.tx;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import common.RingBuffer;
import app.journey2.StopRepository;
import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;
import org.calrera.activities.MainActivity;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;
import settings.FilterSettings;

public final class StopListAdapter2 extends ListAdapter {
    public final MainActivity activity;
    /**
     * Colours from list_item_title_active and list_item_title; binding applies one to the action
     * button's text according to the item's active flag.
     */
    public int activeColor;
    public final RingBuffer idSorter;
    public final LayoutInflater inflater;
    public int inactiveColor;
    /**
     * Holds the copies made by setStops, not the caller's objects, so flags and coordinates
     * written here never reach the source list.
     */
    public final ArrayList items;
    public final MainActivityHolder host;
    public long lastUpdate;
    public final String distanceLabel;
    public final StopDistanceComparator stopComparator;
    /**
     * Read by StopDistanceComparator: while false, every distance counts as -1 and no stop becomes
     * active. setStops sets it true for ordinal 0 and false for ordinal 1.
     */
    public boolean sortByDistance;
    /**
     * The mode last passed to setStops, or 5 before the first call. Binding checks it for 2 and 4.
     */
    public int sortMode;
    public final Drawable plainIcon;
    /**
     * favouriteIcon is the background of active rows and plainIcon of the others; both are loaded
     * once.
     */
    public final Drawable favouriteIcon;

    public StopListAdapter2(MainActivity activity, MainActivityHolder host) {
        this.activeColor = 0;
        this.inactiveColor = 0;
        this.sortByDistance = false;
        this.stopComparator = new StopDistanceComparator(this);
        this.idSorter = new RingBuffer(12);
        this.lastUpdate = 0L;
        this.items = new ArrayList();
        this.sortMode = 5;
        this.activity = activity;

        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        this.host = host;

        this.activeColor = activity.getColor(R.color.list_item_title_active);
        this.inactiveColor = activity.getColor(R.color.list_item_title);

        Resources resources = activity.getResources();

        Drawable drawable = resources.getDrawable(R.drawable.ic_bookmark_in_32, null);
        this.favouriteIcon = drawable;

        Drawable plainDrawable = activity.getResources().getDrawable(R.drawable.ic_crosshair_32, null);
        this.plainIcon = plainDrawable;

        // Prefix placed before the suburb in the row's R.id.notes view.
        this.distanceLabel = activity.getString(R.string.generic_distance);
    }

    /**
     * Metres from the current position. Returns -1 when no app instance or no position exists,
     * and callers treat -1 as an unknown distance.
     */
    public static int distanceOf(StopListManager$StopItem stopItem) {
        ProbusApp app = ProbusApp.instance;
        if (app != null) {
            return app.settingsStore.distanceTo(stopItem.latitude, stopItem.longitude);
        }
        return -1;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        StopViewHolder2 ringBuffer = (StopViewHolder2) holder;
        View view = ringBuffer.itemView;
        MaterialButton materialButton = ringBuffer.actionButton;

        ArrayList items = this.items;
        Object item = items.get(position);
        StopListManager$StopItem stopItem = (StopListManager$StopItem) item;

        if (stopItem.stopId != null) {
            ImageView iconView = ringBuffer.iconView;
            int sortMode = this.sortMode;
            int visibility = View.VISIBLE;
            // The icon is GONE in sort modes 2 and 4 and VISIBLE otherwise.
            if (sortMode == 2 || sortMode == 4) {
                visibility = View.GONE;
            }
            iconView.setVisibility(visibility);

            // Both branches set the colour and the background, so a recycled holder never keeps
            // the previous stop's state.
            if (stopItem.active) {
                materialButton.setTextColor(this.activeColor);
                Drawable favDrawable = this.favouriteIcon;
                iconView.setBackground(favDrawable);
            } else {
                materialButton.setTextColor(this.inactiveColor);
                Drawable plDrawable = this.plainIcon;
                iconView.setBackground(plDrawable);
            }
            // The button shows the stop's code, and its tag carries the whole StopID.
            materialButton.setText(stopItem.stopId.code);
            materialButton.setTag(stopItem.stopId);
        }

        TextView noteText = ringBuffer.noteText;
        TextView extraText = ringBuffer.subtitleText;
        View menuView = ringBuffer.menuView;
        // Locals do not match field names. extraText shows the name the user gave in
        // listitem_secondary_text. titleText shows the distance label and suburb in R.id.notes.
        // noteText shows the postcode in listitem_suburb.
        TextView titleText = ringBuffer.extraText;

        StopID stopId = stopItem.stopId;
        view.setTag(stopId);
        menuView.setTag(stopId);
        materialButton.setEnabled(true);

        String subName = stopItem.customName;
        // Rows without a custom name hide the view rather than show an empty line.
        if (!TextUtils.isEmpty(subName)) {
            extraText.setVisibility(View.VISIBLE);
            extraText.setText(subName);
        } else {
            extraText.setVisibility(View.GONE);
        }

        MaterialButton actionButton = ringBuffer.actionButton;
        PorterDuff.Mode srcIn = PorterDuff.Mode.SRC_IN;
        actionButton.setIconTintMode(srcIn);

        // Resolved through Resources.getColor without a theme argument, on every bind.
        int typo = activity.getResources().getColor(R.color.md_theme_onSurfaceVariant);
        ColorStateList iconTint = ColorStateList.valueOf(typo);
        actionButton.setIconTint(iconTint);

        actionButton.setIconResource(R.drawable.ic_bus_24);
        String itemName = stopItem.name;
        // toUpperCase without an argument follows the device's default locale.
        String upperCase = itemName.toUpperCase();
        ringBuffer.titleText.setText(upperCase);

        // Fresh listeners are attached on every bind: mode 0 for the menu view and mode 1 for the
        // action button.
        menuView.setOnClickListener(new StopMenuClickListener(this, 0));
        actionButton.setOnClickListener(new StopMenuClickListener(this, 1));

        // Only sort mode 2 gets a LongPressHapticListener. Otherwise the listener is cleared,
        // since a recycled row could still hold one from an earlier bind.
        if (this.sortMode == 2) {
            view.setOnLongClickListener(new LongPressHapticListener(ringBuffer));
        } else {
            view.setOnLongClickListener(null);
        }

        // Null-checked because findViewById returns null when the inflated layout has no
        // R.id.notes view.
        if (titleText != null) {
            String name = stopItem.suburb;
            if (!TextUtils.isEmpty(name)) {
                titleText.setVisibility(View.VISIBLE);
                String label = this.distanceLabel;
                String combined = label + " " + name;
                // The text is distanceLabel, a space, then the suburb.
                titleText.setText(combined);
            } else {
                titleText.setText("");
                titleText.setVisibility(View.GONE);
            }
        }

        String postCode = stopItem.postcode;
        if (!TextUtils.isEmpty(postCode)) {
            noteText.setVisibility(View.VISIBLE);
            String code = stopItem.postcode;
            noteText.setText(code);
            // The early return keeps the postcode visible; only an empty or null postcode reaches
            // the GONE line.
            return;
        }
        noteText.setVisibility(View.GONE);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.inflater;
        View layoutStop = inflater.inflate(R.layout.layout_stop, parent, false);
        StopViewHolder2 ringBuffer = new StopViewHolder2(layoutStop);

        ringBuffer.titleText = (TextView) layoutStop.findViewById(R.id.listitem_primary_text);
        ringBuffer.iconView = (ImageView) layoutStop.findViewById(R.id.listitem_icon);
        ringBuffer.subtitleText = (TextView) layoutStop.findViewById(R.id.listitem_secondary_text);
        ringBuffer.menuView = layoutStop.findViewById(R.id.listitem_menu);
        ringBuffer.actionButton = (MaterialButton) layoutStop.findViewById(R.id.listitem_action);
        ringBuffer.extraText = (TextView) layoutStop.findViewById(R.id.notes);
        ringBuffer.noteText = (TextView) layoutStop.findViewById(R.id.listitem_suburb);

        return ringBuffer;
    }

    /**
     * Replaces the whole list, then applies the ordering for the given mode and notifies once at
     * the end.
     */
    public final void setStops(List list, int mode) {
        this.sortMode = mode;
        ArrayList stops = this.items;
        stops.clear();
        Iterator<StopListManager$StopItem> iter = list.iterator();
        while (iter.hasNext()) {
            StopListManager$StopItem stopItem = iter.next();
            // Items without a StopID are dropped here, so every stored item has a non-null stopId.
            if (stopItem.stopId != null) {
                // The defaults written first are all overwritten by the source item's values
                // below.
                StopListManager$StopItem temp = new StopListManager$StopItem(0);
                temp.name = "";
                temp.latitude = 0.0;
                temp.longitude = 0.0;
                temp.active = false;
                temp.direction = "";
                temp.locality = "";
                temp.suburb = "";
                temp.postcode = "";
                temp.stopId = stopItem.stopId;
                temp.name = stopItem.name;
                temp.customName = stopItem.customName;
                temp.latitude = stopItem.latitude;
                temp.longitude = stopItem.longitude;
                temp.direction = stopItem.direction;
                temp.locality = stopItem.locality;
                temp.suburb = stopItem.suburb;
                temp.postcode = stopItem.postcode;
                temp.active = stopItem.active;
                stops.add(temp);
            }
        }

        int filterMode = FilterSettings.ordinalOf(mode);
        switch (filterMode) {
            case 0:
                this.sortByDistance = true;
                ArrayList stopIds = new ArrayList();
                for (Object item : stops) {
                    stopIds.add(((StopListManager$StopItem) item).stopId);
                }

                // An empty list skips both the coordinate lookup and the sort.
                if (!stopIds.isEmpty()) {
                    if (this.sortByDistance) {
                        ProbusApp instance = ProbusApp.instance;
                        MainActivity act = this.activity;
                        ProbusApp app = (ProbusApp) act.getApplication();
                        // The repository is opened for this pass and closed once the coordinates
                        // are filled.
                        StopRepository repository = app.createDependencies();
                        ArrayList stopInfos = repository.getStopInfos(stopIds);
                        Iterator<StopListManager$StopItem> items = stops.iterator();
                        while (items.hasNext()) {
                            StopListManager$StopItem stopItem = items.next();
                            double longitude = stopItem.longitude;
                            // Fill in missing coordinates from the stored stop details
                            if (longitude == 0.0) {
                                // The coordinates are replaced only when this call returns
                                // non-null; otherwise the item keeps 0.0.
                                AbstractStopInfoRetriever$StopInfo foundStop = tx.f(stopInfos, stopItem.stopId);
                                if (foundStop != null) {
                                    stopItem.longitude = foundStop.longitude;
                                    stopItem.latitude = foundStop.latitude;
                                }
                            }
                        }
                        repository.close();
                    }

                    // A single stop is never sorted, so its active flag is computed here with the
                    // comparator's 0 to 700 range. For example, 850 m gives false, and so does -1
                    // when there is no position.
                    if (stopIds.size() == 1) {
                        if (this.sortByDistance) {
                            StopListManager$StopItem first = (StopListManager$StopItem) stops.get(0);
                            boolean rangeCoverage = true;
                            int distance = distanceOf(first);

                            if (distance < 0 || distance > 700) {
                                rangeCoverage = false;
                            }
                            first.active = rangeCoverage;
                            break;
                        }
                    } else {
                        try {
                            // With two or more stops, the comparator sets the active flag of each
                            // item it compares while sorting.
                            Collections.sort(stops, this.stopComparator);
                        } catch (Exception e) {
                            // sorting is best effort; a failed sort is ignored
                        }
                        break;
                    }
                }
                break;
            case 1:
                // Turns distance mode off without re-sorting, so items stay in input order.
                this.sortByDistance = false;
                break;
            case 2:
            default:
                break;
            case 3:
                try {
                    // Uses the RingBuffer built in the constructor as the comparator.
                    Collections.sort(stops, this.idSorter);
                } catch (Exception e) {
                    // sorting is best effort; a failed sort is ignored
                }
                break;
        }
        // Called once, after both the contents and the order are final.
        this.notifyDataSetChanged();
    }
}
