/*
 * Plain holder for one search result. isRoute decides whether SearchSelectTask reads stopId or
 * routeQuery.
 */
package alerts;

import org.calrera.StopID;

public final class SearchTarget {
    public StopID stopId;
    public String subtitle;
    public String name;
    public String routeQuery;
    public boolean isRoute = false;

    public SearchTarget() {
    }
}
