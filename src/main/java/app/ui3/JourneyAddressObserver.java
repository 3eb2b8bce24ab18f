/*
 * Observes recent-journey updates for the address screen. Each update replaces the activity's
 * search results, then redraws the list for the query from the launching intent's
 * journey_input_address extra, or for an empty query when that extra is absent.
 */
package app.ui3;

import app.journey2.RecentJourneyUpdate;
import org.calrera.activities.JourneyAddressActivity;

public final class JourneyAddressObserver implements androidx.lifecycle.Observer {
    public final JourneyAddressActivity activity;

    public JourneyAddressObserver(JourneyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        RecentJourneyUpdate msg = (RecentJourneyUpdate) o;
        JourneyAddressActivity no = activity;
        no.searchResults = msg.updatedItems;
        String query = no.getIntent().getStringExtra("journey_input_address");
        if (query == null) {
            query = "";
        }
        no.addSearchResults(query);
    }
}
