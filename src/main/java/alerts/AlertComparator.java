package alerts;

import java.util.Comparator;

import org.calrera.retrieval.AlertDetails;

/**
 * Orders alerts that match the query: a match in the header first, then in the routes, the stop
 * ids and last the description.
 */
public final class AlertComparator implements Comparator<AlertDetails.AlertDetail> {
    public String query = "";

    @Override
    public int compare(AlertDetails.AlertDetail a, AlertDetails.AlertDetail b) {
        return Integer.compare(rank(a), rank(b));
    }

    public int rank(AlertDetails.AlertDetail alert) {
        if (alert.header != null && alert.header.toLowerCase().contains(query)) {
            return 0;
        }
        if (AlertsAdapter.containsKeyword(query, alert.routes)) {
            return 1;
        }
        if (AlertsAdapter.containsKeyword(query, alert.stopids)) {
            return 2;
        }
        return 3;
    }
}
