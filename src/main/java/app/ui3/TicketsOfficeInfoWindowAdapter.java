/*
 * Fills a single inflated info-window layout with a marker's title and up to two snippet lines for
 * the tickets office map, and leaves the window frame to the map's default.
 */
package app.ui3;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.calrera.R;
import org.calrera.activities.TicketsOfficeMapActivity;

public final class TicketsOfficeInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
{
    public final View view;
    public final TextView titleText;
    public final TextView firstLineText;
    public final TextView secondLineText;

    @SuppressLint("InflateParams")
    public TicketsOfficeInfoWindowAdapter(TicketsOfficeMapActivity activity)
    {
        // The view is inflated once and returned for every marker, so each call overwrites what
        // the previous marker left in it.
        view = activity.getLayoutInflater().inflate(R.layout.map_info_window, null);
        titleText = view.findViewById(R.id.office_name);
        firstLineText = view.findViewById(R.id.office_address1);
        secondLineText = view.findViewById(R.id.office_address2);
    }

    @Override
    public final View getInfoContents(@NonNull Marker marker)
    {
        titleText.setText(marker.getTitle());
        // Only the first two snippet lines are shown; a snippet without a newline hides the
        // second line.
        String[] str = marker.getSnippet().split("\n");
        if(str.length > 0) {
            firstLineText.setText(str[0]);
            firstLineText.setVisibility(View.VISIBLE);
        }
        if(str.length > 1) {
            secondLineText.setText(str[1]);
            secondLineText.setVisibility(View.VISIBLE);
        } else {
            // Hiding the second line here clears one left over from a previous marker.
            secondLineText.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Returning null makes the map draw its default frame and ask getInfoContents for what goes
     * inside.
     */
    @Override
    public final View getInfoWindow(@NonNull Marker marker) {
        return null;
    }
}
