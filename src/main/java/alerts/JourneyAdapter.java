/*
 * Lists recent journeys in the main screen's RecyclerView. onCreateViewHolder inflates
 * recent_journey_entry into a JourneyViewHolder. onBindViewHolder writes the from and to labels
 * and a pinned-state icon, and stores the journey ID as an Integer tag on both the row and its
 * swap view. The AddressClickListener instances attached during binding read that tag back to find
 * the journey in items, so each tag must match an id in the list.
 */
package alerts;

import app.ui.BaseViewHolder;
import app.ui.ListAdapter;
import app.util.AppUtils;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import id.AddressType;
import app.journey2.RecentJourney;
import org.calrera.R;
import org.calrera.activities.MainActivity;
import org.calrera.retrieval.DataRetriever$JourneyPlannerInput;
import view.flow.LocationRequestKey;

public final class JourneyAdapter extends ListAdapter {
    public final MainActivity activity;
    public final LocationRequestKey host;
    /**
     * homeIcon marks unpinned journeys and workIcon marks pinned ones; both are loaded once and
     * shared by every row.
     */
    public final Drawable homeIcon;
    public final LayoutInflater inflater;
    /**
     * Raw list that getItemCount and binding read directly, so every element must be a
     * RecentJourney for the casts to succeed.
     */
    public final ArrayList items;
    /**
     * The from and to prefixes are read from resources once, in the constructor.
     */
    public final String fromLabel;
    public final String toLabel;
    public final Drawable workIcon;

    public JourneyAdapter(MainActivity parent, LocationRequestKey host) {
        this.items = new ArrayList();
        this.host = host;
        this.activity = parent;

        this.inflater = (LayoutInflater) parent.getSystemService("layout_inflater");

        this.fromLabel = parent.getString(R.string.label_from);
        this.toLabel = parent.getString(R.string.label_to);

        Resources res = parent.getResources();

        Drawable drawable = res.getDrawable(R.drawable.ic_home_24, null);
        this.homeIcon = drawable;

        Drawable secondDrawable = parent.getResources().getDrawable(R.drawable.ic_work_wrench_task_tool_24, null);
        this.workIcon = secondDrawable;
    }

    /**
     * Home and work types get fixed resource strings. Any other address is lowercased with
     * Locale.US, so the result does not depend on the device locale, and then passed to
     * AppUtils.toTitleCase. For example, "12 HIGH ST" goes in as "12 high st".
     */
    public static String addressLabel(MainActivity parent, DataRetriever$JourneyPlannerInput.Address address) {
        AddressType type = address.type;
        if (type == AddressType.HOME) {
            return parent.getString(R.string.label_home);
        } else if (type == AddressType.WORK) {
            return parent.getString(R.string.label_work);
        } else {
            String currentAddress = address.address;
            String lowercaseAddress = currentAddress.toLowerCase(Locale.US);
            return AppUtils.toTitleCase(lowercaseAddress);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the ID, so an item's ID changes whenever it moves in the list.
        return position;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        JourneyViewHolder container = (JourneyViewHolder) holder;
        RecentJourney recent = (RecentJourney) this.items.get(position);

        DataRetriever$JourneyPlannerInput.Address origin = recent.from;
        DataRetriever$JourneyPlannerInput.Address destination = recent.to;

        TextView fromText = container.fromText;
        String labelFrom = this.fromLabel;
        String fromAddressLabel = addressLabel(this.activity, origin);
        // The result is the from prefix, a space, then the address label.
        fromText.setText(labelFrom + " " + fromAddressLabel);

        TextView toText = container.toText;
        String labelTo = this.toLabel;
        String toAddressLabel = addressLabel(this.activity, destination);
        toText.setText(labelTo + " " + toAddressLabel);

        View view = container.itemView;
        int recentId = recent.id;
        Integer idObj = Integer.valueOf(recentId);
        // One boxed Integer is set on both views, so both click listeners resolve the same
        // journey.
        view.setTag(idObj);
        container.swapView.setTag(idObj);

        int pinned = recent.pinned;
        ImageView icon = container.iconView;

        // Any pinned value above 0 shows workIcon tinted secondary; 0 or below shows homeIcon
        // tinted primary. Both branches set the drawable and the filter, so a recycled row never
        // keeps the previous row's look.
        if (pinned > 0) {
            Drawable workIcon = this.workIcon;
            icon.setImageDrawable(workIcon);
            Resources res = this.activity.getResources();
            int workColor = res.getColor(R.color.md_theme_secondary, null);
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
            icon.setColorFilter(workColor, mode);
        } else {
            Drawable homeIcon = this.homeIcon;
            icon.setImageDrawable(homeIcon);
            Resources res = this.activity.getResources();
            int homeColor = res.getColor(R.color.md_theme_primary, null);
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
            icon.setColorFilter(homeColor, mode);
        }

        // Fresh listeners are attached on every bind: mode 0 for the row and mode 1 for the swap
        // view.
        view.setOnClickListener(new AddressClickListener(this, 0));
        container.swapView.setOnClickListener(new AddressClickListener(this, 1));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = this.inflater.inflate(R.layout.recent_journey_entry, parent, false);
        JourneyViewHolder layout = new JourneyViewHolder(rootView);

        layout.fromText = (TextView) rootView.findViewById(R.id.journey_from);
        layout.toText = (TextView) rootView.findViewById(R.id.journey_to);
        layout.swapView = (View) rootView.findViewById(R.id.journey_swap);
        View findViewById = rootView.findViewById(R.id.journey_icon);
        layout.iconView = (ImageView) findViewById;
        return layout;
    }
}
