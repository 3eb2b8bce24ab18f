/*
 * Shows line directions as route-diagram rows, one row for each LineDirectionState in items. Each
 * row's track segment, texts, icons and highlight come from the state and its LineDirection. The
 * constructor chooses the vehicle icon from the transport mode and prepares the transfer icon and
 * the separator once. onCreateViewHolder caches the row's views in a RouteViewHolder and
 * onBindViewHolder fills them. Clicks on the menu button and on the row go to StopActionAdapter
 * listeners, which get the row's stop id from a view tag.
 */
package alerts;

import handlers.ClickHandler;
import listeners.DirectionListener;
import app.util.AppUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.calrera.StopID;
import org.calrera.models.LineDirection;
import org.calrera.utils.Position;
import org.calrera.utils.RouteView;

public final class LineDirectionAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final DirectionListener callback;
    public final LayoutInflater inflater;
    public final Drawable vehicleIcon, transferIcon;
    public final String separator;
    /**
     * Rows in display order. Position 0 is drawn as the top of the route line and the last
     * position as the bottom.
     */
    public final ArrayList<LineDirectionState> items = new ArrayList<>();
    /**
     * When true, a row whose status text comes out empty also hides its detail and count texts.
     */
    public boolean hideEmptyText = false;

    public LineDirectionAdapter(FragmentActivity context, String mode, DirectionListener callback) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;

        Drawable v;
        // Any mode other than "tram" or "underground" gets the third icon.
        switch (mode) {
            case "tram":
                v = context.getResources().getDrawable(2131231042, null);
                break;
            case "underground":
                v = context.getResources().getDrawable(2131231176, null);
                break;
            default:
                v = context.getResources().getDrawable(2131230975, null);
                break;
        }

        v.setBounds(0, 0, v.getIntrinsicWidth(), v.getIntrinsicHeight());
        vehicleIcon = v;

        // The transfer icon is drawn through an ImageSpan, which draws at the drawable's bounds,
        // so the bounds are set to the icon's intrinsic size here.
        this.transferIcon = context.getResources().getDrawable(2131231139, null);
        transferIcon.setBounds(0, 0, transferIcon.getIntrinsicWidth(), transferIcon.getIntrinsicHeight());
        this.separator = context.getString(2132017236);
    }


    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int t) {

        // Some of these views may be missing from the layout, so onBindViewHolder null-checks
        // iconView2, timeView and iconView3 before using them.
        View v = inflater.inflate(2131558444, parent, false);
        RouteViewHolder r = new RouteViewHolder(v);

        r.rowView = v.findViewById(2131362057);
        r.nameView = (TextView) v.findViewById(2131361798);
        r.detailView = (TextView) v.findViewById(2131361841);
        r.statusView = (TextView) v.findViewById(2131361794);
        r.countView = (TextView) v.findViewById(2131361803);
        r.iconView1 = (ImageView) v.findViewById(2131362011);
        r.iconView2 = v.findViewById(2131362012);
        r.timeView = v.findViewById(2131361843);
        r.routeView = v.findViewById(2131362522);
        r.menuButton = (ImageButton) v.findViewById(2131361821);
        r.iconView3 = v.findViewById(2131361940);
        r.iconView4 = v.findViewById(2131362157);

        return r;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int i2) {
        RouteViewHolder holder = (RouteViewHolder) h;

        LineDirectionState state = (LineDirectionState) items.get(i2);
        LineDirection s = state.lineDirection;

        // With a single item, position 0 is both first and end. The first check wins, so that row
        // gets Position.TOP.
        boolean first = i2 == 0;
        boolean end = i2 == items.size() - 1;

        holder.iconView1.setImageDrawable(vehicleIcon);
        if (first)
            holder.routeView.setPosition(Position.TOP);
        else if (end)
            holder.routeView.setPosition(Position.BOTTOM);
        else
            holder.routeView.setPosition(Position.CENTER);


        if (holder.iconView2 != null)
            holder.iconView2.setVisibility(s.isActive ? View.VISIBLE : View.GONE);

        if (holder.timeView != null) {
            String t = s.destination;
            if (!TextUtils.isEmpty(t)) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(t);
            } else {
                // No text: show the transfer icon in its place
                SpannableString span = new SpannableString("A");
                ImageSpan imageSpan = new ImageSpan(this.transferIcon, ImageSpan.ALIGN_BOTTOM);
                // The placeholder letter spans index 0 to 1, so the image replaces exactly that
                // one character.
                span.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.timeView.setText(span, TextView.BufferType.SPANNABLE);
            }
        }

        String n = s.lineName;
        // The name is lowercased before title-casing, so "MAIN ST" reaches toTitleCase as "main
        // st".
        if (n != null)
            holder.nameView.setText(AppUtils.toTitleCase(n.toLowerCase()));
        else
            holder.nameView.setText("");

        if (holder.iconView3 != null) {

            holder.iconView3.setVisibility(state.isExpanded ? View.VISIBLE : View.GONE);

            if (state.isExpanded) {
                holder.iconView3.setTag(s);
                // The handler gets this adapter and the row's direction.
                holder.iconView3.setOnClickListener(new ClickHandler(9, this, s));
            }
        }


        if (s.stopId != null)
            holder.detailView.setText(s.stopId.code);
        else
            holder.detailView.setText("");

        if (s.shapeId != null)
            holder.statusView.setText(AppUtils.toTitleCase(s.shapeId));
        else
            holder.statusView.setText("");

        // Commas become the separator with a space on each side, so "a,b" shows as "a " +
        // separator + " b".
        if (s.polyLine != null && !s.polyLine.isEmpty())
            holder.countView.setText(s.polyLine.replace(",", " " + separator + " "));
        else
            holder.countView.setText("");

        // This runs after statusView's text is set for this row, so it sees this row's value even
        // when the holder is recycled.
        if (this.hideEmptyText && holder.statusView.getText().length() == 0) {
            holder.statusView.setVisibility(View.GONE);
            holder.detailView.setVisibility(View.GONE);
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.detailView.setVisibility(View.VISIBLE);
            holder.countView.setVisibility(View.VISIBLE);
        }

        holder.iconView4.setVisibility(state.isFavorite ? View.VISIBLE : View.GONE);

        holder.menuButton.setTag(s.stopId);
        holder.routeView.setTriangle(state.isSelected);
        // Unselected rows reset the background to 0 (transparent), so a recycled holder does not
        // keep a previous row's tint.
        holder.rowView.setBackgroundColor(state.isSelected ? context.getColor(2131099715) : 0);


        // Both listeners read the stop id from a tag: mode 0 reads the menu button's tag and mode
        // 1 the row's tag, both set just above.
        holder.menuButton.setOnClickListener(new StopActionAdapter(this, 0));
        holder.itemView.setTag(s.stopId);
        holder.itemView.setOnClickListener(new StopActionAdapter(this, 1));
    }

    /**
     * Linear search that returns the first row whose stop id equals id, or null when no row
     * matches.
     */
    public final LineDirection findDirection(StopID id) {
        for (int i = 0; i < items.size(); i++) {
            if (((LineDirectionState) items.get(i)).lineDirection.stopId.equals(id))
                return ((LineDirectionState) items.get(i)).lineDirection;
        }

        return null;
    }


    @Override
    public final long getItemId(int position) {
        // Ids are positions, so an id follows the position and not the direction shown there.
        return position;
    }
}
