/*
 * Holds the route name, the two direction labels and the action button of a route row;
 * RouteInfoAdapter fills these fields after inflating the row.
 */
package alerts;

import app.ui.BaseViewHolder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public final class RouteViewHolder2 extends BaseViewHolder {
    public TextView firstDirection, secondDirection, routeName;
    public ImageButton actionButton;

    public RouteViewHolder2(View v) {
        super(v);
    }
}
