/*
 * Binds nearby stops from the inherited stops list into rows that show a line-type badge or stop
 * icon, name, stop code, direction, distance and routes. updateResults lets StopListAdapter
 * filter, sort and flag favorites, then refreshes the whole list. favoriteFlags is read at the
 * same position as stops, so both lists must come from the same rebuild. Clicks on the favorite
 * button and on the row go through StopRowClickAdapter, which reads the StopID stored in the
 * view's tag.
 */
package alerts;

import app.ui.BaseViewHolder;

import app.util.AppUtils;

import app.ui3.MainPagerListener;

import id.SearchResultType;


import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.calrera.activities.MainActivity;
import org.calrera.retrieval.AbstractStopInfoRetriever$NearbySearchResult;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;

public final class NearbyStopsAdapter extends StopListAdapter {
    /**
     * Localized word placed between route names in place of commas.
     */
    public final String separator;
    public final Drawable stopIcon;

    public NearbyStopsAdapter(MainActivity activity, MainPagerListener stopListener) {
        super(activity, stopListener);
        Resources resources = activity.getResources();
        Drawable drawable = resources.getDrawable(2131231139, null);
        this.stopIcon = drawable;
        // ImageSpan draws a drawable inside its bounds, which start empty, so they are set to the
        // intrinsic size once here.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), this.stopIcon.getIntrinsicHeight());
        this.separator = activity.getString(2132017236);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        StopViewHolder h = (StopViewHolder) holder;
        final AbstractStopInfoRetriever$StopInfo info = this.stops.get(position);
        final TextView badgeView = h.badgeView;
        final View view = h.itemView;
        final View favoriteButton = h.favoriteButton;
        final TextView routesView = h.routesView;
        final TextView titleView = h.titleView;

        if (badgeView != null) {
            if (info.lineType == null || info.lineType.length() <= 0) {
                // Placeholder character replaced by the stop icon
                SpannableString spannableString = new SpannableString("A");
                // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE and alignment 0 is ALIGN_BOTTOM.
                spannableString.setSpan(new ImageSpan(this.stopIcon, 0), 0, "A".length(), 17);
                badgeView.setText(spannableString, TextView.BufferType.SPANNABLE);
            } else {
                // A non-empty line type is shown as plain badge text.
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(info.lineType);
            }
        }
        if (info.name != null) {
            titleView.setText(info.name);
        } else {
            titleView.setText("");
        }

        final TextView stopIdView = h.stopIdView;
        if (info.stopId != null) {
            stopIdView.setText(info.stopId.code);
        } else {
            stopIdView.setText("");
        }

        final TextView directionView = h.directionView;
        if (info.description != null) {
            // The description is lower-cased before AppUtils.toTitleCase, so all-capital input is
            // also turned into title case.
            directionView.setText(AppUtils.toTitleCase(info.description.toLowerCase()));
        } else {
            directionView.setText("");
        }

        final TextView distanceView = h.distanceView;
        // -1 marks an unknown distance and leaves the field empty; otherwise the unit read from
        // preferences in StopListAdapter is used.
        if (info.distance != -1) {
            distanceView.setText(AppUtils.formatDistance(this.distanceUnit, info.distance, true));
        } else {
            distanceView.setText("");
        }
        if (info.routes != null && !info.routes.isEmpty()) {
            // Routes arrive comma-separated, so "4,12" becomes "4", the separator word and "12"
            // with spaces around the separator.
            routesView.setText(info.routes.replace(",", " " + this.separator + " "));
        } else {
            routesView.setText("");
        }

        // A favorite stop gets an end-side drawable on its title and other stops get none; the
        // padding of 8 is in pixels.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, this.favoriteFlags.get(position) ? 2131231037 : 0, 0);
        titleView.setCompoundDrawablePadding(8);

        // Both tags carry the StopID that StopRowClickAdapter reads back: action 0 opens stop info
        // and action 1 reports the row click.
        favoriteButton.setTag(info.stopId);
        favoriteButton.setOnClickListener(new StopRowClickAdapter(this, 0));
        view.setTag(info.stopId);
        view.setOnClickListener(new StopRowClickAdapter(this, 1));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, since RecyclerView adds it
        // itself.
        View view = this.inflater.inflate(2131558572, parent, false);
        final StopViewHolder holder = new StopViewHolder(view);
        holder.titleView = view.findViewById(2131361798);
        holder.stopIdView = view.findViewById(2131361841);
        holder.directionView = view.findViewById(2131361794);
        holder.distanceView = (TextView) view.findViewById(2131361808);
        holder.routesView = (TextView) view.findViewById(2131361803);
        holder.badgeView = (TextView) view.findViewById(2131361843);
        holder.favoriteButton = view.findViewById(2131361821);
        return holder;
    }

    @Override
    public final void updateResults(AbstractStopInfoRetriever$NearbySearchResult result) {
        // The base class rebuilds stops and favoriteFlags; the full refresh afterwards rebinds
        // every row with both.
        super.updateResults(result);
        notifyDataSetChanged();
    }

    @Override
    public final SearchResultType resultType() {
        return SearchResultType.BUS_STOP;
    }
}
