/*
 * Handles a tap in a list of candidate addresses. The chosen label goes into the origin or
 * destination field of the host MainActivity, and a JourneyAddressActivity.Result describing the
 * pick is attached to that field as the R.id.tag_data tag. The constructor fixes the side, the
 * option labels and the journey info whose origins or destinations list supplies the details. The
 * tapped index i must be valid both for the options array and for that list. The result starts as
 * type 4 with empty coords, and the entry's street marker then refines it.
 */
package app.ui3;

import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;

import org.calrera.R;
import org.calrera.activities.JourneyAddressActivity;
import org.calrera.activities.JourneyPlannerTask;
import org.calrera.activities.MainActivity;
import org.calrera.retrieval.AbstractJourneyInfo;

public final class AddressChoiceListener implements DialogInterface.OnClickListener {
    public final AbstractJourneyInfo info;
    public final boolean fromOrigin;
    public final JourneyPlannerTask activity;
    public final CharSequence[] choices;

    public AddressChoiceListener(JourneyPlannerTask activity, boolean fromOrigin, CharSequence[] options, AbstractJourneyInfo info) {
        this.activity = activity;
        this.fromOrigin = fromOrigin;
        this.choices = options;
        this.info = info;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {
        // The task's host must be a MainActivity, or this cast throws.
        MainActivity host = (MainActivity) this.activity.getHost();
        boolean fromOrigin = this.fromOrigin;
        TextView addressView = fromOrigin ? host.fromView : host.toView;
        CharSequence[] options = choices;
        addressView.setText(options[i]);
        JourneyAddressActivity.Result result = new JourneyAddressActivity.Result(4, fromOrigin);
        result.address = options[i].toString();
        String value = "";
        AbstractJourneyInfo info = this.info;
        if(fromOrigin) {
            ArrayList<AbstractJourneyInfo.AddressDetails> origins = info.origins;
            // The street field acts as a kind marker and must not be null, since compareTo is
            // called on it. STOP_POINT gives type 5 with the placeId as coords. POST_CODE keeps
            // type 4 and empty coords.
            if(origins.get(i).street.compareTo("STOP_POINT") == 0) {
                result.type = 5;
                value = origins.get(i).placeId;
            }
            if(origins.get(i).street.compareTo("POST_CODE") == 0) {
                result.type = 4;
            }
            if(origins.get(i).street.compareTo("ADDRESS") == 0) {
                // An ADDRESS whose longitude is exactly 0 keeps the starting type 4 and empty
                // coords. Otherwise coords become "longitude,latitude", for example longitude
                // -0.12 and latitude 51.5 give "-0.12,51.5".
                if(origins.get(i).longitude != 0) {
                    value = origins.get(i).longitude + "," + origins.get(i).latitude;
                    result.type = 6;
                }
            }
        } else {
            // This is the same mapping as the origin branch, read from the destinations list.
            ArrayList<AbstractJourneyInfo.AddressDetails> destinations = info.destinations;
            if(destinations.get(i).street.compareTo("STOP_POINT") == 0) {
                result.type = 5;
                value = destinations.get(i).placeId;
            }
            if(destinations.get(i).street.compareTo("POST_CODE") == 0) {
                result.type = 4;
            }
            if(destinations.get(i).street.compareTo("ADDRESS") == 0) {
                if(destinations.get(i).longitude != 0) {
                    value = destinations.get(i).longitude + "," + destinations.get(i).latitude;
                    result.type = 6;
                }
            }
        }
        result.coords = value;
        // Storing the result as a tag keeps it attached to the very field whose text was just set.
        addressView.setTag(R.id.tag_data, result);
    }
}
