/*
 * Runs one android.widget.Filter for three kinds of host, chosen by mode. Mode 0 drives a
 * search-suggestions adapter by querying a Cursor and swapping it in. Mode 1 matches local stops
 * from StopRepository, adds place autocomplete results (cached per query) for
 * JourneyAddressActivity, and appends both to its adapter as DrawerItems. Any other mode fetches
 * place autocomplete for PlacesAutoCompleteActivity and replaces a TimeTableAdapter's entries.
 * Filter calls performFiltering on a worker thread and publishResults on the UI thread, and they
 * exchange data through FilterResults and fields on the host such as loading, places and cache.
 */
package app.search;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;



import org.calrera.ProbusApp;
import org.calrera.activities.JourneyAddressActivity;
import org.calrera.activities.PlacesAutoCompleteActivity;
import org.calrera.adapters.PlacesAutoCompleteAdapter$PlaceAutocomplete;

import app.journey2.PlaceEntry;
import app.journey2.StopRepository;

import app.ui3.BaseActivity;
import app.ui3.StopListHolder;
import app.ui3.DrawerItem;
import app.ui3.JourneyAddressAdapter;

import alerts.TimeTableAdapter;

import app.util.AppUtils;
import app.util.DistanceFormatter;
import id.AddressSuggestion;

public final class SearchFilter extends Filter {
    /**
     * Every switch casts host to the type its mode needs: 0 means SuggestionsAdapter, 1 means
     * JourneyAddressActivity, and any other value means PlacesAutoCompleteActivity. A host of the
     * wrong type throws ClassCastException.
     */
    public final int mode;
    public Object host;

    /**
     * The activity passed in must be the type the chosen mode casts host to.
     */
    public SearchFilter(BaseActivity baseActivity, int i) {
        this.mode = i;
        this.host = baseActivity;
    }

    /**
     * Leaves host null with mode 0, so a SuggestionsAdapter must be assigned to host before
     * filtering or converting, or the first method call on it fails.
     */
    public SearchFilter() {
        this.mode = 0;
    }

    /**
     * In mode 0 a result is a cursor row that the adapter turns into text. Other modes use
     * Filter's default conversion.
     */
    @Override
    public CharSequence convertResultToString(Object resultValue) {
        switch (this.mode) {
            case 0:
                return ((SuggestionsAdapter) this.host).convertToString((Cursor) resultValue);
            default:
                return super.convertResultToString(resultValue);
        }
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor;
        switch (this.mode) {
            case 0:
                SuggestionsAdapter searchHost = (SuggestionsAdapter) this.host;
                View searchView = searchHost.searchView;
                // A null constraint becomes an empty query string, so the suggestion query still
                // runs.
                String trim = (constraint == null) ? "" : constraint.toString();
                // If the search view or its window is not visible, no query is made and the result
                // is empty.
                if (searchView.getVisibility() == View.VISIBLE && searchView.getWindowVisibility() == View.VISIBLE) {
                    try {
                        Cursor suggestions = searchHost.querySuggestions(searchHost.searchable, trim);
                        if (suggestions != null) {
                            // Calling getCount makes a lazily loading cursor run its query now, on
                            // the filtering thread, not later on the UI thread.
                            suggestions.getCount();
                            cursor = suggestions;
                        } else cursor = null;
                    } catch (RuntimeException e) {
                        Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                        cursor = null;
                    }
                }
                else cursor = null;
                FilterResults filterResults = new FilterResults();
                if (cursor != null) {
                    filterResults.count = cursor.getCount();
                    filterResults.values = cursor;
                } else {
                    filterResults.count = 0;
                    filterResults.values = null;
                }
                return filterResults;

            case 1:
                ((JourneyAddressActivity) this.host).loading = false;
                // Clearing loading here lets publishResults act, because it ignores results while
                // loading is true.
                FilterResults filterResults2 = new FilterResults();
                StopListHolder stopListHolder = new StopListHolder();
                // Starts empty so items is still a list when the remote lookup is skipped.
                ArrayList<PlacesAutoCompleteAdapter$PlaceAutocomplete> filterData = new ArrayList<>();
                // A null constraint returns results with null values and count 0, which
                // publishResults skips before refreshing the list.
                if (constraint != null) {
                    String trim2 = constraint.toString().trim();
                    ArrayList<AddressSuggestion> filterItemsFromDb = new ArrayList<>();
                    String query = trim2.toLowerCase();
                    ArrayList<String> addedNames = new ArrayList<>();
                    int added = 0;
                    // Collect at most five distinct stop names containing the query, over stop types 1 to 3
                    for (int type = 1; type < 4; type++) {
                        ArrayList<PlaceEntry> entries = (ArrayList<PlaceEntry>) StopRepository.stopsByLine.get(type);
                        // Only the first half of each list is scanned. For example, 10 entries
                        // means indexes 0 to 4.
                        for (int j = 0; j < entries.size() / 2; j++) {
                            PlaceEntry entry = entries.get(j);
                            String name = entry.name;
                            // The match is a case-insensitive substring, so "cen" matches
                            // "Central". A name already added under a lower type is skipped.
                            if (!addedNames.contains(name) && name.toLowerCase().contains(query)) {
                                AddressSuggestion suggestion = new AddressSuggestion();
                                suggestion.name = name;
                                suggestion.code = entry.code;
                                suggestion.latitude = entry.latitude;
                                suggestion.longitude = entry.longitude;
                                suggestion.type = type;
                                // The break only leaves the inner loop. Later types still scan,
                                // but each new match breaks at once, so the total never passes
                                // five.
                                if (added >= 5) {
                                    break;
                                }
                                filterItemsFromDb.add(suggestion);
                                added++;
                                addedNames.add(name);
                            }
                        }
                    }
                    stopListHolder.extras = filterItemsFromDb;

                    // Remote lookup needs a non-blank, non-numeric query, isLocationEnabled false,
                    // and a query that is not "via". It also needs either no stop matches or more
                    // than two characters. For example, "ab" with a stop match is skipped, but
                    // "ab" with none is looked up.
                    if (!TextUtils.isEmpty(trim2) && !TextUtils.isDigitsOnly(trim2)
                            && !((JourneyAddressActivity) this.host).isLocationEnabled
                            && (stopListHolder.extras.isEmpty() || trim2.length() > 2) && trim2.compareToIgnoreCase("via") != 0) {
                        // The cache key is the trimmed query. Only non-empty responses are stored,
                        // so an empty answer is asked for again next time.
                        if (((JourneyAddressActivity) this.host).cache.get(trim2) != null) {
                            filterData = (ArrayList<PlacesAutoCompleteAdapter$PlaceAutocomplete>) ((JourneyAddressActivity) this.host).cache.get(trim2);

                        } else {
                            // The last saved location biases the autocomplete. The bias is null
                            // when no location is stored.
                            Location location = (Location) ProbusApp.instance.settingsStore.lastLocation;
                            LatLng latLng = location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : null;
                            filterData = ((JourneyAddressActivity) this.host).placesHelper.autocomplete(trim2, latLng);
                            if(!filterData.isEmpty()) ((JourneyAddressActivity) this.host).cache.put(trim2, filterData);
                        }
                    }

                    stopListHolder.items = filterData;

                    filterResults2.values = stopListHolder;
                    // The count covers only place results, not the stop matches in extras.
                    filterResults2.count = filterData.size();
                }
                return filterResults2;
            default:
                // The fallback branch for every mode other than 0 and 1.
                PlacesAutoCompleteActivity placesC = (PlacesAutoCompleteActivity)this.host;
                FilterResults results3 = new FilterResults();
                if (constraint != null) {
                    if (!placesC.darkMode) {
                        String s = constraint.toString().trim();
                        // A lookup needs more than two trimmed characters and a query that is not
                        // "via". No lookup runs while darkMode is set.
                        if (s.length() > 2 && s.compareToIgnoreCase("via") != 0) {
                            Location location = (Location) ProbusApp.instance.settingsStore.lastLocation;
                            LatLng latLng = location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : null;
                            placesC.places = placesC.placesHelper.autocomplete(s, latLng);
                        }
                    }
                    // places is kept on the activity, so a query that skips the lookup returns the
                    // previous list. Typing "abc" and then deleting back to "ab" still yields the
                    // results for "abc".
                    if (placesC.places != null && !placesC.places.isEmpty()) {
                        results3.values = placesC.places;
                        results3.count = placesC.places.size();
                    }
                }
                return results3;
        }
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        switch (this.mode) {
            case 0:
                SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) this.host;
                Cursor cursor = suggestionsAdapter.cursor;
                // The cursor changes only when a new non-null cursor differs from the current one.
                // Null results leave the old suggestions showing.
                if (results.values != null && results.values != cursor)
                    suggestionsAdapter.changeCursor((Cursor) results.values);
                break;

            case 1:
                // While loading is true, the results are dropped and nothing is refreshed.
                if (!((JourneyAddressActivity) this.host).loading) {
                    ((JourneyAddressActivity) this.host).filterItems(constraint);
                    if (results != null && results.values != null) {
                        StopListHolder stopListHolder = (StopListHolder) results.values;
                        JourneyAddressAdapter adapter = ((JourneyAddressActivity) this.host).adapter;
                        ArrayList places = stopListHolder.items;
                        ArrayList stops = stopListHolder.extras;
                        Context context = adapter.activity;
                        int distanceUnit = adapter.distanceUnit;
                        ArrayList items = adapter.items;
                        DistanceFormatter locator = ProbusApp.instance.settingsStore;
                        if (stops != null) {
                            if (!stops.isEmpty()) {
                                // A section header (kind 9) goes in only when at least one stop
                                // follows it.
                                items.add(new DrawerItem(context.getString(2132017764), "", null, 9));
                            }
                            for (Object o : stops) {
                                AddressSuggestion stop = (AddressSuggestion) o;
                                // The icon comes from the stop type, the tag holds the stop code,
                                // and badgeCount carries the type for later use.
                                Drawable icon = (Drawable) adapter.scaledIcons.get(stop.type);
                                DrawerItem item = new DrawerItem(AppUtils.formatName(stop.name), "", icon, 5);
                                item.tag = stop.code;
                                item.badgeCount = stop.type;
                                // Distance is shown only when latitude is above zero and a current
                                // location is known. Stops at latitude 0 or below get no distance.
                                if (stop.latitude > 0.0 && locator.hasLocation()) {
                                    item.description = AppUtils.formatDistance(distanceUnit, locator.distanceTo(stop.latitude, stop.longitude), true);
                                }
                                items.add(item);
                            }
                        }
                        if (places != null) {
                            if (!places.isEmpty()) {
                                items.add(new DrawerItem(context.getString(2132017626), "", null, 9));
                            }
                            for (Object o : places) {
                                PlacesAutoCompleteAdapter$PlaceAutocomplete place = (PlacesAutoCompleteAdapter$PlaceAutocomplete) o;
                                // Places with coordinates become kind 7 and those without become
                                // kind 11. The label always holds the place id.
                                DrawerItem item = new DrawerItem(place.primaryText.toString(), place.secondaryText.toString(),
                                        adapter.scaledIcons.get(1), place.latLng != null ? 7 : 11);
                                item.label = place.placeId;
                                if (place.latLng != null) {
                                    LatLng latLng = new LatLng(place.latLng.latitude, place.latLng.longitude);
                                    // Coordinates are stored as "lat,lng" with a dot as decimal separator
                                    DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.UK);
                                    // The pattern allows up to six decimals with no trailing
                                    // zeros. For example, (48.858844, 2.294351) becomes
                                    // "48.858844,2.294351".
                                    numberFormat.applyPattern("##.######");
                                    item.tag = numberFormat.format(latLng.latitude) + ","
                                            + numberFormat.format(latLng.longitude);
                                    if (locator.hasLocation()) {
                                        item.description = AppUtils.formatDistance(distanceUnit, locator.distanceTo(place.latLng.latitude, place.latLng.longitude), true);
                                    }
                                } else if (place.distance > 0.0) {
                                    // Without coordinates, the distance the place carries is
                                    // multiplied by 1000 and truncated, so 1.25 becomes 1250
                                    // before formatting.
                                    item.description = AppUtils.formatDistance(distanceUnit, (int) (place.distance * 1000.0), true);
                                }
                                items.add(item);
                            }
                        }
                    }
                    ((JourneyAddressActivity) this.host).addSearchResults(constraint);
                    ((JourneyAddressActivity) this.host).emptyView.setVisibility(((JourneyAddressActivity) this.host).adapter.items.size() > 0 ? View.VISIBLE : View.GONE);
                    ((JourneyAddressActivity) this.host).adapter.notifyDataSetChanged();
                    break;
                }
                break;
            default:
                // Results are ignored during a numeric search or when null. Otherwise the
                // adapter's entries are replaced wholesale, not merged.
                if (!((PlacesAutoCompleteActivity)this.host).numericSearch && results != null && results.values != null) {
                    TimeTableAdapter adapter = ((PlacesAutoCompleteActivity)this.host).adapter;
                    ArrayList list = (ArrayList) results.values;
                    adapter.entries.clear();
                    adapter.entries.addAll(list);
                    adapter.notifyDataSetChanged();
                    break;
                }
        }
    }
}
