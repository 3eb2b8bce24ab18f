/*
 * Base for adapters that list stop results, keeping a parallel list of favorite flags.
 * updateResults replaces the rows: it records the raw stops in searchResult, sets a stop-type
 * filter from the subclass's resultType, keeps only stops whose type passes, sorts them with
 * STOP_ORDER and rebuilds favoriteFlags in the same order. Subclasses bind rows by position from
 * both stops and favoriteFlags, so the two must be updated together. The distance unit is read
 * once from shared preferences when the adapter is built.
 */
package alerts;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;

import com.google.android.gms.internal.ads.tx;

import app.stops.StopListStore;

import app.ui.ListAdapter;

import app.ui3.MainPagerListener;

import common.RingBuffer;

import id.SearchResultType;

import prefs.PrefsNames;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.calrera.ProbusApp;
import org.calrera.StopID;
import org.calrera.activities.MainActivity;
import org.calrera.retrieval.AbstractStopInfoRetriever$NearbySearchResult;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;

public abstract class StopListAdapter extends ListAdapter {
    public final MainActivity activity;
    public int distanceUnit;
    public final LayoutInflater inflater;
    /**
     * One entry for each element of stops, in the same order; rebuilt by updateFavoriteFlags.
     */
    public final ArrayList<Boolean> favoriteFlags = new ArrayList<>();
    public final ArrayList<AbstractStopInfoRetriever$StopInfo> stops = new ArrayList<>();
    public AbstractStopInfoRetriever$NearbySearchResult searchResult = new AbstractStopInfoRetriever$NearbySearchResult();
    public ArrayList nearbyStops = new ArrayList<>();
    public final MainPagerListener stopListener;
    /**
     * stopType values accepted by updateResults; set there from resultType on each call.
     */
    public int[] stopTypeFilter = null;
    /**
     * Comparator for sorting stops; being static, every adapter shares this one instance.
     */
    public static final RingBuffer STOP_ORDER = new RingBuffer(13);

    @Override // app.ui.ListAdapter
    public int getItemCount() {
        return this.stops.size();
    }

    @Override // app.ui.ListAdapter
    public final long getItemId(int position) {
        // Ids are positions, so they change when rows are re-sorted or filtered.
        return position;
    }

    public abstract SearchResultType resultType();

    public StopListAdapter(MainActivity activity, MainPagerListener stopListener) {
        this.stopListener = stopListener;
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        Context applicationContext = activity.getApplicationContext();
        SharedPreferences prefs = applicationContext.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(applicationContext), 0);
        // A "distance" preference equal to "1" selects unit 2; any other value, including the
        // default "0", selects 1.
        this.distanceUnit = java.util.Objects.equals(prefs.getString("distance", "0"), "1") ? 2 : 1;
    }

    /**
     * Scans every stop without stopping early, so with duplicate ids the last match wins; an empty
     * id returns null without scanning.
     */
    public final AbstractStopInfoRetriever$StopInfo findStopInfo(StopID sid) {
        AbstractStopInfoRetriever$StopInfo stopInfo = null;
        if (!sid.isEmpty()) {
            for (int y = 0; y < this.stops.size(); y++) {
                if (this.stops.get(y).stopId.equals(sid)) {
                    stopInfo = this.stops.get(y);
                }
            }
        }
        return stopInfo;
    }

    public void updateResults(AbstractStopInfoRetriever$NearbySearchResult result) {
        // searchResult.stops follows the input even when it is null, but the displayed list is
        // rebuilt only for a non-null list, so a null input keeps the previous rows.
        this.searchResult.stops = result.stops;
        final SearchResultType type = resultType();
        tx deps = ProbusApp.instance.createDependencies();
        // Stop types accepted for the first two result types
        switch (type.ordinal()) {
            case 0:
                this.stopTypeFilter = new int[]{0};
                break;
            case 1:
                this.stopTypeFilter = new int[]{0};
                break;
            default:
                this.stopTypeFilter = null;
                break;
        }
        deps.close();
        if (result.stops != null) {
            this.stops.clear();
            Iterator it = result.stops.iterator();
            while (it.hasNext()) {
                final AbstractStopInfoRetriever$StopInfo stopInfo = (AbstractStopInfoRetriever$StopInfo) it.next();
                // A stop is added once, at the first filter entry equal to its stopType.
                if (this.stopTypeFilter != null) {
                    int[] iArr = this.stopTypeFilter;
                    int length = iArr.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        int type2 = iArr[i];
                        if (type2 != stopInfo.stopType) {
                            i++;
                        } else {
                            this.stops.add(stopInfo);
                            break;
                        }
                    }
                }
            }
            // Collections.sort is stable, so stops that STOP_ORDER ranks equal keep their input
            // order; favorites are computed after sorting so their indexes match.
            Collections.sort(this.stops, STOP_ORDER);
            updateFavoriteFlags();
        }
    }

    /**
     * A stop is a favorite when cacheStore returns it; a null stopId or a lookup exception counts
     * as not favorite, so each stop still gets one entry.
     */
    public final void updateFavoriteFlags() {
        this.favoriteFlags.clear();
        StopListStore stopListStore = ProbusApp.instance.cacheStore;
        Iterator it = this.stops.iterator();
        while (it.hasNext()) {
            final AbstractStopInfoRetriever$StopInfo stopInfo = (AbstractStopInfoRetriever$StopInfo) it.next();
            boolean isFavorite = false;
            if (stopInfo.stopId != null) {
                try {
                    if (stopListStore.getStopOrNull(stopInfo.stopId) != null) {
                        isFavorite = true;
                    }
                } catch (Exception ignored) {
                }
            }
            this.favoriteFlags.add(Boolean.valueOf(isFavorite));
        }
    }

    /**
     * Both fields end up holding the same list object, so a change through one shows in the other;
     * stops and favoriteFlags are left untouched.
     */
    public void setNearbyStops(AbstractStopInfoRetriever$NearbySearchResult result) {
        this.nearbyStops = result.routes;
        this.searchResult.routes = result.routes;
    }
}
