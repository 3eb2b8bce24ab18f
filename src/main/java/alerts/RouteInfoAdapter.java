/*
 * Lists search results on top of StopListAdapter, with a mode fixed at construction. In mode 0
 * each row is a route result from nearbyStops and shows the route name, up to two labelled
 * directions and an action button. Only mode 0 builds rows here; in other modes the item count
 * comes from the superclass. The action button and the row click go to ActionClickListener, which
 * calls back into this adapter's stopListener. resultType tells callers whether the results are
 * routes (mode 0) or stations (any other mode).
 */
package alerts;

import app.ui.BaseViewHolder;
import app.ui3.MainPagerListener;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import id.SearchResultType;
import org.calrera.activities.MainActivity;
import org.calrera.retrieval.AbstractStopInfoRetriever$NearbySearchResult;
import org.calrera.retrieval.AbstractStopInfoRetriever$RouteInfo;
import org.calrera.retrieval.DataRetriever$Direction;

public final class RouteInfoAdapter extends StopListAdapter {
    /**
     * 0 lists routes and redraws on setNearbyStops. 1 redraws on updateResults. Every value other
     * than 0 reports STATION results.
     */
    public final int mode;

    public RouteInfoAdapter(MainActivity activity, MainPagerListener listener, int type) {
        super(activity, listener);
        this.mode = type;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int vt) {
        switch (mode) {
            case 0:
                View v = inflater.inflate(2131558571, parent, false);
                RouteViewHolder2 r = new RouteViewHolder2(v);

                r.routeName = (TextView) v.findViewById(2131362521);
                r.firstDirection = (TextView) v.findViewById(2131362667);
                r.secondDirection = (TextView) v.findViewById(2131362668);
                r.actionButton = (ImageButton) v.findViewById(2131362362);

                return r;
            default:
                return null;
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder host, int p) {
        switch (mode) {
            case 0:


                RouteViewHolder2 holder = (RouteViewHolder2) host;

                // In mode 0, nearbyStops holds one RouteInfo for each row.
                AbstractStopInfoRetriever$RouteInfo r = (AbstractStopInfoRetriever$RouteInfo) this.nearbyStops.get(p);
                holder.routeName.setText(r.route);

                SpannableStringBuilder builder = new SpannableStringBuilder();

                ArrayList<DataRetriever$Direction> di = r.directions;

                // With no directions the first label is blanked but stays visible; only the second
                // label is hidden when it has no direction.
                if (!di.isEmpty()) {
                    String s = activity.getString(2132017796);


                    builder.append(s).append(" ").append(di.get(0).name);
                    // The colour span covers only the label, from 0 to its length. For a
                    // 3-character label, characters 0 to 2 are coloured, and the space and
                    // direction name keep the default colour.
                    builder.setSpan(
                            new ForegroundColorSpan(activity.getResources().getColor(2131099845)),
                            0, s.length(), 0);
                    holder.firstDirection.setText(builder, TextView.BufferType.SPANNABLE);
                } else
                    holder.firstDirection.setText("");

                if (di.size() > 1) {
                    // The builder is reused for the second direction, so its text and spans are
                    // cleared first and the second label starts from an empty builder.
                    builder.clear();
                    builder.clearSpans();
                    String s = activity.getString(2132017614);

                    builder.append(s).append(" ").append(di.get(1).name);
                    builder.setSpan(
                            new ForegroundColorSpan(activity.getResources().getColor(2131099845)),
                            0, s.length(), 0);
                    holder.secondDirection.setVisibility(View.VISIBLE);
                    holder.secondDirection.setText(builder, TextView.BufferType.SPANNABLE);
                } else
                    holder.secondDirection.setVisibility(View.GONE);


                // ActionClickListener reads the route name from this tag. Action 0 opens the
                // route's popup menu and action 1 reports a result click.
                holder.actionButton.setTag(r.route);
                holder.actionButton.setOnClickListener(new ActionClickListener(this, 0));
                holder.itemView.setOnClickListener(new ActionClickListener(this, 1));
                break;
            default:
                throw new ClassCastException();
        }
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                // nearbyStops may be null before results arrive, which gives zero rows.
                return this.nearbyStops != null ? this.nearbyStops.size() : 0;
            default:
                return super.getItemCount();
        }
    }

    @Override
    public void setNearbyStops(AbstractStopInfoRetriever$NearbySearchResult res) {
        // The list is redrawn here only in mode 0, and in updateResults only in mode 1.
        switch (mode) {
            case 0:
                super.setNearbyStops(res);
                notifyDataSetChanged();
                break;
            default:
                super.setNearbyStops(res);
        }
    }


    @Override
    public void updateResults(AbstractStopInfoRetriever$NearbySearchResult res) {
        switch (mode) {
            case 1:
                super.updateResults(res);
                notifyDataSetChanged();
                break;
            default:
                super.updateResults(res);
        }
    }

    @Override
    public final SearchResultType resultType() {
        switch (mode) {
            case 0:
                return SearchResultType.ROUTE;
            default:
                return SearchResultType.STATION;
        }
    }
}
