/*
 * Fills the Google Maps info-window contents for markers with a title and up to two snippet lines.
 * getInfoWindow returns null, so the library keeps its default frame and asks getInfoContents for
 * the inner view. One view, inflated in the constructor, is refilled and returned for every
 * marker.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    public final View view;
    public final TextView titleView;
    public final TextView snippetView;
    public final TextView secondSnippetView;

    /**
     * The view is inflated once and reused, so each call must reset the text and visibility of
     * every field.
     */
    public MarkerInfoWindowAdapter(BusRoutesMapFragment busRoutesMapFragment) {
        View viewInflate = busRoutesMapFragment.getActivity().getLayoutInflater().inflate(2131558521, null);
        this.view = viewInflate;
        this.titleView = (TextView) viewInflate.findViewById(2131361981);
        this.snippetView = (TextView) viewInflate.findViewById(2131361979);
        this.secondSnippetView = (TextView) viewInflate.findViewById(2131361980);
    }

    @Override
    public final View getInfoContents(Marker marker) {
        // Null tells the map to use its default contents when the marker has neither title nor
        // snippet.
        if (marker.getTitle() == null && marker.getSnippet() == null) {
            return null;
        }
        this.titleView.setText(marker.getTitle());
        if (marker.getSnippet() != null) {
            // the snippet holds up to two lines, one per text view
            String[] strArrSplit = marker.getSnippet().split("\n");
            // "Stop 1\nLine 5" fills both views, "Stop 1" hides the second one, and "\n" splits to
            // an empty array, which hides both. Lines past the second are ignored.
            if (strArrSplit.length > 0) {
                this.snippetView.setText(strArrSplit[0]);
                this.snippetView.setVisibility(View.VISIBLE);
            } else {
                this.snippetView.setVisibility(View.GONE);
            }
            if (strArrSplit.length > 1) {
                this.secondSnippetView.setText(strArrSplit[1]);
                this.secondSnippetView.setVisibility(View.VISIBLE);
            } else {
                this.secondSnippetView.setVisibility(View.GONE);
            }
        } else {
            this.snippetView.setVisibility(View.GONE);
            this.secondSnippetView.setVisibility(View.GONE);
        }
        return this.view;
    }

    @Override
    public final View getInfoWindow(Marker marker) {
        // Null keeps the default window frame, so the library calls getInfoContents for the
        // inside.
        return null;
    }
}
