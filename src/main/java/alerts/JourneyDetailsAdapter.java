/*
 * Turns each planned route of a JourneyInfo into a RouteSummary, then binds one card per summary,
 * showing its clock times, its duration and changes text, and a row of leg views. setJourneyInfo
 * rebuilds routeSummaries and notifies the list, so nothing shows until it has run; binding only
 * reads that list.
 */
package alerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.journey2.LegViewBuilder;
import app.ui.BaseViewHolder;
import app.ui.ListAdapter;
import app.util.AppUtils;
import org.calrera.R;
import org.calrera.activities.JourneyResultActivity;
import org.calrera.retrieval.JourneyInfo;

/** The cards of the planned routes; a tap on a card hands its position (the view's tag) on. */
public final class JourneyDetailsAdapter extends ListAdapter {
    public final JourneyResultActivity activity;
    public final View.OnClickListener listener;
    public final ArrayList<RouteSummary> routeSummaries = new ArrayList<>();

    public JourneyDetailsAdapter(JourneyResultActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** One summary per route of the journey, in the journey's order. */
    public void setJourneyInfo(JourneyInfo info) {
        routeSummaries.clear();
        // Times are formatted as 24-hour HH:mm with a fixed locale, and a missing departure or
        // arrival becomes an empty string.
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm", Locale.UK);
        for (JourneyInfo.JourneyItem item : info.journeyItems) {
            RouteSummary summary = new RouteSummary();
            summary.startTime = item.departure != null ? hours.format(item.departure) : "";
            summary.endTime = item.arrival != null ? hours.format(item.arrival) : "";
            summary.arrivalText = summary.endTime;
            // The duration is whole minutes, truncated: 08:05 to 08:52 is 2,820,000 ms, and
            // 2,820,000 / 60000 = 47; if either time is missing the duration is 0.
            summary.duration = item.departure != null && item.arrival != null
                    ? (int) ((item.arrival.getTime() - item.departure.getTime()) / 60000L) : 0;
            summary.transfers = item.changes;
            for (JourneyInfo.JourneyItem.JourneyDetails leg : item.legs) {
                // Legs with no means of transport are skipped, so summary.legs can hold fewer
                // entries than item.legs; only the first means of each leg is kept.
                if (leg.means.isEmpty()) {
                    continue;
                }
                SearchEntry entry = new SearchEntry();
                entry.item = leg.means.get(0).vehicleType;
                entry.text = leg.means.get(0).label;
                summary.legs.add(entry);
            }
            routeSummaries.add(summary);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return routeSummaries.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_journey_route, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RouteSummary summary = routeSummaries.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.route_times)).setText(summary.startTime + " \u2500 " + summary.endTime);
        ((TextView) view.findViewById(R.id.route_ext)).setText(AppUtils.formatTransfersText(activity, summary.duration, summary.transfers));
        ViewGroup legs = view.findViewById(R.id.route_legs);
        // A recycled holder still carries the leg views of its previous card, so they are removed
        // before the new ones are added.
        legs.removeAllViews();
        for (View leg : LegViewBuilder.buildLegViews(activity, legs, summary.legs)) {
            // Null slots from buildLegViews are left out.
            if (leg != null) {
                legs.addView(leg);
            }
        }
        view.setTag(position);
        view.setOnClickListener(listener);
    }
}
