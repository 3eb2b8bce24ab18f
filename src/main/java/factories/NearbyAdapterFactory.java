package factories;

import java.util.HashMap;

import alerts.NearbyStopsAdapter;
import alerts.RouteInfoAdapter;
import alerts.StopListAdapter;
import app.ui3.MainPagerListener;
import id.SearchResultType;
import org.calrera.activities.MainActivity;

/**
 * Makes the nearby page's adapter for a result type: stops for BUS_STOP, lines (mode 0) for ROUTE
 * and stations (mode 1) for STATION. Each adapter is made once and kept in cache.
 */
public final class NearbyAdapterFactory {
    public final int kind;
    public HashMap<SearchResultType, StopListAdapter> cache;

    public NearbyAdapterFactory(int kind) {
        this.kind = kind;
    }

    public StopListAdapter create(SearchResultType type, MainActivity activity, MainPagerListener listener) {
        StopListAdapter adapter = cache.get(type);
        if (adapter == null) {
            switch (type) {
                case ROUTE:
                    adapter = new RouteInfoAdapter(activity, listener, 0);
                    break;
                case STATION:
                    adapter = new RouteInfoAdapter(activity, listener, 1);
                    break;
                default:
                    adapter = new NearbyStopsAdapter(activity, listener);
                    break;
            }
            cache.put(type, adapter);
        }
        return adapter;
    }
}
