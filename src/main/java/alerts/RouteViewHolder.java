/*
 * Holds one route row's views in public fields, which the adapter that builds the row fills in.
 */
package alerts;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.calrera.utils.RouteView;

public final class RouteViewHolder extends RecyclerView.ViewHolder {
    public ImageButton menuButton;
    public TextView nameView;
    public TextView detailView;
    public TextView statusView;
    public TextView countView;
    public TextView timeView;
    public RouteView routeView;
    public View rowView;
    public ImageView iconView1;
    public ImageView iconView2;
    public ImageView iconView3;
    public ImageView iconView4;

    /**
     * Only passes the row view to RecyclerView.ViewHolder; every field stays null until it is
     * assigned.
     */
    public RouteViewHolder(View view) {
        super(view);
    }
}
