/*
 * Supplies the contents of map marker info windows in NearStopMapActivity from one inflated layout
 * reused for every marker. getInfoWindow returns null, so the map keeps its default window frame
 * and asks getInfoContents for the inside. That method fills in the title and up to two snippet
 * lines and records the marker's stop as selected.
 */
package app.ui3;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.calrera.R;
import org.calrera.StopID;
import org.calrera.activities.NearStopMapActivity;

public final class StopInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    public final NearStopMapActivity activity;
    public final View infoView;
    public final TextView titleView;
    public final TextView line1View;
    public final TextView line2View;

    public StopInfoWindowAdapter(NearStopMapActivity mapActivity) {
        this.activity = mapActivity;
        this.infoView = mapActivity.getLayoutInflater().inflate(R.layout.marker_info_window, null);
        this.titleView = (TextView) infoView.findViewById(R.id.stopName);
        this.line1View = (TextView) infoView.findViewById(R.id.infoLine1);
        this.line2View = (TextView) infoView.findViewById(R.id.infoLine2);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The marker's tag is expected to be a StopID; building the window also sets the
        // activity's selected stop.
        final StopID scId = (StopID) marker.getTag();
        activity.selectedStop = scId;

        titleView.setText(marker.getTitle());
        // With a null snippet, both info lines are hidden.
        if (marker.getSnippet() != null) {
            // Only the first two lines are shown, so "A\nB\nC" shows A and B. A snippet made only
            // of newlines splits to an empty array and hides both lines.
            final String[] lines = marker.getSnippet().split("\n");
            if (lines.length > 0) {
                line1View.setText(lines[0]);
                line1View.setVisibility(View.VISIBLE);
            } else {
                line1View.setVisibility(View.GONE);
            }
            if (lines.length > 1) {
                line2View.setText(lines[1]);
                line2View.setVisibility(View.VISIBLE);
            } else {
                line2View.setVisibility(View.GONE);
            }
        } else {
            line1View.setVisibility(View.GONE);
            line2View.setVisibility(View.GONE);
        }
        return infoView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }
}
