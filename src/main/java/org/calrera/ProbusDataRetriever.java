/*
 * Serves the app's transit queries from two servers: a OneBusAway-style REST API for stops,
 * routes, trips, schedules and live arrivals, and an OpenTripPlanner journey planner. Each reply
 * is turned into the app's own models. The instance entry points first call refresh, directly or
 * through findRoute or findStop, so server URLs and the planner flag come from Firebase Remote
 * Config; user-visible line and stop codes are then resolved to server ids, and lookups with no
 * match clear the matching cached responses through clearCachedEntries. A live direction is
 * identified by the key directionId-headsign, with the headsign lowercased and trimmed;
 * toBusLineParams produces it, and getTimeTable and findStopForDirection match on it. planJourney
 * builds the planner request and hands the parsed reply to buildJourneyInfo, which calls
 * formatTime and toAddressDetails for each leg.
 */
package org.calrera;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Time;

import com.google.android.gms.internal.ads.tx;
import com.google.android.gms.internal.consent_sdk.f6_2;
import com.google.android.gms.internal.consent_sdk.w_2;
import com.google.gson.JsonSyntaxException;

import httpcache.CacheKeyIterator;
import httpcache.ResponseCache;

import id.AddressSuggestion;
import id.AddressType;
import id.RouteDirections;

import json.JsonConfigBuilder;
import json.JsonParser;
import jsonbind.ExactTypeFactory;
import jsonreflect.TypeRef;

import app.util.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;

import org.onebusaway.android.io.ObaContext;
import org.onebusaway.android.io.elements.ObaAgency;
import org.onebusaway.android.io.elements.ObaArrivalInfo;
import org.onebusaway.android.io.elements.ObaRoute;
import org.onebusaway.android.io.elements.ObaRouteSchedule;
import org.onebusaway.android.io.elements.ObaShape;
import org.onebusaway.android.io.elements.ObaStop;
import org.onebusaway.android.io.elements.ObaStopGroup;
import org.onebusaway.android.io.elements.ObaStopGrouping;
import org.onebusaway.android.io.elements.ObaTrip;
import org.onebusaway.android.io.elements.ObaTripDetails;
import org.onebusaway.android.io.elements.ObaTripSchedule;
import org.onebusaway.android.io.elements.ObaTripStatus;
import org.onebusaway.android.io.request.ObaArrivalInfoRequest;
import org.onebusaway.android.io.request.ObaArrivalInfoResponse;
import org.onebusaway.android.io.request.ObaResponse;
import org.onebusaway.android.io.request.ObaResponseWithRefs;
import org.onebusaway.android.io.request.ObaRoutesForLocationRequest;
import org.onebusaway.android.io.request.ObaRoutesForLocationResponse;
import org.onebusaway.android.io.request.ObaScheduleForStopRequest;
import org.onebusaway.android.io.request.ObaScheduleForStopResponse;
import org.onebusaway.android.io.request.ObaShapeRequest;
import org.onebusaway.android.io.request.ObaShapeResponse;
import org.onebusaway.android.io.request.ObaStopsForLocationRequest;
import org.onebusaway.android.io.request.ObaStopsForLocationResponse;
import org.onebusaway.android.io.request.ObaStopsForRouteRequest;
import org.onebusaway.android.io.request.ObaStopsForRouteResponse;
import org.onebusaway.android.io.request.ObaTripsForRouteRequest;
import org.onebusaway.android.io.request.ObaTripsForRouteResponse;
import org.opentripplanner.api.model.AgencyAndId;
import org.opentripplanner.api.model.Itinerary;
import org.opentripplanner.api.model.Leg;
import org.opentripplanner.api.model.Place;
import org.opentripplanner.api.model.TripPlan;
import org.opentripplanner.api.model.error.PlannerError;
import org.opentripplanner.api.ws.Response;
import org.opentripplanner.routing.core.TraverseMode;
import org.opentripplanner.routing.core.TraverseModeSet;
import org.opentripplanner.routing.patch.Alerts;
import org.calrera.models.BusLineParams;
import org.calrera.models.LineDirection;
import org.calrera.models.LocationCoords;
import org.calrera.models.RouteDetails;
import org.calrera.retrieval.AbstractJourneyInfo.AddressDetails;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;
import org.calrera.retrieval.BaseDataRetriever;
import org.calrera.retrieval.DataRetriever$Direction;
import org.calrera.retrieval.DataRetriever$JourneyPlannerInput;
import org.calrera.retrieval.InfoTexts;
import org.calrera.retrieval.JourneyInfo;
import org.calrera.utils.StadiaPlacesClient;

import app.journey2.JourneyEndpoint;
import app.journey2.SettingsStore;
import app.journey2.TransportMode;
import app.journey2.ServiceType;
import app.journey2.StopRepository;

import query.LineQuery;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import timeutil.TimeUtils;

import app.places.PlaceDetails;

import com.google.android.gms.maps.model.LatLng;

import http.RequestOptions;

import retrieval.FetchResult;

/**
 * Each instance builds its own settings store and geocoder from the application context. The
 * server URLs and the planner flag are instance state that refresh rewrites before most requests,
 * so every call on the instance sees whatever the last refresh read.
 */
public final class ProbusDataRetriever extends BaseDataRetriever {
    public final Context context;
    public final ProbusApp app;
    public final SettingsStore settings;
    /**
     * Base URL of the journey planner. It stays null until refresh finds a non-blank jp_server
     * value, and planJourney appends the whole query string to it directly.
     */
    public String journeyPlannerUrl;
    public final StadiaPlacesClient geocoder;
    /**
     * Chooses which parameter set planJourney sends. When false, walkReluctance is 2.1, 1.6 or 0.9
     * with optimize=QUICK or TRANSFERS. When true, it is 8.0, 4.0 or 1.0 with transferPenalty=400
     * or 1200. Every successful refresh overwrites it.
     */
    public boolean otp2Available = false;

    /**
     * Every request builder, store and geocoder created later uses the application context taken
     * here, not the app object itself.
     */
    public ProbusDataRetriever(ProbusApp app) {
        super(app);
        this.app = app;
        context = app.getApplicationContext();
        settings = new SettingsStore(context);
        geocoder = new StadiaPlacesClient(context);
    }

    /**
     * Turns a string of epoch milliseconds into 24-hour HH:mm in the device's default time zone.
     * Empty, null or non-numeric input gives an empty string. For example, "3600000" gives 01:00
     * when the default zone is UTC.
     */
    public static String formatTime(String timeVal)
    {
        if (TextUtils.isEmpty(timeVal)) return "";
        try {
            Date timeVal2 = new Date(Long.parseLong(timeVal));
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.UK);
            return fmt.format(timeVal2);
        }
        catch (Exception e) {
            return "";
        }
    }
    /**
     * Builds the comma-separated list of lines that serve a stop from the route references in the
     * response. The short name is used first, the long name when the short name is empty, and
     * routes with neither are dropped. Names are upper-cased unless they begin with a lowercase n,
     * so 64, h and n1 give "64,H,n1".
     */
    public static String joinRouteNames(ObaStop stop, ObaResponseWithRefs response) {
        List<ObaRoute> routes = response.getRoutes(stop.getRouteIds());
        ArrayList<String> alerts  = new ArrayList<>();
        for (ObaRoute rt : routes) {
            String routeName = rt.getShortName();
            String route2 = rt.getLongName();
            if (TextUtils.isEmpty(routeName)) {
                if (!TextUtils.isEmpty(route2)) routeName = route2;
                else routeName = "";
            }

            if (routeName.isEmpty()) continue;
            if (!routeName.startsWith("n")) alerts.add(routeName.toUpperCase());
            else alerts.add(routeName);
        }
        return TextUtils.join(",",alerts);
    }

    public static AbstractStopInfoRetriever$StopInfo loadStopInfo(SQLiteDatabase db, String stopID)
    {
        AbstractStopInfoRetriever$StopInfo info = null;
        try {
            // Columns are read by position: 1 name, 2 latitude, 3 longitude, 4 routes, 5
            // description. Any change to the stop_info column order must be matched here.
            Cursor cursor = db.rawQuery("select * from stop_info where id=?", new String[]{stopID});
            if (cursor.moveToFirst()) {
                // When several rows share the id, each one overwrites info and the last row is
                // returned. When no row matches, info stays null.
                while (!cursor.isAfterLast()) {
                    info = new AbstractStopInfoRetriever$StopInfo();
                    info.name = cursor.getString(1);
                    info.longitude = cursor.getDouble(3);
                    info.latitude = cursor.getDouble(2);
                    info.routes = cursor.getString(4);
                    info.description = cursor.getString(5);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        catch(Exception ignored)
        {
        }
        // A failure in the query or in a column read is swallowed. The method then returns null or
        // the record built before the failure.
        return info;
    }

    /**
     * Converts a planner place into the app's address record. For places named Origin or
     * Destination, the name comes from the street name of the leg's first or last step, so
     * leg.steps must not be empty. street works as a kind marker: ADDRESS by default, and
     * STOP_POINT when the place has a stop code or platform code. The platform code wins over the
     * stop code as postcode.
     */
    public static AddressDetails toAddressDetails(Place place, Leg leg)
    {
        AddressDetails ai = new AddressDetails();
        ai.street = "ADDRESS";

        double lat = place.lat;
        double lng = place.lon;
        if (place.name.compareTo("Origin") == 0) {
            ai.name = leg.steps.get(0).streetName;
        } else if (place.name.compareTo("Destination") == 0) {
            ai.name = leg.steps.get(leg.steps.size()-1).streetName;
        } else {
            ai.name = place.name;
        }
        ai.longitude = lat;
        ai.latitude = lng;
        if (place.stopCode != null)
        {
            ai.postcode = place.stopCode;
            ai.street = "STOP_POINT";
        }
        if (place.platformCode != null)
        {
            ai.postcode = place.platformCode;
            ai.street = "STOP_POINT";
        }
        return ai;
    }

    /**
     * Each blank or missing value leaves the current setting untouched. feeds_server becomes the
     * global base URL of every OneBusAway request, jp_server becomes the planner URL, and
     * alerts_server becomes the inherited lastRequestUrl. An exception stops the update part-way,
     * and the values applied before it stay applied.
     */
    @Override
    public final void refresh() {
        try {
            FirebaseRemoteConfig ff = FirebaseRemoteConfig.getInstance();
            String feeds_server = ff.getString("feeds_server").trim();
            String jp_server = ff.getString("jp_server").trim();
            String api_server = ff.getString("alerts_server").trim();
            if (!TextUtils.isEmpty(feeds_server))
                ObaContext.setBaseUrl(feeds_server);
            if (!TextUtils.isEmpty(jp_server))
                journeyPlannerUrl = jp_server;
            if (!TextUtils.isEmpty(api_server))
                lastRequestUrl = api_server;
            otp2Available = ff.getBoolean("otp2_available");
        }
        catch(Exception ignored){}
    }

    /**
     * Resolves a user-entered stop code to the server's stop and returns its name and coordinates.
     * The StopID gets an empty id and the code. An unknown code throws RetrieverException(2).
     */
    @Override
    public final FetchResult fetchResponse(String stopCode) throws RetrieverException {
        ObaStop oba_stop = findStop(stopCode);
        if (oba_stop == null) throw new RetrieverException(2);
        FetchResult br = new FetchResult(oba_stop.getName());
        br.stopId = new StopID("", stopCode);
        br.latitude = oba_stop.getLatitude();
        br.longitude = oba_stop.getLongitude();
        return br;
    }

    /**
     * Lists a route's directions from the stops-for-route endpoint, without shapes. Only groupings
     * of type group_destination are read. Each group becomes a direction keyed by group id, a dash
     * and the lowercased trimmed name, for example 0-termini. Its first stop id becomes the
     * direction's stop, with an empty code. A repeated key keeps the first group. No directions
     * throws code 2, and a failed request throws code 1.
     */
    @Override
    public final RouteDirections fetchStopList(String routeID) throws RetrieverException {
        RouteDirections rd = new RouteDirections();
        w_2 oba_route = findRoute(routeID);
        // findRoute returns null when no route matches, and a route with an empty id cannot be
        // queried either. Both cases end with code 2.
        if (oba_route == null || TextUtils.isEmpty(oba_route.a))
         throw new RetrieverException(2);

        ObaStopsForRouteRequest.Builder builder = new ObaStopsForRouteRequest.Builder(context, oba_route.a);
        builder.setIncludeShapes(false);
        builder.setVersion("200");

        ObaStopsForRouteResponse response = builder.build().call();
        if(response != null && response.getCode()==200)
        {
            for (ObaStopGrouping sg: response.getStopGroupings()) {
                if (!sg.getType().equals("group_destination")) continue;
                for (ObaStopGroup stopGroup: sg.getStopGroups()) {
                    // Groups without a name cannot form a key, so they are skipped.
                    if (stopGroup.getName() == null) continue;
                    String strId =  stopGroup.getId() + "-" + stopGroup.getName().toLowerCase().trim();
                    if (!rd.directions.containsKey(strId))
                    {
                        DataRetriever$Direction dir = new DataRetriever$Direction();
                        dir.name = AppUtils.toTitleCase(stopGroup.getName().toLowerCase());
                        dir.active = stopGroup.isActive();
                        dir.stop = new StopID( stopGroup.getStopIds()[0], "");
                        rd.directions.put(strId, dir);
                    }
                }
            }
            if (rd.directions.isEmpty()) throw new RetrieverException(2);
            return rd;
        }
        else
        {
            if (response != null ) response.getCode();
            throw new RetrieverException(1);
        }
    }

    /**
     * Fetches the points of the shape with the given id and returns them as map coordinates,
     * whatever the method's name suggests. A failed request gives an empty list and no exception.
     * refresh runs first so the request uses the current base URL.
     */
    @Override
    public final ArrayList<LatLng> searchStops(String route) {
        ArrayList<LatLng> res = new ArrayList<>();
        refresh();
        ObaShapeRequest.Builder builder = new ObaShapeRequest.Builder(context, route);
        ObaResponse response = builder.build().call();
        if(response != null && response.getCode()==200) {
            ObaShapeResponse sr = (ObaShapeResponse)response;
            for (Location l : sr.getPoints()) res.add(new LatLng(l.getLatitude(), l.getLongitude()));
        }
        else if (response != null ) response.getCode();
        return res;
    }
    /**
     * Builds a GET request for the journey planner from the user's input, sends it through
     * fetchJson and converts the reply with buildJourneyInfo. The date is written as MM-dd-yyyy
     * and the time as hh:mma, both in the Europe/Rome zone whatever the device zone is. Dots are
     * stripped from the time before it is URI-encoded. An empty reply throws code 1. Malformed
     * JSON, or a result marked noTransfers, throws code 2.
     */
    @Override
    public final JourneyInfo planJourney(DataRetriever$JourneyPlannerInput input) throws RetrieverException {
        refresh();
        DateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.UK);
        df.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        DateFormat df2 = new SimpleDateFormat("hh:mma", Locale.UK);
        df2.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        Date d = input.date;
        input.toString();
        String dt = "&date=" + df.format(d);
        String tt = "&time=" + Uri.encode(df2.format(d).replace(".",""));
        String reluctance = "&walkReluctance=";
        String penalty;
        BaseBundle options = input.options;
        // Every mode option defaults to true when it is absent, and walking is always included. An
        // empty options bundle therefore sends mode=WALK,BUS,SUBWAY,RAIL,TRAM.
        String modes = "mode=WALK";
        if (options.getBoolean("bus", true)) modes += ",BUS";
        if (options.getBoolean("metro", true)) modes += ",SUBWAY";
        if (options.getBoolean("rail", true)) modes += ",RAIL";
        if (options.getBoolean("tram", true)) modes += ",TRAM";
        String arriveby;
        if (input.timeMode == 2) arriveby = "&arriveBy=true";
        else  arriveby = "&arriveBy=false";
        // walkType 0, 1 or 2 and routeType 0 or 1 select the values below. Any other value still
        // sends the parameter, but with an empty value, for example &walkReluctance= with nothing
        // after it.
        int walkSpeed = options.getInt("walkType", 1);
        int routeType = options.getInt("routeType", 0);
        if (!otp2Available) {
            switch (walkSpeed) {
                case 0: reluctance += "2.1"; break;
                case 1: reluctance += "1.6"; break;
                case 2: reluctance += "0.9"; break;
            }
            penalty = "&optimize=";
            switch (routeType) {
                case 0: penalty += "QUICK"; break;
                case 1: penalty += "TRANSFERS"; break;
            }
        }
        else
        {
            switch (walkSpeed) {
                case 0: reluctance += "8.0"; break;
                case 1: reluctance += "4.0"; break;
                case 2: reluctance += "1.0"; break;
            }
            penalty = "&transferPenalty=";
            switch (routeType) {
                case 0: penalty += "400"; break;
                case 1: penalty += "1200"; break;
            }
        }

        // fromPlace and toPlace start as the display addresses. Depending on the address type,
        // they are replaced by the alternate address, by a stop's coordinates, or by a geocoded
        // position.
        DataRetriever$JourneyPlannerInput.Address from = input.from;
        DataRetriever$JourneyPlannerInput.Address to = input.to;
        StopRepository repo = null;
        String fromPlace = from.address;
        String toPlace = to.address;
        // Collects the endpoints whose alternate address must go through the geocoder. Both
        // endpoints are resolved together in one geocoder call further down.
        Map<JourneyEndpoint, String> endpointsToValidate = new HashMap<>();
        // the cases are ordinals of the address type
        if (!from.altAddress.isEmpty()) {
            // Ordinals 1, 3, 5, 6 and 7 send the alternate address as it is. Ordinal 2 treats it
            // as a stop id and sends the stop's latitude,longitude. Ordinal 8 defers it to the
            // geocoder. Any other ordinal keeps the display address, and so does a stop id that
            // the repository does not know.
            switch (from.type.ordinal())
            {
                case 1: fromPlace = from.altAddress; break;
                case 2:
                    // The repository is opened only when a stop id needs looking up. Both
                    // endpoints share it, and it is closed once, after both switches.
                    repo = app.createDependencies();
                    AddressSuggestion a = repo.getStopById(from.altAddress);
                    if (a != null) fromPlace = a.latitude + "," + a.longitude;
                    break;
                case 3:
                case 5:
                case 6:
                case 7: fromPlace = from.altAddress; break;
                case 8: endpointsToValidate.put(JourneyEndpoint.ORIGIN, from.altAddress); break;
            }
        }
        if (!to.altAddress.isEmpty()) {
            switch (to.type.ordinal())
            {
                case 1: toPlace = to.altAddress; break;
                case 2:
                    if (repo == null) repo = app.createDependencies();
                    AddressSuggestion a = repo.getStopById(to.altAddress);
                    if (a != null) toPlace = a.latitude + "," + a.longitude;
                    break;
                case 3:
                case 5:
                case 6:
                case 7: toPlace = to.altAddress; break;
                case 8: endpointsToValidate.put(JourneyEndpoint.DESTINATION, to.altAddress); break;
            }
        }
        if (repo != null) repo.close();

        // Geocoding results are keyed by the alternate address. A hit rewrites the caller's
        // Address object in place to the coordinates with type COORDS, so the input passed in
        // comes back changed. A miss keeps the display address.
        if (!endpointsToValidate.isEmpty()) {
            String ids = String.join(",", endpointsToValidate.values());
            Map<String, PlaceDetails> geocodes = geocoder.fetchPlaceDetails(ids);
            if (!geocodes.isEmpty()) {
                if (geocodes.containsKey(from.altAddress)) {
                    fromPlace = geocodes.get(from.altAddress).latLng.latitude + "," + geocodes.get(from.altAddress).latLng.longitude;
                    from.altAddress = fromPlace;
                    from.type = AddressType.COORDS;
                }
                if (geocodes.containsKey(to.altAddress)) {
                    toPlace = geocodes.get(to.altAddress).latLng.latitude + "," + geocodes.get(to.altAddress).latLng.longitude;
                    to.altAddress = toPlace;
                    to.type = AddressType.COORDS;
                }
            }
        }
        // Each place is URI-encoded, so the coordinates 41.9,12.5 are sent as 41.9%2C12.5.
        fromPlace = "&fromPlace=" + Uri.encode(fromPlace);
        toPlace = "&toPlace=" + Uri.encode(toPlace);
        // The parameters come in a fixed order: modes, time, date, arriveBy, walking value, the
        // two places and the transfer setting. A request might read
        // <url>?mode=WALK,BUS&time=…&date=…&arriveBy=false&walkReluctance=1.6&fromPlace=…&toPlace=…&optimize=QUICK.
        String request = journeyPlannerUrl + "?" + modes + tt + dt + arriveby + reluctance + fromPlace + toPlace + penalty;
        String json = fetchJson(request, new RequestOptions(1));
        if (TextUtils.isEmpty(json)) throw new RetrieverException(1);
        JsonConfigBuilder builder = new JsonConfigBuilder();
        AgencyAndId.AgencyAndIdeDeserializer deserializer = new AgencyAndId.AgencyAndIdeDeserializer();
        TypeRef<AgencyAndId> typeRef = new TypeRef<>(AgencyAndId.class);
        boolean matchRawType = typeRef.type == typeRef.rawType;
        // The parser gets a type factory that sends exactly the AgencyAndId type through the
        // AgencyAndId deserializer. Every other type uses the parser's defaults.
        builder.factories.add(new ExactTypeFactory(deserializer, typeRef, matchRawType));
        JsonParser gson = builder.build();

        try {
            // buildJourneyInfo sets noTransfers for a planner error or a missing plan, and that
            // flag becomes code 2 here.
            JourneyInfo result = buildJourneyInfo(input, (Response) gson.parse(Response.class, json));
            if (result.noTransfers) throw new RetrieverException(2);
            return result;
        }
        catch (JsonSyntaxException syntaxException)
        {
            throw new RetrieverException(2);
        }
    }

    /**
     * Builds the data for a line screen: the line's directions, each with its ordered stops, and
     * which stops have a vehicle at them now. Live trips from trips-for-route are tried first.
     * stops-for-route fills in the directions they lack, and the local repository then adds a
     * shape id to each stop. A line that findRoute cannot resolve gives a result with no routes
     * and type bus.
     */
    @Override
    public final BusLineParams toBusLineParams(LineQuery selection) {
        // Fields are gathered on this working object and copied into a new BusLineParams at the
        // end.
        BusLineParams blp = new BusLineParams(null, null, null, 0L, false, new HashMap<>(), null);
        blp.type = "bus";
        // The screen opens on the direction the caller picked, when it picked one.
        blp.selectionID = selection.direction;
        w_2 oba_route = findRoute((String) selection.line);
        HashMap<String, RouteDetails> routes = blp.routes;
        if (oba_route != null && !TextUtils.isEmpty(oba_route.a)) {
            String routeID = oba_route.a;
            ObaTripsForRouteRequest trReq = new ObaTripsForRouteRequest.Builder(context, routeID)
                    .setIncludeStatus(true)
                    .build();
            // Vehicle status is requested and the cache is bypassed, because the active-stop
            // marking below depends on current vehicle positions.
            trReq.setNoCache();
            ObaTripsForRouteResponse response = trReq.call();
            if (response != null && response.getCode() == 200) {
                ObaTripDetails[] obaTrips = response.getTrips();
                blp.busLine = oba_route.b;
                ObaRoute route = response.getRoute(routeID);
                if (route != null) {
                    // Route type 0 is shown as tram and type 1 as underground. Every other type
                    // keeps bus.
                    switch (route.getType()) {
                        case 0: blp.type = "tram"; break;
                        case 1: blp.type = "underground"; break;
                    }
                    if (route.getAgencyId() != null)
                        blp.agency = response.getAgency(route.getAgencyId()).getName();
                }
                blp.hasWaitingTimes = true;
                // Each trip is grouped under its direction key; for example, direction 0 with
                // headsign Termini gives 0-termini. Only the first trip seen for a key supplies
                // that direction's stop list. When the caller has selected a direction, trips with
                // other keys are skipped.
                for (ObaTripDetails td : obaTrips) {
                    String directionHeadSign;
                    String directionID;
                    ObaTrip t = response.getTrip(td.getId());
                    directionID = t.getRouteId();
                    directionHeadSign = Integer.toString(t.getDirectionId());
                    // Trips of any route other than this one are dropped before their key is used.
                    if (!routeID.equals(directionID)) continue;
                    directionHeadSign = directionHeadSign + "-" + t.getHeadsign().toLowerCase().trim();
                    if (selection.direction == null || selection.direction.equals(directionHeadSign)) {
                        if (!routes.containsKey(directionHeadSign)) {
                            ArrayList<LineDirection> lineDirections = new ArrayList<>();
                            ObaTripSchedule sd = td.getSchedule();
                            ObaTripSchedule.StopTime[] st = sd.getStopTimes();
                            for (ObaTripSchedule.StopTime s : st) {
                                ObaStop oba_stop = response.getStop(s.getStopId());
                                LineDirection dir = new LineDirection();
                                dir.lineName = AppUtils.toTitleCase(oba_stop.getName().toUpperCase());
                                dir.stopId = new StopID(oba_stop.getId(), oba_stop.getStopCode());
                                dir.latitude = oba_stop.getLatitude();
                                dir.longitude = oba_stop.getLongitude();
                                dir.isActive = false;
                                dir.polyLine = joinRouteNames(oba_stop, response);
                                // The stop's compass label becomes a bearing in order; for
                                // example, SW gives 225 and an unknown label gives -1. order stays
                                // unset when the stop has no direction.
                                if (!TextUtils.isEmpty(oba_stop.getDirection())) {
                                    // compass direction to bearing in degrees
                                    int order;
                                    switch (oba_stop.getDirection()) {
                                        case "W":  order = 270; break;
                                        case "SW":  order = 225; break;
                                        case "N":  order = 0; break;
                                        case "NW":  order = 315; break;
                                        case "E":  order = 90; break;
                                        case "SE":  order = 135; break;
                                        case "S":  order = 180; break;
                                        case "NE":  order = 45; break;
                                        default: order = -1; break;
                                    }
                                    dir.order = order;
                                }
                                if (blp.type.equals("underground"))
                                {
                                    dir.destination = "M";
                                }
                                lineDirections.add(dir);
                            }
                            // A trip without stop times adds no direction, which leaves the key
                            // free for a later trip in the same direction.
                            if (lineDirections.isEmpty()) continue;
                            RouteDetails dtails = new RouteDetails();
                            dtails.destination = dtails.headSign = AppUtils.toTitleCase(t.getHeadsign().toLowerCase());
                            dtails.lineDirections = lineDirections;
                            dtails.shapeId = t.getShapeId();
                            dtails.isActive = true;
                            routes.put(directionHeadSign, dtails);
                        }
                    }
                }

                // Marks the active stops of each direction in two passes over the same trips. The
                // first pass looks for a predicted vehicle within 100 metres of the direction's
                // first stop. The second pass marks the closest stop reported for every other
                // predicted vehicle.
                for (String k : routes.keySet()) {
                    RouteDetails dtails = routes.get(k);
                    if (dtails.lineDirections.isEmpty()) continue;

                    double sLat = 0;
                    double sLon = 0;
                    ArrayList<String> vehicles = new ArrayList<>();
                    ArrayList<String> activeStops = new ArrayList<>();
                    sLat = dtails.lineDirections.get(0).latitude;
                    sLon = dtails.lineDirections.get(0).longitude;
                    // key is the first stop's code. activeStops holds stop codes, which are
                    // matched against each LineDirection's stopId.code at the end.
                    String key = dtails.lineDirections.get(0).stopId.code;
                    // look for the vehicle closer to the stop
                    for (ObaTripDetails td : obaTrips) {
                        if(td.getStatus()==null) continue;
                        ObaTrip t = response.getTrip(td.getId());
                        String directionID = t.getRouteId();
                        String tripSign = "" + Integer.toString(t.getDirectionId()) + "-" + t.getHeadsign().toLowerCase().trim();
                        if (!routeID.equals(directionID) || !k.equals(tripSign)) continue;
                        if(td.getStatus().isPredicted())
                        {
                            ObaTripStatus status = td.getStatus();
                            float[] distance = new float[1];
                            distance[0] = 0;

                            if(status != null && status.getLastKnownLocation() != null) {
                                Location.distanceBetween(sLat, sLon, status.getLastKnownLocation().getLatitude(),
                                        status.getLastKnownLocation().getLongitude(), distance);
                                // The first stop is added at most once, so only the first vehicle
                                // found near it is recorded in vehicles. A second vehicle near the
                                // first stop is handled by the closest-stop pass below.
                                if(distance[0]<100 && !activeStops.contains(key))
                                {
                                    activeStops.add(key);
                                    vehicles.add(td.getStatus().getVehicleId());
                                }
                            }
                        }
                    }

                    for (ObaTripDetails td : obaTrips) {
                        if(td.getStatus()==null) continue;
                        ObaTrip t = response.getTrip(td.getId());
                        String directionID = t.getRouteId();
                        String tripSign = "" + Integer.toString(t.getDirectionId()) + "-" + t.getHeadsign().toLowerCase().trim();
                        if (!routeID.equals(directionID) || !k.equals(tripSign)) continue;
                        if(td.getStatus().isPredicted())
                        {
                            ObaStop oba_stop = response.getStop(td.getStatus().getClosestStop());
                            // Vehicles already counted at the first stop are skipped. For each of
                            // the others, the stop its status reports as closest is marked,
                            // whether or not that stop is on this direction's list.
                            if(!vehicles.contains(td.getStatus().getVehicleId()))
                            {
                                activeStops.add(oba_stop.getStopCode());
                            }
                        }
                    }
                    for(LineDirection ld: dtails.lineDirections) {
                        if(activeStops.contains(ld.stopId.code))
                        {
                            ld.isActive = true;
                        }
                    }
                }
            } else if (response != null) response.getCode();

            // Falls back to stops-for-route when the trips gave no direction, or fewer directions
            // than the caller already knows; for example, 1 live direction against 2 known ones.
            // Only groups whose key is not yet present are added, so live directions stay as they
            // are and the missing ones come from the static groups, together with their shapes.
            if (routes.isEmpty() || (selection.knownRoutes != null && routes.size() < ((HashMap) selection.knownRoutes).size())) {
                blp.type = "bus";
                blp.hasWaitingTimes = true;
                blp.busLine = oba_route.b;
                // The fallback resets the type to bus and derives it again from this response's
                // route.
                ObaStopsForRouteRequest.Builder builder = new ObaStopsForRouteRequest.Builder(context, routeID);
                builder.setIncludeShapes(true);
                builder.setVersion("200");

                ObaStopsForRouteResponse response2 = builder.build().call();
                if (response2 != null && response2.getCode() == 200) {
                    ObaStopGrouping[] stopGroupings = response2.getStopGroupings();
                    ObaRoute nirRoute = response2.getRoute(routeID);
                    if (nirRoute != null) {
                        switch (nirRoute.getType()) {
                            case 0: blp.type = "tram"; break;
                            case 1: blp.type = "underground"; break;
                        }
                        if (nirRoute.getAgencyId() != null)
                            blp.agency = response2.getAgency(nirRoute.getAgencyId()).getName();
                    }
                    for (ObaStopGrouping sg : stopGroupings) {
                        if (!sg.getType().equals("group_destination")) continue;
                        for (ObaStopGroup stopGroup : sg.getStopGroups()) {
                            String strId = stopGroup.getId() + "-" + stopGroup.getName().toLowerCase().trim();
                            if (routes.containsKey(strId)) continue;
                            ArrayList<LineDirection> lineDirections = new ArrayList<>();
                            for (String id : stopGroup.getStopIds()) {
                                ObaStop oba_stop = response2.getStop(id);
                                if (oba_stop == null) continue;
                                LineDirection dir = new LineDirection();
                                dir.lineName = oba_stop.getName();
                                dir.stopId = new StopID(oba_stop.getId(), oba_stop.getStopCode());
                                dir.latitude = oba_stop.getLatitude();
                                dir.longitude = oba_stop.getLongitude();
                                if (!TextUtils.isEmpty(oba_stop.getDirection())) {
                                    // compass direction to bearing in degrees
                                    int order;
                                    switch (oba_stop.getDirection()) {
                                        case "W":  order = 270; break;
                                        case "SW":  order = 225; break;
                                        case "N":  order = 0; break;
                                        case "NW":  order = 315; break;
                                        case "E":  order = 90; break;
                                        case "SE":  order = 135; break;
                                        case "S":  order = 180; break;
                                        case "NE":  order = 45; break;
                                        default: order = -1; break;
                                    }
                                    dir.order = order;
                                }
                                if (blp.type.equals("underground"))
                                {
                                    dir.destination = "M";
                                }
                                dir.polyLine = joinRouteNames(oba_stop, response2);
                                lineDirections.add(dir);
                            }
                            // The group's encoded shape strings are kept as given, one per shape.
                            // polyLines stays null when the group has no shapes.
                            ObaShape[] shapes = stopGroup.getShapes();
                            String[] polyLines = null;
                            if (shapes.length > 0) {
                                polyLines = new String[shapes.length];
                                for (int i = 0; i < shapes.length; i++) {
                                    polyLines[i] = shapes[i].getRawPoints();
                                }
                            }
                            if (lineDirections.isEmpty()) continue;
                            RouteDetails dtails = new RouteDetails();
                            dtails.destination = dtails.headSign = AppUtils.toTitleCase(stopGroup.getName().toLowerCase());
                            dtails.lineDirections = lineDirections;
                            dtails.isActive = stopGroup.isActive();
                            dtails.polyLines = polyLines;
                            routes.put(strId, dtails);
                        }
                    }
                } else if (response2 != null) response2.getCode();
            }
        }
        // Last stage, run for every direction. Stops without an id are removed from the list. Each
        // remaining stop takes its shapeId from the description of the StopInfo that tx.f returns
        // for it, and keeps no shapeId when none is returned. A repository is opened and closed
        // for each direction.
        if (!routes.isEmpty()) {
            for (String k : routes.keySet()) {
                RouteDetails details = routes.get(k);
                ArrayList<LineDirection> directions = details.lineDirections;
                StopRepository repo = app.createDependencies();
                ArrayList<StopID> stops = new ArrayList<>();
                Iterator<LineDirection> iter;
                for (iter = directions.iterator(); iter.hasNext(); ) {
                    LineDirection direction = iter.next();
                    if (!direction.stopId.isEmpty()) {
                        stops.add(direction.stopId);
                        continue;
                    }
                    iter.remove();
                }
                ArrayList<AbstractStopInfoRetriever$StopInfo> stopInfos = repo.getStopInfos(stops);
                for (LineDirection direction : directions) {
                    AbstractStopInfoRetriever$StopInfo stopInfo = tx.f(stopInfos, direction.stopId);
                    if (stopInfo != null) {
                        direction.shapeId = stopInfo.description;
                        continue;
                    }
                    Objects.toString(direction.stopId);
                }
                repo.close();
            }
        }
        // The timestamp is set just before the copy. The returned object is a new BusLineParams
        // with the same field values, and its routes is the same map filled above.
        blp.timestamp = TimeUtils.now();
        return new BusLineParams(blp.type, blp.busLine, blp.selectionID, blp.timestamp, blp.hasWaitingTimes, blp.routes, blp.agency);
    }

    /**
     * Builds one day's departures for a route direction at a stop. When the stop is empty, the
     * first stop of the direction from findStopForDirection is used instead and replaces the stop
     * in the table. dtailsID must be a key of the form directionId-headsign, as built in
     * toBusLineParams. A key that matches nothing returns an empty table, not an error.
     */
    @Override
    public final TimeTable getTimeTable(String routeID, String dtailsID, StopID bstop, Date date) throws RetrieverException {
        TimeTable tableByDay = new TimeTable();
        tableByDay.timesByDay = new TreeMap<>();
        tableByDay.date = date;
        tableByDay.stopId = bstop;
        try {
            w_2 oba_route = findRoute(routeID);
            if(oba_route == null || TextUtils.isEmpty(oba_route.a)) throw new RetrieverException(2);
            if(bstop.isEmpty()) {
                ObaStop oba_stop = findStopForDirection(oba_route.a, dtailsID);
                if(oba_stop != null)
                {
                    bstop = new StopID(oba_stop.getId(), oba_stop.getStopCode());
                    tableByDay.stopId = bstop;
                }
            }
            if (bstop.isEmpty()) {
                bstop.toString();
                throw new RetrieverException(2);
            }
            ObaScheduleForStopRequest.Builder builder = new ObaScheduleForStopRequest.Builder(context, bstop.id);
            // The calendar copies the requested date into the Time fields. Both Calendar and Time
            // count months from 0, so the month needs no conversion.
            Calendar calendar = Calendar.getInstance(); calendar.setTime(date);
            Time time = new Time();
            time.year = calendar.get(Calendar.YEAR);
            time.month = calendar.get(Calendar.MONTH);
            time.monthDay = calendar.get(Calendar.DATE);
            builder.setDate(time);
            ObaScheduleForStopResponse response = builder.build().call();
            if(response != null && response.getCode()==200)
            {
                // When findRoute found an agency id, the agency's name is stored in the table's
                // routeId field.
                if (oba_route.c != null)
                {
                    ObaAgency agency = response.getAgency(oba_route.c);
                    tableByDay.routeId = agency.getName();
                }
                ObaRouteSchedule[] responseRouteSchedules = response.getRouteSchedules();
                for (ObaRouteSchedule rs: responseRouteSchedules) {
                    if (!rs.getRouteId().equals(oba_route.a)) continue;
                    for (int i=0; i<rs.getDirectionSchedules().length; i++) {
                        String key = "" + rs.getDirectionSchedules()[i].getId() +
                                "-"  + rs.getDirectionSchedules()[i].getTripHeadsign().toLowerCase().trim();
                        if(!key.equals(dtailsID)) continue;
                        ObaRouteSchedule.Time[] rsStopTimes = rs.getDirectionSchedules()[i].getStopTimes();
                        final List<String> trips = new ArrayList<>();
                        final List<Long> departures = new ArrayList<>();
                        // Only stop times with departures enabled count, and each trip contributes
                        // only its first such time, so a trip listed twice yields one departure.
                        // The departures are sorted and then split into hour and minute in the
                        // device zone. For example, 07:45 local time adds minute 45 under hour 7.
                        for (ObaRouteSchedule.Time st: rsStopTimes) {
                            if (!st.getDepartureEnabled()) continue;
                            if (!trips.contains(st.getTripId())) {
                                departures.add(st.getDepartureTime());
                                trips.add(st.getTripId());
                            }
                            calendar.setTimeInMillis(st.getDepartureTime());
                        }
                        Collections.sort(departures);
                        for (long l : departures) {
                            calendar.setTimeInMillis(l);
                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            int min = calendar.get(Calendar.MINUTE);
                            tableByDay.addTime(hour, min, l);
                        }
                        // Only the first direction that matches the key is used.
                        break;
                    }
                }
            } else {
                if (response != null) response.getCode();
                throw new RetrieverException(2);
            }
            return tableByDay;
        }
        catch(Exception e) {
            // RetrieverExceptions pass through unchanged. Any other failure, such as a runtime
            // exception while reading the response, is reported as code 1.
            if (e instanceof RetrieverException) throw e;
            else throw new RetrieverException(1);
        }
    }

    /**
     * Builds the arrivals board for the first stop in the list and ignores the others. Predicted
     * arrivals go to departures. Scheduled-only arrivals for today go to arrivals unless
     * hide_scheduled is set. Lines that serve the stop but appear in neither list get an
     * unavailable entry in cancellations. The local repository is opened once and closed just
     * before the normal return.
     */
    @Override
    public final WaitingTimeResults getWaitingTimes(ArrayList<StopID> stops) throws RetrieverException {
        refresh();

        StopID stopID = stops.get(0);
        boolean hideScheduled = settings.prefs.getBoolean("hide_scheduled", false);
        WaitingTimeResults wtr = new WaitingTimeResults();
        wtr.arrivalsList = new ArrayList<>();
        wtr.updatedAt = 0;
        wtr.source = "bus";
        wtr.status = "romamobilita.it";
        wtr.updatedAt = TimeUtils.now();

        String bcode = stopID.code.trim();
        String stopId = stopID.id.trim();
        ObaStop oba_stop = findStop(bcode);
        // A stop found by its code wins over the given id. A stop with neither throws code 4.
        if (oba_stop != null) stopId = oba_stop.getId();
        if (TextUtils.isEmpty(stopId))
        {
            stopID.toString();
            throw new RetrieverException(4);
        }

        ObaArrivalInfoRequest.Builder builder = new ObaArrivalInfoRequest.Builder(context, stopId, 120);
        ObaArrivalInfoRequest rq = builder.build();
        // The request bypasses the cache so the board shows current predictions. A failed request
        // throws code 2.
        rq.setNoCache();
        ObaArrivalInfoResponse response = rq.call();
        if(response == null || response.getCode()!= 200) {
            if (response != null) response.getCode();
            throw new RetrieverException(2);
        }
        // The stop returned with the arrivals replaces the one from findStop. Its name becomes the
        // board's direction, and its route ids feed the alerts list.
        oba_stop = response.getStop();
        ObaArrivalInfo[] arrivalInfo = response.getArrivalInfo();
        WaitingTimeResults.Arrivals arrivalInfo1 = new WaitingTimeResults.Arrivals();
        arrivalInfo1.departures = new ArrayList<>();
        arrivalInfo1.arrivals = new ArrayList<>();
        arrivalInfo1.cancellations = new ArrayList<>();
        arrivalInfo1.alerts = new ArrayList<>();
        arrivalInfo1.direction = oba_stop.getName();
        arrivalInfo1.stopId = new StopID(stopId, bcode);

        StopRepository repo = app.createDependencies();
        ArrayList<String> routes = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        Date currentTime = new Date();
        for (ObaArrivalInfo i : arrivalInfo) {
            String routeId = i.getShortName();
            String vehicleLabel = i.getVehicleLabel().trim();
            // Arrivals without a trip status are skipped entirely.
            if (i.getTripStatus() != null) {
                int scheduledActiveStop = i.getTripStatus().getBlockTripSequence();
                // A predicted arrival is skipped when its block trip sequence differs from the one
                // its trip status reports. Scheduled-only arrivals are kept either way.
                if (i.getBlockTripSequence() != scheduledActiveStop && i.getPredicted()) {
                    i.getTripId();
                    i.getTripStatus().getActiveTripId();
                    i.getBlockTripSequence();
                    i.getNumberOfStopsAway();
                    continue;
                }
                int numStops = i.getNumberOfStopsAway();
                // Fields are filled as follows: stopCode holds the route short name, routeName the
                // vehicle label, cancelled the origin-terminus flag, isAccessible whether the
                // arrival is predicted, occupancy the number of stops away, and trackingId the
                // occupancy status. Origin-terminus arrivals also carry the terminus's next
                // departures and report 0 stops away. Scheduled arrivals also report 0.
                if (numStops >= 0) {
                    WaitingTimeResults.WaitingTime nirWt = new WaitingTimeResults.WaitingTime();
                    nirWt.stopCode = routeId;
                    nirWt.routeName = vehicleLabel;
                    nirWt.destination = AppUtils.toTitleCase(i.getHeadsign().toLowerCase());
                    nirWt.cancelled = i.getOriginTerminus();
                    if (nirWt.cancelled)
                        nirWt.timestamps = i.getOriginTerminusNextDepartures();
                    nirWt.isAccessible = i.getPredicted();
                    if (nirWt.cancelled) numStops = 0;
                    nirWt.occupancy = numStops;
                    if (!i.getOccupancyStatus().isEmpty())
                        nirWt.trackingId = i.getOccupancyStatus();
                    if (!nirWt.isAccessible) nirWt.occupancy = 0;
                    // scheduledTime carries the direction key prefixed with _DIRECTION_ID_, for
                    // example _DIRECTION_ID_0-termini. The active trip must be present in the
                    // response's references.
                    nirWt.scheduledTime = "_DIRECTION_ID_" + response.getRefs().getTrip(i.getTripStatus().getActiveTripId()).getDirectionId()
                            + "-" + i.getHeadsign().toLowerCase().trim();
                    nirWt.isExpress = i.getStopSequence() == 0;

                    // At the first stop (sequence 0, which is also stored in isExpress) the
                    // departure time is used; elsewhere the arrival time is used. In both cases a
                    // positive predicted time wins over the scheduled one.
                    long mtimes = i.getStopSequence() == 0 ? (i.getPredictedDepartureTime() > 0)?i.getPredictedDepartureTime():i.getScheduledDepartureTime()
                            : (i.getPredictedArrivalTime() > 0)?i.getPredictedArrivalTime():i.getScheduledArrivalTime();

                    // Origin-terminus arrivals and arrivals with no time get no countdown. Times a
                    // whole second or more in the past are skipped. Minutes are truncated, so a
                    // time 170 s ahead gives 2.
                    if (!nirWt.cancelled && mtimes != 0) {
                        long diff = mtimes - currentTime.getTime();
                        long delayMinutes = (diff / 1000) / 60;
                        if (diff / 1000 < 0) continue;
                        if (nirWt.isAccessible) {
                            // For predicted times, the minute rounds up when more than 50 seconds
                            // are left over. 171 s is 2 min 51 s and so gives 3 minutes, while 170
                            // s stays at 2. The expected time is then now plus those minutes, not
                            // the raw predicted instant.
                            if ((diff / 1000) % 60 > 50) {  // add to the delay if seconds over 50
                                delayMinutes++;
                            }

                            nirWt.delayMinutes = (int) delayMinutes;
                            nirWt.vehicleId = Integer.toString(nirWt.delayMinutes);
                            nirWt.realtime = nirWt.delayMinutes == 0;
                            calendar.setTime(currentTime);
                            calendar.add(Calendar.MINUTE, nirWt.delayMinutes);
                            nirWt.expectedTime = calendar.getTime();
                        } else {
                            // Scheduled arrivals keep the truncated minutes and the exact
                            // scheduled instant as expectedTime.
                            nirWt.delayMinutes = (int) delayMinutes;
                            nirWt.vehicleId = Integer.toString(nirWt.delayMinutes);
                            nirWt.realtime = nirWt.delayMinutes == 0;
                            nirWt.expectedTime = new Date(mtimes);
                        }
                    }
                    // isLive marks routes whose name starts with N, in either case.
                    nirWt.isLive = nirWt.stopCode.toUpperCase().startsWith("N");
                    if (nirWt.isAccessible) {
                        arrivalInfo1.departures.add(nirWt);
                        routes.add(nirWt.stopCode);
                    } else {
                        // Scheduled entries are shown only when their scheduled departure falls on
                        // today's date in the device zone, so a scheduled trip for tomorrow is
                        // dropped.
                        Date dd = new Date(i.getScheduledDepartureTime());
                        LocalDate ld1 = dd.toInstant()
                                .atZone(ZoneId.systemDefault())
                                .toLocalDate();
                        LocalDate ld2 = currentTime.toInstant()
                                .atZone(ZoneId.systemDefault())
                                .toLocalDate();
                        if (ld1.equals(ld2) && !hideScheduled)
                            arrivalInfo1.arrivals.add(nirWt);
                    }
                }
            }
        }
        // Scheduled entries are thinned per route unless the stop exists in the local repository,
        // in which case all of them are kept. Otherwise, the first scheduled entry for a route
        // with no prediction is kept, and any later one for a route already seen is removed. For
        // example, route 64 with one prediction and two scheduled entries keeps only the
        // prediction.
        boolean hasStopInfo = repo.getStopById(bcode) != null;
        for (Iterator<WaitingTimeResults.WaitingTime> it = arrivalInfo1.arrivals.iterator(); it.hasNext(); ) {
            WaitingTimeResults.WaitingTime dep = it.next();
            if (!routes.contains(dep.stopCode)) routes.add(dep.stopCode);
            else if (!hasStopInfo) it.remove();
        }
        // alerts lists every line that serves the stop, named by the same rules as joinRouteNames.
        List<ObaRoute> routeList = response.getRoutes(oba_stop.getRouteIds());
        ArrayList<String> alerts  = new ArrayList<>();
        for (ObaRoute rt : routeList) {
            String routeName = rt.getShortName();
            String route2 = rt.getLongName();
            if (TextUtils.isEmpty(routeName)) {
               if (!TextUtils.isEmpty(route2)) routeName = route2;
               else routeName = "";
            }

            if (routeName.isEmpty()) continue;
            if (!routeName.startsWith("n")) alerts.add(routeName.toUpperCase());
            else alerts.add(routeName);
        }
        arrivalInfo1.alerts = alerts;
        wtr.arrivalsList.add(arrivalInfo1);
        wtr.arrivalsList.get(0).stopId = new StopID(stopId, bcode);
        // A stop that is found in the local repository gets the platform name M.
        if (hasStopInfo) wtr.arrivalsList.get(0).platformName = "M";

        if (!wtr.arrivalsList.isEmpty()) {
            WaitingTimeResults.Arrivals wta = wtr.arrivalsList.get(0);
            ArrayList<String> names = wtr.arrivalsList.get(0).alerts;
            // Each serving line that is absent from both departures and arrivals, compared without
            // regard to case, gets a placeholder in cancellations with the unavailable text, so
            // the board still shows that line.
            for (final String name : names) {
                String routeName = name.toUpperCase();
                boolean existsInDepartures = false;
                for (int i = 0; i < wta.departures.size(); i++) {
                    if (routeName.equalsIgnoreCase(wta.departures.get(i).stopCode)) {
                        existsInDepartures = true;
                        break;
                    }
                }
                if (existsInDepartures) {
                    continue;
                }
                if (arrivalInfo1.arrivals != null)
                    for (int i = 0; i < arrivalInfo1.arrivals.size(); i++) {
                        if (routeName.equalsIgnoreCase(arrivalInfo1.arrivals.get(i).stopCode)) {
                            existsInDepartures = true;
                            break;
                        }
                    }
                if (existsInDepartures) {
                    continue;
                }
                WaitingTimeResults.WaitingTime wt = new WaitingTimeResults.WaitingTime();
                boolean live = routeName.startsWith("N");
                // Lines starting with n or N keep their original spelling and are marked live.
                // Other lines are stored upper-cased.
                if (!live) wt.stopCode = routeName;
                else wt.stopCode = name;
                wt.wheelchairAccessible = true;
                wt.isLive = live;
                wt.destination = context.getString(R.string.unavailable);
                wta.cancellations.add(wt);
            }

            // When the board is still completely empty, the lines come from the comma-separated
            // routes of the local stop record. Each one is added both as an alert and as an
            // unavailable placeholder.
            if (wta.departures.isEmpty() && wta.cancellations.isEmpty() && wta.arrivals.isEmpty()) {
                AbstractStopInfoRetriever$StopInfo stopInfo = repo.getStopInfo(new StopID("", bcode));
                if (stopInfo != null) {
                    String[] lines = TextUtils.split(stopInfo.routes, ",");
                    for (String l : lines) {
                        WaitingTimeResults.WaitingTime wt = new WaitingTimeResults.WaitingTime();
                        boolean live = l.toUpperCase().startsWith("N");
                        if (!live) wt.stopCode = l.toUpperCase();
                        else wt.stopCode = l;
                        wt.wheelchairAccessible = true;
                        wt.isLive = live;
                        wt.destination = context.getString(R.string.unavailable);
                        wtr.arrivalsList.get(0).alerts.add(wt.stopCode);
                        wtr.arrivalsList.get(0).cancellations.add(wt);
                    }
                }
            }
        }
        repo.close();
        return wtr;
    }

    /**
     * Resolves a user-visible line name to the server's route. It searches routes within radius
     * 40000 of the fallback location, with the name as the query, and returns the first route
     * whose short name equals the name, ignoring case and surrounding spaces. The route id goes in
     * a, the short name in b and the agency id in c. A search with no exact match clears the
     * cached responses for that query. A failed request returns null without clearing anything.
     */
    public final w_2 findRoute(String route) {
        refresh();
        ObaRoutesForLocationRequest.Builder builder = new ObaRoutesForLocationRequest.Builder(context, AppUtils.getFallbackLocation(context));
        ObaRoutesForLocationResponse response = builder.setRadius(40000).setQuery(route).build().call();
        if(response != null && response.getCode()==200) {
            for (ObaRoute r : response.getRoutesForLocation()) {
                String shortName = r.getShortName();
                if(shortName.trim().toUpperCase().compareTo(route.trim().toUpperCase()) ==0)
                {
                    w_2 routeInfo = new w_2();
                    routeInfo.a = r.getId();
                    routeInfo.b = shortName;
                    routeInfo.c = r.getAgencyId();
                    return routeInfo;
                }
            }
            clearCachedEntries("routes-for-location", "query=" + route);
            return null;
        } else {
            if (response != null ) {
                StringBuilder sb = new StringBuilder(" code:");
                sb.append(response.getCode());
            }
            return null;
        }
    }

    /**
     * Resolves a stop code with the same kind of location search and returns the first stop the
     * server lists, without comparing its code to the query. An empty result clears the cached
     * stops-for-location entries for that query. A failed request returns null.
     */
    public final ObaStop findStop(String stopCode) {
        refresh();
        ObaStopsForLocationRequest.Builder builder = new ObaStopsForLocationRequest.Builder(context, AppUtils.getFallbackLocation(context));
        ObaStopsForLocationResponse response = builder.setRadius(40000).setQuery(stopCode).build().call();
        if(response != null && response.getCode()==200) {
            ObaStop[] stops = response.getStops();
            if (stops.length == 0)
            {
                clearCachedEntries("stops-for-location", "query=" + stopCode);
                return null;
            }
            return stops[0];
        }
        else {
           if (response != null) {
                StringBuilder sb = new StringBuilder(" code:");
                sb.append(response.getCode());
            }
            return null;
        }
    }

    /**
     * Finds the stop where a direction starts; getTimeTable uses it when no stop was given. It
     * scans the route's scheduled trips, uncached, for the direction key and takes the first stop
     * of the matching trip's schedule. When several trips match, the last one scanned decides. If
     * none matches, the first stop of the stops-for-route group with the same key is used. The
     * result is null when both fail.
     */
    public final ObaStop findStopForDirection(String routeID, String directionHeadSign) {
        ObaStop obaStop = null;
        if(TextUtils.isEmpty(routeID)) return obaStop;
        ObaTripsForRouteRequest trReq = new ObaTripsForRouteRequest.Builder(context, routeID)
                .setIncludeStatus(false)
                .setIncludeSchedule(true)
                .build();
        trReq.setNoCache();
        ObaTripsForRouteResponse response = trReq.call();
        if(response != null && response.getCode()==200) {
            ObaTripDetails[] obaTrips = response.getTrips();
            for (ObaTripDetails td : obaTrips)
            {
                String directionHeadSign2;
                String directionID;
                ObaTrip t = response.getTrip(td.getId());
                directionID = t.getRouteId();
                directionHeadSign2 = "" + Integer.toString(t.getDirectionId()) + "-" + t.getHeadsign().toLowerCase().trim();
                if(!routeID.equals(directionID) || !directionHeadSign2.equals(directionHeadSign)) continue;
                ObaTripSchedule sd = td.getSchedule();
                ObaTripSchedule.StopTime[] st = sd.getStopTimes();
                if (st.length>0) {
                    obaStop = response.getStop(st[0].getStopId());
                }
            }
        }
        if (obaStop == null) {
            ObaStopsForRouteRequest.Builder builder = new ObaStopsForRouteRequest.Builder(context, routeID);
            builder.setIncludeShapes(false);
            builder.setVersion("200");

            ObaStopsForRouteResponse response2 = builder.build().call();
            if(response2 != null && response2.getCode()==200) {
                ObaStopGrouping[] stopGroupings = response2.getStopGroupings();
                for (ObaStopGrouping sg: stopGroupings)
                {
                    if (!sg.getType().equals("group_destination")) continue;
                    for (ObaStopGroup stopGroup : sg.getStopGroups()) {
                        String strId = stopGroup.getId() + "-" + stopGroup.getName().toLowerCase().trim();
                        if (!strId.equals(directionHeadSign)) continue;
                        // The break leaves only the group loop, so a match in a later grouping
                        // would replace this one.
                        obaStop = response2.getStop(stopGroup.getStopIds()[0]);
                        break;
                    }
                }
            }
            else {
                if (response2 != null) {
                    StringBuilder sb = new StringBuilder(" code:");
                    sb.append(response2.getCode());
                }
            }
        }

        return obaStop;
    }

    /**
     * Converts a planner response into a JourneyInfo with one journey item per itinerary and one
     * leg record per leg. Each leg record carries the mode, line, decoded path, times, endpoints
     * and alerts. The method then prefixes the stop codes of each leg, replaces the first origin
     * name with the typed address, and sorts the items. A planner error with any id other than 409
     * sets noTransfers and returns with no items; a missing plan sets noTransfers as well.
     */
    public final JourneyInfo buildJourneyInfo(DataRetriever$JourneyPlannerInput input, Response response)
    {
        JourneyInfo ji = new JourneyInfo();
        ji.origins = new ArrayList<>();
        ji.destinations = new ArrayList<>();
        ji.wheelchairAccessible = false;
        ji.bikesAllowed = false;
        ji.noTransfers = false;
        ji.realtimeOnly = false;
        ji.departureTime = null;
        ji.extras = new Bundle();
        ji.journeyItems = new ArrayList<>();

        ji.wheelchairAccessible = false;
        ji.noTransfers = false;
        ji.bikesAllowed = false;
        // realtimeOnly is set for time mode 1; planJourney reads the same input field and sends
        // arriveBy=true for 2.
        ji.realtimeOnly = input.timeMode == 1;
        ji.departureTime = input.date;

        final DataRetriever$JourneyPlannerInput.Address a1 = input.from;
        final DataRetriever$JourneyPlannerInput.Address a2 = input.to;
        // origins and destinations hold only the typed addresses, and their coordinates are left
        // unset.
        final AddressDetails d1 = new AddressDetails(); d1.name = a1.address;
        ji.origins.add(d1);
        final AddressDetails d2 = new AddressDetails(); d2.name = a2.address;
        ji.destinations.add(d2);
        PlannerError err = response.error;
        if(err != null && err.getId()!=409) {
            ji.noTransfers = true;
            return ji;
        }
        TripPlan plan = response.plan;
        if(plan != null) {
            for (Itinerary it : plan.itineraries) {
                JourneyInfo.JourneyItem ji2 = new JourneyInfo.JourneyItem();
                ji2.legs = new ArrayList<>(); ji2.title = null; ji2.changes = 0; ji2.walking = false;
                ji2.departure = null; ji2.arrival = null; ji2.stopCount = 0;
                // Start and end times come as epoch milliseconds in strings, and a value that is
                // not numeric throws here.
                long l = Long.parseLong(it.startTime);
                ji2.departure = new Date(l);
                l = Long.parseLong(it.endTime);
                ji2.arrival = new Date(l);
                ji2.changes = it.transfers;
                l = it.duration;
                // The title shows the itinerary duration in seconds as hours and minutes. For
                // example, 5400 gives 01:30 and 59 gives 00:00.
                ji2.title = String.format(Locale.ROOT, "%02d:%02d", (int)(l/3600), (int)(l%3600)/60);
                ArrayList<JourneyInfo.JourneyItem.JourneyDetails> j3 = ji2.legs;
                for (Leg leg : it.legs) {
                    JourneyInfo.JourneyItem.JourneyDetails jd = new JourneyInfo.JourneyItem.JourneyDetails();
                    JourneyInfo.JourneyItem.JourneyDetails.MeansDetails me = new JourneyInfo.JourneyItem.JourneyDetails.MeansDetails();
                    me.vehicleType = TransportMode.UNKNOWN; me.label = ""; me.colour = ""; me.textColour = "";
                    me.codes = new ArrayList<>(); me.serviceType = ServiceType.UNKNOWN;
                    // The checks run in order and the last match wins, so a mode set containing
                    // both WALK and BUS gives BUS. A mode that matches none of them stays UNKNOWN.
                    TraverseModeSet tmodes = new TraverseModeSet(leg.mode);
                    if (tmodes.getModes().contains(TraverseMode.WALK)) me.vehicleType = TransportMode.FOOT_PATH_1;
                    if (tmodes.contains(TraverseMode.BUS)) me.vehicleType = TransportMode.BUS;
                    if (tmodes.contains(TraverseMode.SUBWAY)) me.vehicleType = TransportMode.UNDERGROUND;
                    if (tmodes.contains(TraverseMode.RAIL)) me.vehicleType = TransportMode.NATIONAL_RAIL;
                    if (tmodes.contains(TraverseMode.TRAM)) me.vehicleType = TransportMode.TRAM;
                    if (me.vehicleType != TransportMode.FOOT_PATH_1)
                    {
                        // For transit legs, colour holds the route short name and textColour holds
                        // the route. The label uses the long name first, then the short name, then
                        // the route.
                        me.colour = leg.routeShortName; me.textColour = leg.route;
                        if (!TextUtils.isEmpty(leg.routeLongName)) me.label = leg.routeLongName;
                        else if (!TextUtils.isEmpty(leg.routeShortName)) me.label = me.colour;
                        else me.label = leg.route;
                        // Underground legs get a line from the route name. MEA or Metro A gives A;
                        // MEB or Metro B gives B; MEB1, MEBCom1 or Metro B1 gives B1; MEC or Metro
                        // C gives C. Anything else gives UNKNOWN.
                        if (me.vehicleType == TransportMode.UNDERGROUND) {
                            final String lName = leg.route;
                            ServiceType st = ServiceType.C;
                            final ServiceType lineB1 = ServiceType.B1;
                            final ServiceType lineA = ServiceType.A;
                            if (lName.compareTo("MEA") != 0) {
                                if (lName.compareTo("MEB") == 0) {
                                    st = ServiceType.B;
                                }
                                else if (lName.compareTo("MEB1") != 0 && lName.compareTo("MEBCom1") != 0) {
                                    if (lName.compareTo("MEC") != 0) {
                                        if (lName.compareTo("Metro A") != 0 && lName.compareTo("Metro B") != 0) {
                                            if (lName.compareTo("Metro B1") == 0) {
                                                st = lineB1;
                                            }
                                            else if (lName.compareTo("Metro C") != 0) {
                                                st = ServiceType.UNKNOWN;
                                            }
                                        } else st = lName.compareTo("Metro B") == 0 ? ServiceType.B : lineA;
                                    } else st = ServiceType.C;
                                }
                                else st = lineB1;
                            }
                            else st = lineA;
                            me.serviceType = st;
                        }
                    }
                    // The headsign becomes the only code of the transport entry, and intermediate
                    // stops are recorded by name only.
                    if (leg.headsign != null) me.codes.add(leg.headsign);
                    jd.means.add(me);

                    if (leg.intermediateStops != null) {
                        for (Place place : leg.intermediateStops) {
                            jd.stopIds.add(place.name);
                        }
                    }
                    // decode the encoded polyline of the leg
                    String geom = leg.legGeometry.getPoints();
                    ArrayList<LocationCoords> shape = new ArrayList<>();
                    // Encoded-polyline decoding. Each value is read in 5-bit groups, starting from
                    // the character code minus 63; a group of 0x20 or more means another group
                    // follows. The lowest bit of the result gives the sign, so 3 decodes to -2 and
                    // 4 decodes to 2. Each value is a delta added to a running sum and scaled by
                    // 1e5 into degrees. A truncated string throws.
                    int index = 0;
                    int len = geom.length();
                    int lat = 0;
                    int lng = 0;

                    while (index < len) {
                        int b;
                        int shift = 0;
                        int result = 0;
                        do {
                            b = geom.charAt(index++) - 63;
                            result |= (b & 0x1F) << shift;
                            shift += 5;
                        } while (b >= 0x20);
                        int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                        lat += dlat;

                        shift = 0;
                        result = 0;
                        do {
                            b = geom.charAt(index++) - 63;
                            result |= (b & 0x1F) << shift;
                            shift += 5;
                        } while (b >= 0x20);
                        int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                        lng += dlng;

                        shape.add(new LocationCoords((( double) lat / 1E5), (( double) lng / 1E5)));
                    }
                    // The decoded points are stored as the leg's stops, one per path vertex.
                    jd.stops = new ArrayList<>(shape);
                    // Leg fields are reused. cancelled holds the real-time flag, operatorName and
                    // lineName hold the start and end as HH:mm, duration holds the distance
                    // truncated to an int, and destination holds the duration divided by 60, so
                    // 125 gives "2".
                    jd.cancelled = leg.realTime;
                    jd.operatorName = formatTime(leg.startTime);
                    jd.lineName = formatTime(leg.endTime);
                    jd.duration = leg.distance.intValue();
                    jd.destination = Long.toString(leg.duration/60);
                    final AddressDetails fdetails = toAddressDetails(leg.from, leg);
                    final AddressDetails tdetails = toAddressDetails(leg.to, leg);
                    jd.originCoords = new LocationCoords(fdetails.longitude, fdetails.latitude);
                    // originId and notes both get the origin's stop or platform code, and
                    // destinationId and status get the destination's. notes and status receive a
                    // prefix word further down.
                    jd.originId = jd.notes = fdetails.postcode;
                    jd.originName = AppUtils.toTitleCase(fdetails.name.toLowerCase(Locale.UK));
                    jd.destinationId = jd.status = tdetails.postcode;
                    jd.destinationName = AppUtils.toTitleCase(tdetails.name.toLowerCase(Locale.UK));
                    jd.destinationCoords = new LocationCoords(tdetails.longitude, tdetails.latitude);

                    // Each alert becomes an info text: the start date is formatted as dd MMM yyyy
                    // HH:mm, and the HTML header and description are reduced to plain text. Alerts
                    // with neither text are dropped. An alert whose start date is not numeric is
                    // skipped by the catch.
                    if (leg.alerts != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.UK);
                        for (Alerts a : leg.alerts)
                        {
                            try {
                                InfoTexts.InfoText text = new InfoTexts.InfoText();
                                text.subtitle = sdf.format(Long.parseLong(a.effectiveStartDate));
                                if (a.alertUrl != null) text.link = a.alertUrl;
                                if (a.alertDescriptionText != null)
                                    text.body = String.valueOf(Html.fromHtml(a.alertDescriptionText.trim()));
                                if (a.alertHeaderText != null)
                                    text.title = String.valueOf(Html.fromHtml(a.alertHeaderText.trim()));
                                if (!TextUtils.isEmpty(text.body) || !TextUtils.isEmpty(text.title))
                                    jd.infoTexts.texts.add(text);
                            }
                            catch(Exception ignored) {}
                        }
                    }
                    j3.add(jd);
                }
                ji.journeyItems.add(ji2);
            }
        }
        else {
            ji.noTransfers = true;
        }
        Context context0 = context;
        for (int i = 0; i < ji.journeyItems.size(); i++)
        {
            ArrayList<JourneyInfo.JourneyItem.JourneyDetails> dtails = ji.journeyItems.get(i).legs;

            // pre words
            for (int k = 0; k < dtails.size(); k++)
            {
                JourneyInfo.JourneyItem.JourneyDetails ddd = dtails.get(k);
                // The prefix for notes is chosen by the leg's transport ordinal. Ordinal 0 uses
                // bus_abbr. Ordinal 1 uses no word, which blanks notes. Any other ordinal starts
                // from stop_away_pre, and the previous leg's ordinal 0 or 1 may then override it
                // in the same way. A leg without a transport entry keeps stop_away_pre.
                boolean show = false;
                String prependWord = context0.getString(R.string.stop_away_pre);
                final ArrayList<JourneyInfo.JourneyItem.JourneyDetails.MeansDetails> dd = ddd.means;
                if (!dd.isEmpty())
                {
                    int v = dd.get(0).vehicleType.ordinal();
                    if (v != 0) {
                        if (v != 1) {
                            show = true;
                        }
                        else {
                            prependWord = "";
                        }
                    } else {
                        prependWord = context0.getString(R.string.bus_abbr);
                    }
                }

                if (show && k - 1 > 0)
                {
                    JourneyInfo.JourneyItem.JourneyDetails prev = dtails.get(k - 1);
                    if (!prev.means.isEmpty())
                    {
                        int v = prev.means.get(0).vehicleType.ordinal();
                        if (v != 0) {
                            if (v == 1) prependWord = "";
                        }
                        else  prependWord = context0.getString(R.string.bus_abbr);
                    }
                }
                // An empty code or an empty prefix leaves notes empty. Otherwise the code 70123
                // with the bus_abbr word becomes that word, a space and 70123.
                if (ddd.notes.isEmpty() || prependWord.isEmpty()) ddd.notes = "";
                else ddd.notes = prependWord + " " + ddd.notes;
            }

            // The same choice is made for status, which holds the destination code, except that
            // the neighbour consulted is the next leg.
            for (int k = 0; k < dtails.size(); k++)
            {
                JourneyInfo.JourneyItem.JourneyDetails ddd = dtails.get(k);
                boolean show = false;
                String prependWord = context0.getString(R.string.stop_away_pre);
                final ArrayList<JourneyInfo.JourneyItem.JourneyDetails.MeansDetails> dd = ddd.means;
                if (!dd.isEmpty())
                {
                    int v = dd.get(0).vehicleType.ordinal();
                    if (v != 0) {
                        if (v != 1) {
                            show = true;
                        }
                        else {
                            prependWord = "";
                        }
                    } else {
                        prependWord = context0.getString(R.string.bus_abbr);
                    }
                }

                if (show && k + 1 < dtails.size())
                {
                    JourneyInfo.JourneyItem.JourneyDetails next = dtails.get(k + 1);
                    if (!next.means.isEmpty())
                    {
                        int v = next.means.get(0).vehicleType.ordinal();
                        if (v != 0) {
                            if (v == 1) prependWord = "";
                        }
                        else  prependWord = context0.getString(R.string.bus_abbr);
                    }
                }
                if (ddd.status.isEmpty() || prependWord.isEmpty()) ddd.status = "";
                else ddd.status = prependWord + " " + ddd.status;
            }
        }

        // add source and dest
        for (int i = 0; i < ji.journeyItems.size(); i++)
        {
            ArrayList<JourneyInfo.JourneyItem.JourneyDetails> dtails = ji.journeyItems.get(i).legs;
            if (!dtails.isEmpty())
            {
               // The first leg's origin name is replaced by the address the user typed, overriding
               // the title-cased name taken from the planner.
               dtails.get(0).originName = input.from.address;
               ((JourneyInfo.JourneyItem.JourneyDetails) f6_2.n(1, dtails)).destinationName = input.to.address;
            }

        }
        Collections.sort(ji.journeyItems, new a8.i_2(8));
        return ji;
    }

    /**
     * Removes every cached HTTP response whose key contains the endpoint name and, at or after it,
     * the query text. The match is by substring, so clearing query=6 also drops entries for
     * query=64. Any exception during the walk is swallowed and leaves the cache partly cleared.
     */
    public final void clearCachedEntries(String endpoint, String query)
    {
        // drop the cached responses of this endpoint for this query
        try {
            ResponseCache cache = httpClient.cache;
            for (CacheKeyIterator iter = new CacheKeyIterator(cache); iter.hasNext(); ) {
                String k = (String)iter.next();
                if (k.indexOf(endpoint) == -1) continue;
                if (k.indexOf(query, k.indexOf(endpoint)) == -1) continue;
                iter.remove();
            }
        }
        catch (Exception ignored) {}
    }
}
