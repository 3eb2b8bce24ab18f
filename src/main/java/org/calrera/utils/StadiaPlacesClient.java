/*
 * Queries a geocoding HTTP service for place details and address autocomplete. The constructor
 * reads a bounding box from string resources, plus the language code and an optional config that
 * supplies the server address and key. Both query methods build a URL from these values and block
 * the calling thread with runBlocking on a RequestBlock over the shared httpClient. They then
 * parse the JSON reply. Each method returns an empty result when the config or key is missing, or
 * when the request throws IOException or InterruptedException.
 */
package org.calrera.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.calrera.adapters.PlacesAutoCompleteAdapter$PlaceAutocomplete;

import app.adapter.DelegatingAdapter;
import app.coroutine.RequestBlock;
import app.places.PlaceDetails;
import app.query.AddressQuery;
import app.util.AppUtils;

// Wrapper Java per le API di places di Stadia Maps

public final class StadiaPlacesClient {
    /**
     * Corners of the search rectangle, kept as strings because they are only appended to the
     * autocomplete URL.
     */
    public final String minLat;
    public final String minLon;
    public final String maxLon;
    public final String maxLat;
    public final DelegatingAdapter httpClient;
    public final String language;
    /**
     * Null when the config lookup throws; both query methods then skip the request entirely.
     */
    @Nullable
    public final c9.c_2 config;

    public StadiaPlacesClient(final Context context) {
        minLon = context.getString(2132017269);
        minLat = context.getString(2132017268);
        maxLon = context.getString(2132017267);
        maxLat = context.getString(2132017266);
        language = AppUtils.getLanguageCode(context);

        c9.c_2 options = null;

        try {
            options = c9.c_2.c();
        } catch (final Exception e) {
            // Fail silently if config is not found
        }

        this.config = options;
        httpClient = new DelegatingAdapter(17);
    }

    /**
     * Blocks the calling thread until the reply arrives, so it must not run on the main thread.
     */
    @WorkerThread
    @NonNull
    public final HashMap<String, PlaceDetails> fetchPlaceDetails(final String placeId) {
        final HashMap<String, PlaceDetails> placesDetails = new HashMap<>();

        if (config != null) {
            String key = config.d("st_key_1");
            if (!TextUtils.isEmpty(key)) {
                final String url = config.d("geocoder_server") + "/geocoding/v2/place_details?" +
                        "api_key=" + key +
                        "&ids=" + placeId;

                final String response;
                try {
                    // La richiesta puo' rilanciare IOException senza dichiararla
                    if (false) {
                        throw (IOException) null;
                    }
                    // The request goes through the same httpClient as autocomplete, and the cast
                    // assumes the block yields a String.
                    response = (String) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new RequestBlock(
                            this.httpClient, url, null, 16));

                    final StadiaAutocomplete$PlaceFeatures places = (StadiaAutocomplete$PlaceFeatures) new json.JsonParser()
                            .parse(StadiaAutocomplete$PlaceFeatures.class, response);

                    for (final StadiaAutocomplete$PlaceFeature place : places.features) {
                        final PlaceDetails details = new PlaceDetails();
                        // Coordinates come as longitude then latitude, so index 1 is the latitude
                        // that LatLng takes first.
                        details.latLng = new LatLng(place.geometry.coordinates.get(1),
                                place.geometry.coordinates.get(0));
                        String gid = place.properties.gid.trim();
                        details.placeId = gid;
                        // Features with an empty id are dropped, and a later feature with the same
                        // id replaces an earlier one in the map.
                        if (gid != null && !gid.isEmpty())
                            placesDetails.put(details.placeId, details);
                    }

                } catch (IOException | InterruptedException ignored) {
                }
            }
        }

        // Empty when no config or key is present, or when the request throws IOException or
        // InterruptedException.
        return placesDetails;
    }

    @NonNull
    public final ArrayList<PlacesAutoCompleteAdapter$PlaceAutocomplete> autocomplete(final String query,
                                                                                     @Nullable final LatLng position) {

        ArrayList<PlacesAutoCompleteAdapter$PlaceAutocomplete> stadiaPredictions = new ArrayList<>();

        if (config != null) {
            String key = config.d("st_key_1");
            if (!TextUtils.isEmpty(key)) {
                // Limits results to the resource bounding box, the device language and seven
                // results; the layers value is appended further down.
                final StringBuilder url = new StringBuilder(config.d("geocoder_server") + "/geocoding/v2/autocomplete?api_key=" + key + "&boundary.rect.min_lat=");

                url.append(minLat).append("&boundary.rect.min_lon=")
                        .append(minLon).append("&boundary.rect.max_lat=")
                        .append(maxLat).append("&boundary.rect.max_lon=")
                        .append(maxLon).append("&lang=").append(language).append("&size=7&layers=");

                // Approccio a indovinelli per assegnare layer
                final String input = query.toString();
                // True whenever the input contains any digit, since both alternatives reduce to a
                // digit run that find can match anywhere.
                final boolean hasNumber = Pattern.compile("\\s*\\d+\\s*|,\\s*\\d+\\s*").matcher(input).find();
                // Matches a number that ends the input, with any spaces or commas around it.
                final Matcher matcher = Pattern.compile("(?:\\s|,)*(\\d+)(?:\\s|,)*$").matcher(input);
                final AddressQuery pair;
                if (matcher.find()) {
                    // Sposta il numero civico finale davanti al nome della via
                    final String number = matcher.group(1);
                    // For "Via Roma, 12" the number is 12 and the street becomes "Via Roma",
                    // giving "12 Via Roma"; a lone "12" gives just "12".
                    final String street = input.substring(0, matcher.start()).replaceAll("[,]+", " ")
                            .replaceAll("\\s+", " ").trim();
                    final String reordered = new StringBuilder(number)
                            .append(street.isEmpty() ? "" : " ".concat(street)).toString();
                    pair = new AddressQuery(reordered, hasNumber);
                } else {
                    // Input with digits but no trailing number, such as "Via 12 Roma", is kept as
                    // typed.
                    pair = new AddressQuery(input, hasNumber);
                }

                String text = query;
                // Address queries search only the address layer with the reordered text; other
                // queries search streets and venues with the text as typed.
                if (pair.isAddress) {
                    url.append("address");
                    text = pair.text;
                } else {
                    url.append("street,venue");
                }

                try {
                    url.append("&text=").append(URLEncoder.encode(text.toString(), "UTF-8"));
                } catch (final UnsupportedEncodingException e) {
                    // Returns no suggestions when UTF-8 encoding is reported as unsupported.
                    return stadiaPredictions;
                }

                // A known position is sent as a focus point; without one the query relies on the
                // rectangle alone.
                if (position != null) {
                    url.append("&focus.point.lat=").append(position.latitude)
                            .append("&focus.point.lon=").append(position.longitude);
                }

                final String response;
                try {
                    // La richiesta puo' rilanciare IOException senza dichiararla
                    if (false) {
                        throw (IOException) null;
                    }
                    response = (String) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new RequestBlock(
                            this.httpClient, url.toString(), null, 16));
                } catch (final IOException | InterruptedException e) {
                    // A failed request yields an empty list instead of an exception.
                    return stadiaPredictions;
                }

                final StadiaAutocomplete$FeatureCollection collection = (StadiaAutocomplete$FeatureCollection) new json.JsonParser()
                        .parse(StadiaAutocomplete$FeatureCollection.class, response);

                final ArrayList<PlaceSuggestion> details = new ArrayList<>();

                // Aggregazione tramite set dei risultati ottenuti
                for (final StadiaAutocomplete$Feature feature : collection.features) {
                    final String primaryText = feature.properties.name;
                    final String secondaryText = feature.properties.coarse_location;

                    // Features with an empty name or id are skipped.
                    if (primaryText.isEmpty() || feature.properties.gid.isEmpty()) {
                        continue;
                    }

                    details.add(new PlaceSuggestion(feature.properties.gid, primaryText, secondaryText, feature.properties.distance));
                }

                // The linked set drops suggestions that PlaceSuggestion's equals treats as
                // duplicates, while keeping the service's result order.
                for (final PlaceSuggestion placeDetail : new LinkedHashSet<>(details)) {
                    final String secondaryText = placeDetail.area.trim();
                    final String primaryText = placeDetail.name;
                    final String placeId = placeDetail.id;

                    final PlacesAutoCompleteAdapter$PlaceAutocomplete placeAutocomplete = new PlacesAutoCompleteAdapter$PlaceAutocomplete();
                    // These entries come from the search, never from the device location.
                    placeAutocomplete.fromCurrentLocation = false;
                    placeAutocomplete.placeId = placeId;
                    placeAutocomplete.primaryText = primaryText;
                    placeAutocomplete.secondaryText = secondaryText;
                    placeAutocomplete.distance = placeDetail.distance;
                    stadiaPredictions.add(placeAutocomplete);
                }
            }
        }
        return stadiaPredictions;
    }
}
