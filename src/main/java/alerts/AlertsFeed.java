package alerts;

import com.google.gson.Gson;

import http.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;

import org.calrera.retrieval.AlertDetails;
import org.calrera.retrieval.BaseDataRetriever;

/**
 * Reads the service alerts from the alerts server that the retriever's settings name
 * (alerts_server) and indexes them by route, stop and agency. Null when the feed cannot be read.
 */
public final class AlertsFeed {
    private AlertsFeed() {
    }

    public static AlertDetails load(BaseDataRetriever retriever) {
        try {
            if (retriever.lastRequestUrl == null) {
                retriever.refresh();
            }
            String json = retriever.fetchJson(retriever.lastRequestUrl, new RequestOptions(1));
            AlertDetails details = new Gson().fromJson(json, AlertDetails.class);
            if (details.alerts == null) {
                details.alerts = new ArrayList<>();
            }
            for (AlertDetails.AlertDetail alert : details.alerts) {
                if (alert.routes == null) alert.routes = new ArrayList<>();
                if (alert.stopids == null) alert.stopids = new ArrayList<>();
                if (alert.agencyids == null) alert.agencyids = new ArrayList<>();
                index(details.routeAlerts, alert.routes, alert);
                index(details.stopAlerts, alert.stopids, alert);
                index(details.agencyAlerts, alert.agencyids, alert);
            }
            details.fetchTime = System.currentTimeMillis();
            retriever.alerts = details;
            return details;
        } catch (Exception e) {
            // Offline, a server error or an unreadable answer: the screen shows its error text.
            return null;
        }
    }

    private static void index(HashMap<String, ArrayList<AlertDetails.AlertDetail>> map, ArrayList<String> keys, AlertDetails.AlertDetail alert) {
        for (String key : keys) {
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(alert);
        }
    }
}
