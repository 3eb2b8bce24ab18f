// Stand-in for the transit servers the app calls (OneBusAway-style REST API, trip planner,
// alerts feed, geocoder): a small HTTP server on 127.0.0.1 that computes every answer from
// data.json beside this class and from the request.
package transit;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class TransitServer {
    public static final String PROPERTY = "calrera.transit.base";
    private static TransitServer running;

    private final HttpServer server;
    private final JsonObject data;
    private final ZoneId zone;
    private final String agency;
    private final Map<String, JsonObject> stops = new LinkedHashMap<>();
    private final Map<String, JsonObject> routes = new LinkedHashMap<>();
    public final String base;

    /** Starts the server once per JVM on a free port and publishes its address as calrera.transit.base. */
    public static synchronized String startDefault() {
        if (running == null) {
            try {
                running = new TransitServer();
            } catch (IOException e) {
                throw new IllegalStateException("transit stand-in did not start", e);
            }
            System.setProperty(PROPERTY, running.base);
        }
        return running.base;
    }

    /** Changes a value that /config serves, as an edit of the remote config on the server does. */
    public static synchronized void setConfig(String key, String value) {
        running.data.getAsJsonObject("config").addProperty(key, value);
    }

    private TransitServer() throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                TransitServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        JsonObject ag = data.getAsJsonObject("agency");
        agency = ag.get("id").getAsString();
        zone = ZoneId.of(ag.get("timezone").getAsString());
        for (JsonElement e : data.getAsJsonArray("stops")) stops.put(agency + "_" + str(e, "code"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("routes")) routes.put(agency + "_" + str(e, "shortName"), e.getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "transit-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        // started from a daemon thread so that its dispatcher thread is a daemon too
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- request dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        int status = 200;
        JsonObject body;
        try {
            long now = System.currentTimeMillis();
            if (path.startsWith("/api/where/")) {
                String[] p = path.substring("/api/where/".length()).replace(".json", "").split("/", 2);
                // OneBusAway requires a key parameter on these calls and answers a missing or
                // invalid one with a permission error; no method here reads key, so every request
                // is served.
                body = oba(p[0], p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : null, q, now);
                status = body.get("code").getAsInt();
            } else if (path.endsWith("/plan")) {
                body = plan(q, now);
            } else if (path.equals("/config")) {
                body = new JsonObject();
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("config").entrySet())
                    body.addProperty(e.getKey(), e.getValue().getAsString().replace("{base}", base));
            } else if (path.equals("/alerts")) {
                body = alerts(now);
            } else if (path.startsWith("/geocoding/")) {
                if (q.getOrDefault("api_key", "").isEmpty()) {
                    status = 401;
                    body = new JsonObject();
                    body.addProperty("error", "api_key required");
                } else {
                    body = path.endsWith("/autocomplete") ? autocomplete(q) : placeDetails(q);
                }
            } else {
                status = 404;
                body = new JsonObject();
                body.addProperty("error", "no such path: " + path);
            }
        } catch (RuntimeException e) {
            status = 400;
            body = new JsonObject();
            body.addProperty("error", String.valueOf(e));
        }
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject oba(String method, String id, Map<String, String> q, long now) {
        Refs refs = new Refs();
        JsonObject d = new JsonObject();
        switch (method) {
            case "stops-for-location": {
                JsonArray list = new JsonArray();
                for (String sid : near(q)) {
                    JsonObject s = stops.get(sid);
                    String query = q.get("query");
                    if (query != null && !query.trim().equalsIgnoreCase(str(s, "code"))) continue;
                    list.add(refs.stop(sid));
                }
                // Unlike OneBusAway list responses, this one carries no limitExceeded or
                // outOfRange flag.
                d.add("list", list);
                break;
            }
            case "routes-for-location": {
                Set<String> rids = new LinkedHashSet<>();
                for (String sid : near(q)) rids.addAll(routesOf(sid));
                JsonArray list = new JsonArray();
                for (String rid : rids) {
                    String query = q.get("query");
                    if (query != null && !query.trim().equalsIgnoreCase(str(routes.get(rid), "shortName"))) continue;
                    list.add(refs.route(rid));
                }
                d.add("list", list);
                break;
            }
            case "arrivals-and-departures-for-stop": {
                if (!stops.containsKey(id)) return error(404, now);
                d.add("entry", arrivals(id, q, now, refs));
                break;
            }
            case "schedule-for-stop": {
                if (!stops.containsKey(id)) return error(404, now);
                d.add("entry", schedule(id, q.containsKey("date") ? LocalDate.parse(q.get("date")) : LocalDate.now(zone), refs));
                break;
            }
            case "stops-for-route": {
                if (!routes.containsKey(id)) return error(404, now);
                d.add("entry", stopsForRoute(id, !"false".equals(q.get("includePolylines")), refs));
                break;
            }
            case "trips-for-route": {
                if (!routes.containsKey(id)) return error(404, now);
                d.add("list", tripsForRoute(id, "true".equals(q.get("includeStatus")),
                        !"false".equals(q.get("includeSchedule")), now, refs));
                break;
            }
            case "shape": {
                String[] p = id.split("_");
                JsonObject r = routes.get(agency + "_" + p[p.length - 2]);
                if (r == null || direction(r, Integer.parseInt(p[p.length - 1])) == null) return error(404, now);
                JsonObject e = new JsonObject();
                List<String> st = dirStops(direction(r, Integer.parseInt(p[p.length - 1])));
                // The shape is straight segments between the direction's stop coordinates, whereas
                // a real trip shape traces the vehicle's path along the streets.
                e.addProperty("points", encode(points(st)));
                e.addProperty("length", st.size());
                d.add("entry", e);
                break;
            }
            default:
                return error(404, now);
        }
        d.add("references", refs.json());
        JsonObject res = envelope(200, "OK", now);
        res.add("data", d);
        return res;
    }

    private JsonObject envelope(int code, String text, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("currentTime", now);
        o.addProperty("text", text);
        o.addProperty("version", 2);
        return o;
    }

    private JsonObject error(int code, long now) {
        return envelope(code, "resource not found", now);
    }

    // ---- schedule model: trips run every headway from firstDeparture through the service day ----

    private final class Trip {
        final JsonObject route, dir;
        final LocalDate day;
        final int minute, index;

        Trip(JsonObject route, JsonObject dir, LocalDate day, int minute, int index) {
            this.route = route;
            this.dir = dir;
            this.day = day;
            this.minute = minute;
            this.index = index;
        }

        String routeId() { return agency + "_" + str(route, "shortName"); }
        int dirId() { return dir.get("id").getAsInt(); }
        String id() { return routeId() + "_" + dirId() + "_" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + "_" + minute; }
        String vehicle() { return "V" + str(route, "shortName") + "-" + dirId() + (index % 4); }
        List<String> stopIds() { return dirStops(dir); }
        long serviceDate() { return day.atStartOfDay(zone).toInstant().toEpochMilli(); }
        long scheduled(int seq) { return serviceDate() + (minute + (long) seq * route.get("hopMinutes").getAsInt()) * 60000L; }
        /**
         * Every live trip of a route runs late by the same fixed delaySeconds from data.json,
         * whereas real-time feeds report each vehicle's own deviation.
         */
        long delay() { return route.get("delaySeconds").getAsLong() * 1000L; }
        /** Live tracking covers a trip from 30 minutes before it starts until it ends. */
        boolean predicted(long now) { return now >= scheduled(0) - 1800000L && now <= scheduled(stopIds().size() - 1) + delay(); }
        /** Index of the last stop the vehicle has left or reached; 0 while it waits at the first stop. */
        int position(long now) {
            int at = 0;
            for (int i = 0; i < stopIds().size(); i++) if (scheduled(i) + delay() <= now) at = i;
            return at;
        }
    }

    /**
     * Every date gets the same timetable: in each direction, one trip per headway from
     * firstDeparture until midnight, where a real feed varies service by its calendar.
     */
    private List<Trip> trips(JsonObject r, LocalDate day) {
        List<Trip> out = new ArrayList<>();
        LocalTime first = LocalTime.parse(str(r, "firstDeparture"));
        int headway = r.get("headwayMinutes").getAsInt();
        for (JsonElement de : r.getAsJsonArray("directions")) {
            int k = 0;
            for (int m = first.getHour() * 60 + first.getMinute(); m < 24 * 60; m += headway)
                out.add(new Trip(r, de.getAsJsonObject(), day, m, k++));
        }
        return out;
    }

    private List<Trip> tripsAround(JsonObject r, long now) {
        LocalDate today = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(now), zone);
        List<Trip> out = new ArrayList<>();
        for (int d = -1; d <= 1; d++) out.addAll(trips(r, today.plusDays(d)));
        return out;
    }

    private JsonObject status(Trip t, long now) {
        boolean live = t.predicted(now);
        int at = t.position(now);
        JsonObject s = new JsonObject();
        s.addProperty("activeTripId", t.id());
        s.addProperty("blockTripSequence", 0);
        s.addProperty("closestStop", t.stopIds().get(at));
        s.addProperty("predicted", live);
        s.addProperty("vehicleId", live ? t.vehicle() : "");
        s.addProperty("serviceDate", t.serviceDate());
        // The reported location is the coordinate of the last stop reached, not a position between
        // stops as a tracked vehicle would report.
        if (live) s.add("lastKnownLocation", point(stops.get(t.stopIds().get(at))));
        return s;
    }

    private JsonObject arrivals(String stopId, Map<String, String> q, long now, Refs refs) {
        long from = now - Long.parseLong(q.getOrDefault("minutesBefore", "5")) * 60000L;
        long to = now + Long.parseLong(q.getOrDefault("minutesAfter", "35")) * 60000L;
        List<JsonObject> list = new ArrayList<>();
        refs.stop(stopId);
        for (String rid : routesOf(stopId)) {
            for (Trip t : tripsAround(routes.get(rid), now)) {
                int seq = t.stopIds().indexOf(stopId);
                if (seq < 0) continue;
                boolean live = t.predicted(now);
                long sched = t.scheduled(seq);
                long time = live ? sched + t.delay() : sched;
                if (time < from || time > to) continue;
                int at = t.position(now);
                if (live && at > seq) continue;
                JsonObject a = new JsonObject();
                a.addProperty("routeId", rid);
                a.addProperty("tripId", t.id());
                a.addProperty("serviceDate", t.serviceDate());
                a.addProperty("stopId", stopId);
                a.addProperty("stopSequence", seq);
                a.addProperty("totalStopsInTrip", t.stopIds().size());
                a.addProperty("blockTripSequence", 0);
                a.addProperty("routeShortName", str(t.route, "shortName"));
                a.addProperty("routeLongName", str(t.route, "longName"));
                a.addProperty("tripHeadsign", str(t.dir, "headsign"));
                a.addProperty("vehicleId", live ? t.vehicle() : "");
                a.addProperty("predicted", live);
                a.addProperty("scheduledArrivalTime", sched);
                a.addProperty("scheduledDepartureTime", sched);
                a.addProperty("predictedArrivalTime", live ? time : 0);
                a.addProperty("predictedDepartureTime", live ? time : 0);
                a.addProperty("numberOfStopsAway", live ? seq - at : seq);
                // Occupancy is a fixed value for every live arrival and empty otherwise, not read
                // from any feed.
                a.addProperty("occupancyStatus", live ? "MANY_SEATS_AVAILABLE" : "");
                boolean terminus = seq == 0 && (!live || now < time);
                a.addProperty("originTerminus", terminus);
                JsonArray next = new JsonArray();
                if (terminus) {
                    for (Trip o : tripsAround(t.route, now))
                        if (o.dir == t.dir && o.scheduled(0) >= sched && next.size() < 3) next.add(o.scheduled(0));
                }
                a.add("originTerminusNextDepartures", next);
                a.add("tripStatus", status(t, now));
                refs.trip(t);
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong(a -> a.get("predicted").getAsBoolean()
                ? a.get("predictedArrivalTime").getAsLong() : a.get("scheduledArrivalTime").getAsLong()));
        JsonArray arr = new JsonArray();
        list.forEach(arr::add);
        JsonObject e = new JsonObject();
        e.addProperty("stopId", stopId);
        e.add("arrivalsAndDepartures", arr);
        return e;
    }

    private JsonObject schedule(String stopId, LocalDate day, Refs refs) {
        JsonArray rs = new JsonArray();
        for (String rid : routesOf(stopId)) {
            JsonObject r = routes.get(rid);
            JsonArray dirs = new JsonArray();
            for (JsonElement de : r.getAsJsonArray("directions")) {
                JsonObject dir = de.getAsJsonObject();
                int seq = dirStops(dir).indexOf(stopId);
                if (seq < 0) continue;
                JsonArray times = new JsonArray();
                for (Trip t : trips(r, day)) {
                    if (t.dir != dir) continue;
                    JsonObject st = new JsonObject();
                    st.addProperty("tripId", t.id());
                    st.addProperty("serviceId", agency + "_" + day);
                    st.addProperty("arrivalTime", t.scheduled(seq));
                    st.addProperty("departureTime", t.scheduled(seq));
                    st.addProperty("arrivalEnabled", seq > 0);
                    st.addProperty("departureEnabled", seq < dirStops(dir).size() - 1);
                    times.add(st);
                }
                JsonObject ds = new JsonObject();
                ds.addProperty("directionId", dir.get("id").getAsInt());
                ds.addProperty("tripHeadsign", str(dir, "headsign"));
                ds.add("scheduleStopTimes", times);
                dirs.add(ds);
            }
            JsonObject o = new JsonObject();
            o.addProperty("routeId", rid);
            o.add("stopRouteDirectionSchedules", dirs);
            rs.add(o);
            refs.route(rid);
        }
        JsonObject e = new JsonObject();
        e.addProperty("stopId", stopId);
        e.addProperty("date", day.atStartOfDay(zone).toInstant().toEpochMilli());
        e.add("stopRouteSchedules", rs);
        refs.stop(stopId);
        return e;
    }

    private JsonObject stopsForRoute(String rid, boolean polylines, Refs refs) {
        JsonObject r = routes.get(rid);
        JsonArray groups = new JsonArray();
        Set<String> all = new LinkedHashSet<>();
        for (JsonElement de : r.getAsJsonArray("directions")) {
            JsonObject dir = de.getAsJsonObject();
            List<String> ids = dirStops(dir);
            all.addAll(ids);
            JsonObject g = new JsonObject();
            g.addProperty("id", dir.get("id").getAsString());
            JsonObject name = new JsonObject();
            name.addProperty("name", str(dir, "headsign"));
            name.addProperty("type", "destination");
            g.add("name", name);
            g.add("stopIds", new Gson().toJsonTree(ids));
            g.addProperty("active", true);
            JsonArray lines = new JsonArray();
            if (polylines) {
                JsonObject pl = new JsonObject();
                pl.addProperty("points", encode(points(ids)));
                pl.addProperty("length", ids.size());
                lines.add(pl);
            }
            g.add("polylines", lines);
            groups.add(g);
        }
        JsonObject grouping = new JsonObject();
        grouping.addProperty("type", "group_destination");
        grouping.addProperty("ordered", true);
        grouping.add("stopGroups", groups);
        JsonArray groupings = new JsonArray();
        groupings.add(grouping);
        all.forEach(refs::stop);
        refs.route(rid);
        JsonObject e = new JsonObject();
        e.addProperty("routeId", rid);
        e.add("stopIds", new Gson().toJsonTree(all));
        e.add("stopGroupings", groupings);
        return e;
    }

    private JsonArray tripsForRoute(String rid, boolean withStatus, boolean withSchedule, long now, Refs refs) {
        JsonArray list = new JsonArray();
        for (Trip t : tripsAround(routes.get(rid), now)) {
            if (!t.predicted(now)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("tripId", t.id());
            o.addProperty("serviceDate", t.serviceDate());
            if (withSchedule) {
                JsonArray times = new JsonArray();
                for (int i = 0; i < t.stopIds().size(); i++) {
                    JsonObject st = new JsonObject();
                    st.addProperty("stopId", t.stopIds().get(i));
                    long secs = (t.scheduled(i) - t.serviceDate()) / 1000;
                    st.addProperty("arrivalTime", secs);
                    st.addProperty("departureTime", secs);
                    times.add(st);
                    refs.stop(t.stopIds().get(i));
                }
                JsonObject sched = new JsonObject();
                sched.addProperty("timeZone", zone.getId());
                sched.add("stopTimes", times);
                o.add("schedule", sched);
            }
            if (withStatus) {
                o.add("status", status(t, now));
                refs.stop(t.stopIds().get(t.position(now)));
            }
            refs.trip(t);
            list.add(o);
        }
        refs.route(rid);
        return list;
    }

    // ---- trip planner (direct lines, or a walk when no line fits) ----

    private JsonObject plan(Map<String, String> q, long now) {
        JsonObject res = new JsonObject();
        double[] from = place(q.get("fromPlace"));
        double[] to = place(q.get("toPlace"));
        if (from == null || to == null) return plannerError(res, from == null ? 440 : 450, from == null ? "GEOCODE_FROM_NOT_FOUND" : "GEOCODE_TO_NOT_FOUND");
        long t0 = now;
        if (q.containsKey("date") && q.containsKey("time")) {
            LocalDate day = LocalDate.parse(q.get("date"), DateTimeFormatter.ofPattern("MM-dd-yyyy"));
            LocalTime time = LocalTime.parse(q.get("time"), new java.time.format.DateTimeFormatterBuilder()
                    .parseCaseInsensitive().appendPattern("hh:mma").toFormatter(Locale.US));
            t0 = LocalDateTime.of(day, time).atZone(zone).toInstant().toEpochMilli();
        }
        boolean arriveBy = "true".equals(q.get("arriveBy"));
        boolean bus = q.getOrDefault("mode", "WALK,BUS").contains("BUS");
        List<JsonObject> its = new ArrayList<>();
        // Only single-ride itineraries are built. Each has one bus leg between a walk in and a
        // walk out, so transfers is always 0, where a real trip planner also joins lines with
        // transfers. Boarding happens only at the direction's stop nearest the origin within 1000
        // m, and alighting at the later stop nearest the destination.
        for (JsonObject r : bus ? routes.values() : new ArrayList<JsonObject>()) {
            for (JsonElement de : r.getAsJsonArray("directions")) {
                List<String> ids = dirStops(de.getAsJsonObject());
                int b = nearestIndex(ids.subList(0, ids.size() - 1), from);
                if (b < 0) continue;
                int a = nearestIndex(ids.subList(b + 1, ids.size()), to);
                if (a < 0) continue;
                a += b + 1;
                long walk1 = walkMillis(from, coord(ids.get(b)));
                long walk2 = walkMillis(coord(ids.get(a)), to);
                List<Trip> cands = new ArrayList<>();
                for (Trip t : tripsAround(r, t0)) {
                    if (t.dir != de.getAsJsonObject()) continue;
                    if (arriveBy ? t.scheduled(a) + walk2 <= t0 : t.scheduled(b) - walk1 >= t0) cands.add(t);
                }
                cands.sort(Comparator.comparingLong(t -> t.scheduled(b)));
                if (arriveBy) java.util.Collections.reverse(cands);
                for (Trip t : cands.subList(0, Math.min(3, cands.size()))) its.add(itinerary(t, b, a, from, to, now));
            }
        }
        if (its.isEmpty() && distance(from, to) <= 2000) {
            JsonObject w = walkLeg(from, "Origin", null, to, "Destination", null, t0);
            its.add(itinerary(Arrays.asList(w), 0));
        }
        if (its.isEmpty()) return plannerError(res, 404, "PATH_NOT_FOUND");
        its.sort(Comparator.comparingLong(i -> i.get("endTime").getAsLong()));
        JsonObject p = new JsonObject();
        p.addProperty("date", t0);
        p.add("from", placeJson("Origin", from, null));
        p.add("to", placeJson("Destination", to, null));
        JsonArray arr = new JsonArray();
        its.forEach(arr::add);
        p.add("itineraries", arr);
        res.add("plan", p);
        return res;
    }

    private JsonObject plannerError(JsonObject res, int id, String msg) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("msg", msg);
        e.addProperty("message", msg);
        res.add("error", e);
        return res;
    }

    private JsonObject itinerary(Trip t, int b, int a, double[] from, double[] to, long now) {
        List<String> ids = t.stopIds();
        boolean live = t.predicted(now);
        long dep = t.scheduled(b) + (live ? t.delay() : 0);
        long arr = t.scheduled(a) + (live ? t.delay() : 0);
        long walk1 = walkMillis(from, coord(ids.get(b)));
        JsonObject w1 = walkLeg(from, "Origin", null, coord(ids.get(b)), str(stops.get(ids.get(b)), "name"), ids.get(b), dep - walk1);
        JsonObject ride = new JsonObject();
        ride.addProperty("mode", "BUS");
        ride.addProperty("route", str(t.route, "shortName"));
        ride.addProperty("routeShortName", str(t.route, "shortName"));
        ride.addProperty("routeLongName", str(t.route, "longName"));
        ride.addProperty("agencyId", agency);
        ride.addProperty("routeId", agency + ":" + str(t.route, "shortName"));
        ride.addProperty("tripId", agency + ":" + t.id());
        ride.addProperty("headsign", str(t.dir, "headsign"));
        ride.addProperty("realTime", live);
        ride.addProperty("startTime", dep);
        ride.addProperty("endTime", arr);
        ride.addProperty("duration", (arr - dep) / 1000);
        List<String> path = ids.subList(b, a + 1);
        double dist = 0;
        for (int i = 1; i < path.size(); i++) dist += distance(coord(path.get(i - 1)), coord(path.get(i)));
        ride.addProperty("distance", Math.round(dist));
        ride.add("from", placeJson(str(stops.get(ids.get(b)), "name"), coord(ids.get(b)), ids.get(b)));
        ride.add("to", placeJson(str(stops.get(ids.get(a)), "name"), coord(ids.get(a)), ids.get(a)));
        JsonArray mid = new JsonArray();
        for (String sid : ids.subList(b + 1, a)) mid.add(placeJson(str(stops.get(sid), "name"), coord(sid), sid));
        ride.add("intermediateStops", mid);
        ride.add("legGeometry", geometry(points(path)));
        ride.add("steps", new JsonArray());
        JsonArray al = new JsonArray();
        for (JsonObject alert : activeAlerts(now)) {
            if (!alert.getAsJsonArray("routes").contains(t.route.get("shortName"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("alertHeaderText", str(alert, "header"));
            o.addProperty("alertDescriptionText", str(alert, "description"));
            o.addProperty("effectiveStartDate", alert.get("start").getAsLong());
            al.add(o);
        }
        ride.add("alerts", al);
        JsonObject w2 = walkLeg(coord(ids.get(a)), str(stops.get(ids.get(a)), "name"), ids.get(a), to, "Destination", null, arr);
        return itinerary(Arrays.asList(w1, ride, w2), 0);
    }

    private JsonObject itinerary(List<JsonObject> legs, int transfers) {
        JsonObject it = new JsonObject();
        long start = legs.get(0).get("startTime").getAsLong();
        long end = legs.get(legs.size() - 1).get("endTime").getAsLong();
        long walk = 0;
        JsonArray arr = new JsonArray();
        for (JsonObject l : legs) {
            if ("WALK".equals(str(l, "mode"))) walk += l.get("duration").getAsLong();
            arr.add(l);
        }
        it.addProperty("startTime", start);
        it.addProperty("endTime", end);
        it.addProperty("duration", (end - start) / 1000);
        it.addProperty("walkTime", walk);
        it.addProperty("transfers", transfers);
        it.add("legs", arr);
        return it;
    }

    private JsonObject walkLeg(double[] a, String aName, String aStop, double[] b, String bName, String bStop, long start) {
        long dur = walkMillis(a, b);
        JsonObject l = new JsonObject();
        l.addProperty("mode", "WALK");
        l.addProperty("route", "");
        l.addProperty("realTime", false);
        l.addProperty("startTime", start);
        l.addProperty("endTime", start + dur);
        l.addProperty("duration", dur / 1000);
        l.addProperty("distance", Math.round(distance(a, b)));
        l.add("from", placeJson(aName, a, aStop));
        l.add("to", placeJson(bName, b, bStop));
        l.add("legGeometry", geometry(Arrays.asList(a, b)));
        JsonArray steps = new JsonArray();
        // Walk legs get two steps, each named after the street nearest one end and each given the
        // whole leg's distance, plus a straight-line geometry; a real planner gives turn-by-turn
        // steps along the street network.
        for (double[] p : new double[][]{a, b}) {
            JsonObject s = new JsonObject();
            s.addProperty("streetName", nearestStreet(p));
            s.addProperty("distance", Math.round(distance(a, b)));
            steps.add(s);
        }
        l.add("steps", steps);
        return l;
    }

    private JsonObject placeJson(String name, double[] p, String stopId) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("lat", p[0]);
        o.addProperty("lon", p[1]);
        if (stopId != null) {
            o.addProperty("stopId", stopId.replace('_', ':'));
            o.addProperty("stopCode", str(stops.get(stopId), "code"));
        }
        return o;
    }

    private JsonObject geometry(List<double[]> pts) {
        JsonObject g = new JsonObject();
        g.addProperty("points", encode(pts));
        g.addProperty("length", pts.size());
        return g;
    }

    /** "lat,lon", a stop code or a place or stop name. */
    private double[] place(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        String[] p = s.split(",");
        try {
            if (p.length == 2) return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException ignored) {
        }
        for (Map.Entry<String, JsonObject> e : stops.entrySet())
            if (str(e.getValue(), "code").equals(s.trim()) || str(e.getValue(), "name").equalsIgnoreCase(s.trim())) return coord(e.getKey());
        for (JsonElement e : data.getAsJsonArray("places"))
            if (str(e, "name").equalsIgnoreCase(s.trim())) return new double[]{num(e, "lat"), num(e, "lon")};
        return null;
    }

    private int nearestIndex(List<String> ids, double[] p) {
        int best = -1;
        for (int i = 0; i < ids.size(); i++) {
            double d = distance(p, coord(ids.get(i)));
            if (d <= 1000 && (best < 0 || d < distance(p, coord(ids.get(best))))) best = i;
        }
        return best;
    }

    private String nearestStreet(double[] p) {
        String best = "path";
        double bd = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("places")) {
            if (!"street".equals(str(e, "layer"))) continue;
            double d = distance(p, new double[]{num(e, "lat"), num(e, "lon")});
            if (d < bd) {
                bd = d;
                best = str(e, "name");
            }
        }
        return best;
    }

    /** Walking at 1.2 m/s. */
    private static long walkMillis(double[] a, double[] b) {
        // Time comes from the straight-line distance, so it does not follow streets as a real
        // planner's walk does.
        return Math.round(distance(a, b) / 1.2) * 1000L;
    }

    // ---- alerts feed ----

    private List<JsonObject> activeAlerts(long now) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("alerts")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            long start = now - now % 3600000L + a.get("fromHours").getAsLong() * 3600000L;
            long end = now - now % 3600000L + a.get("toHours").getAsLong() * 3600000L;
            if (start > now || end < now) continue;
            a.remove("fromHours");
            a.remove("toHours");
            a.addProperty("start", start);
            a.addProperty("end", end);
            JsonArray ag = new JsonArray();
            ag.add(agency);
            a.add("agencyids", ag);
            out.add(a);
        }
        return out;
    }

    private JsonObject alerts(long now) {
        JsonObject o = new JsonObject();
        JsonArray arr = new JsonArray();
        activeAlerts(now).forEach(arr::add);
        o.add("alerts", arr);
        o.addProperty("lastUpdate", now);
        return o;
    }

    // ---- geocoder ----

    private JsonObject autocomplete(Map<String, String> q) {
        String text = q.getOrDefault("text", "").trim().toLowerCase(Locale.ROOT);
        List<String> layers = Arrays.asList(q.getOrDefault("layers", "address,street,venue").split(","));
        int size = Integer.parseInt(q.getOrDefault("size", "10"));
        double[] focus = q.containsKey("focus.point.lat")
                ? new double[]{Double.parseDouble(q.get("focus.point.lat")), Double.parseDouble(q.get("focus.point.lon"))} : null;
        JsonArray features = new JsonArray();
        JsonArray places = data.getAsJsonArray("places");
        // Matches are plain case-insensitive substrings of the name, taken in data.json order and
        // cut at size. The focus point only adds a distance in kilometres; it does not rank nearer
        // places first, as a real geocoder's focus point does.
        for (int i = 0; i < places.size() && features.size() < size; i++) {
            JsonObject p = places.get(i).getAsJsonObject();
            if (!layers.contains(str(p, "layer")) || text.isEmpty() || !str(p, "name").toLowerCase(Locale.ROOT).contains(text)) continue;
            JsonObject f = feature(i);
            if (focus != null) f.getAsJsonObject("properties").addProperty("distance",
                    Math.round(distance(focus, new double[]{num(p, "lat"), num(p, "lon")})) / 1000.0);
            features.add(f);
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", "FeatureCollection");
        o.add("features", features);
        return o;
    }

    private JsonObject placeDetails(Map<String, String> q) {
        JsonArray features = new JsonArray();
        JsonArray places = data.getAsJsonArray("places");
        for (String gid : q.getOrDefault("ids", "").split(",")) {
            for (int i = 0; i < places.size(); i++) if (gid(i).equals(gid.trim())) features.add(feature(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", "FeatureCollection");
        o.add("features", features);
        return o;
    }

    private String gid(int i) {
        return "calrera:" + str(data.getAsJsonArray("places").get(i), "layer") + ":" + i;
    }

    private JsonObject feature(int i) {
        JsonObject p = data.getAsJsonArray("places").get(i).getAsJsonObject();
        JsonObject props = new JsonObject();
        props.addProperty("gid", gid(i));
        props.addProperty("layer", str(p, "layer"));
        props.addProperty("name", str(p, "name"));
        props.addProperty("coarse_location", str(p, "area"));
        props.addProperty("distance", 0.0);
        JsonObject geo = new JsonObject();
        geo.addProperty("type", "Point");
        JsonArray c = new JsonArray();
        c.add(num(p, "lon"));
        c.add(num(p, "lat"));
        geo.add("coordinates", c);
        JsonObject f = new JsonObject();
        f.addProperty("type", "Feature");
        f.add("geometry", geo);
        f.add("properties", props);
        return f;
    }

    // ---- references and data helpers ----

    private final class Refs {
        final Map<String, JsonObject> stopRefs = new LinkedHashMap<>(), routeRefs = new LinkedHashMap<>(), tripRefs = new LinkedHashMap<>();

        JsonObject stop(String id) {
            JsonObject s = stops.get(id), o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("code", str(s, "code"));
            o.addProperty("name", str(s, "name"));
            o.addProperty("lat", num(s, "lat"));
            o.addProperty("lon", num(s, "lon"));
            o.addProperty("direction", str(s, "direction"));
            o.add("routeIds", new Gson().toJsonTree(routesOf(id)));
            routesOf(id).forEach(this::route);
            stopRefs.put(id, o);
            return o;
        }

        JsonObject route(String id) {
            JsonObject r = routes.get(id), o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("shortName", str(r, "shortName"));
            o.addProperty("longName", str(r, "longName"));
            o.addProperty("type", r.get("type").getAsInt());
            o.addProperty("agencyId", agency);
            routeRefs.put(id, o);
            return o;
        }

        void trip(Trip t) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id());
            o.addProperty("routeId", t.routeId());
            o.addProperty("tripHeadsign", str(t.dir, "headsign"));
            o.addProperty("directionId", t.dirId());
            o.addProperty("shapeId", t.routeId() + "_" + t.dirId());
            o.addProperty("serviceId", agency + "_" + t.day);
            tripRefs.put(t.id(), o);
            route(t.routeId());
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            JsonArray ag = new JsonArray();
            JsonObject a = data.getAsJsonObject("agency").deepCopy();
            ag.add(a);
            o.add("agencies", ag);
            // These references carry no situations list, where OneBusAway references hold service
            // alerts as situations, so alerts reach clients only through /alerts and planner legs.
            o.add("stops", new Gson().toJsonTree(stopRefs.values()));
            o.add("routes", new Gson().toJsonTree(routeRefs.values()));
            o.add("trips", new Gson().toJsonTree(tripRefs.values()));
            return o;
        }
    }

    private List<String> near(Map<String, String> q) {
        List<String> out = new ArrayList<>(stops.keySet());
        if (q.containsKey("lat") && q.containsKey("lon")) {
            double[] p = {Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon"))};
            double radius = Double.parseDouble(q.getOrDefault("radius", "500"));
            out.removeIf(id -> distance(p, coord(id)) > radius);
            out.sort(Comparator.comparingDouble(id -> distance(p, coord(id))));
        }
        return out;
    }

    private List<String> routesOf(String stopId) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> r : routes.entrySet()) {
            for (JsonElement de : r.getValue().getAsJsonArray("directions"))
                if (dirStops(de.getAsJsonObject()).contains(stopId) && !out.contains(r.getKey())) out.add(r.getKey());
        }
        return out;
    }

    private JsonObject direction(JsonObject r, int id) {
        for (JsonElement de : r.getAsJsonArray("directions")) if (de.getAsJsonObject().get("id").getAsInt() == id) return de.getAsJsonObject();
        return null;
    }

    private List<String> dirStops(JsonObject dir) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : dir.getAsJsonArray("stops")) out.add(agency + "_" + e.getAsString());
        return out;
    }

    private double[] coord(String stopId) {
        JsonObject s = stops.get(stopId);
        return new double[]{num(s, "lat"), num(s, "lon")};
    }

    private List<double[]> points(List<String> stopIds) {
        List<double[]> out = new ArrayList<>();
        for (String id : stopIds) out.add(coord(id));
        return out;
    }

    private JsonObject point(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", num(s, "lat"));
        o.addProperty("lon", num(s, "lon"));
        return o;
    }

    private static String str(JsonElement o, String k) {
        return o.getAsJsonObject().get(k).getAsString();
    }

    private static double num(JsonElement o, String k) {
        return o.getAsJsonObject().get(k).getAsDouble();
    }

    /** Great-circle distance in metres. */
    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371008.8 * 2 * Math.asin(Math.sqrt(h));
    }

    /** Encoded polyline format (1e-5 degrees, zigzag, 5-bit chunks). */
    static String encode(List<double[]> pts) {
        StringBuilder sb = new StringBuilder();
        long pLat = 0, pLon = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5), lon = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - pLat, lon - pLon}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                while (v >= 0x20) {
                    sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                sb.append((char) (v + 63));
            }
            pLat = lat;
            pLon = lon;
        }
        return sb.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            try {
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }
}
