/*
 * Shows groups of saved stops, one row for each entry of source. The key is the group's title and
 * the value is a list of StopListManager$StopItem. Each row lists its stops as text lines, and
 * tapping a line opens that stop in MainActivity. The inflater and source fields must be set
 * before the list is drawn; getItemCount reports zero while source is null.
 */
package alerts;

import app.ui.BaseViewHolder;
import app.ui.ListAdapter;

import androidx.collection.SimpleArrayMap;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;
import org.calrera.activities.MainActivity;

public final class MapListAdapter extends ListAdapter {
    public LayoutInflater inflater;
    /**
     * Holds String titles mapped to ArrayLists of StopItem, read by position with keyAt and
     * valueAt.
     */
    public SimpleArrayMap source;

    public MapListAdapter() {
        super();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup p, int t) {
        // Uses the inflater field, so it must be set before the first holder is created.
        View v = this.inflater.inflate(2131558477, p, false);
        SeparatorViewHolder h = new SeparatorViewHolder(v);

        TextView title = v.findViewById(2131362317);
        TextView subtitle = v.findViewById(2131362190);

        h.headerView = v.findViewById(2131361997);

        LinearLayout isLine = v.findViewById(2131362625);
        h.footerView = v.findViewById(2131362362);

        TextView subTitle = v.findViewById(2131361995);

        ImageView linesView = v.findViewById(2131362047);

        return h;
    }

    /**
     * A row is one group: its name and a line for each of its stops that opens the stop's
     * arrivals, as a favourite row does. Only rows after the first get the header
     * line, and only the last gets the footer.
     */
    @Override
    public final void onBindViewHolder(BaseViewHolder host, int position) {
        SeparatorViewHolder holder = (SeparatorViewHolder) host;
        View v = holder.itemView;
        ArrayList stops = (ArrayList) this.source.valueAt(position);
        ((TextView) v.findViewById(2131362317)).setText((String) this.source.keyAt(position));
        holder.headerView.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        holder.footerView.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);

        LinearLayout lines = v.findViewById(2131362625);
        // Clearing first stops a recycled row from keeping the previous group's stop lines.
        lines.removeAllViews();
        for (Object item : stops) {
            StopListManager$StopItem stop = (StopListManager$StopItem) item;
            // A null or empty custom name falls back to the stop's own name.
            String name = TextUtils.isEmpty(stop.customName) ? stop.name : stop.customName;
            TextView line = (TextView) this.inflater.inflate(android.R.layout.simple_list_item_1, lines, false);
            line.setText(name + " (" + stop.stopId.code + ")");
            line.setTag(stop.stopId);
            // On click the stop id is read back from the tag, and the view's context must be a
            // MainActivity.
            line.setOnClickListener(view -> ((MainActivity) view.getContext()).fetchStopInfo((StopID) view.getTag()));
            lines.addView(line);
        }
    }


    @Override
    public final int getItemCount() {
        return this.source != null ? this.source.size() : 0;
    }
}
