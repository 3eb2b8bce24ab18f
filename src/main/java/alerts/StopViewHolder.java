/*
 * Holds a stop row's views, filled once by NearbyStopsAdapter.onCreateViewHolder so each bind
 * reuses them without looking them up again.
 */
package alerts;

import app.ui.BaseViewHolder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public final class StopViewHolder extends BaseViewHolder {
    public ImageButton favoriteButton;
    public TextView titleView;
    public TextView badgeView;
    public TextView stopIdView;
    public TextView directionView;
    public TextView distanceView;
    public TextView routesView;

    public StopViewHolder(View view) {
        super(view);
    }
}
