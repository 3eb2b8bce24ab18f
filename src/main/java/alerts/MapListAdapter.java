package alerts;

import app.ui.BaseViewHolder;
import app.ui.ListAdapter;

import androidx.collection.SimpleArrayMap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The constructor sets neither inflater nor source, so both public fields must be assigned before
 * the adapter is used.
 */
public final class MapListAdapter extends ListAdapter {
    public LayoutInflater inflater;
    public SimpleArrayMap source;

    public MapListAdapter() {
        super();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup p, int t) {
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

    @Override
    public final void onBindViewHolder(BaseViewHolder host, int position) {
        SeparatorViewHolder holder = (SeparatorViewHolder) host;

        throw null;

    }


    @Override
    public final int getItemCount() {
        // A null source counts as zero entries.
        return this.source != null ? this.source.size() : 0;
    }
}
