/*
 * Exercises ProbusDataRetriever, which the Application returns from getSalClient, against a local
 * TransitServer. The tests cover waiting times at a stop, a day's timetable, a line's directions
 * and stops, journey planning to coordinates or to a typed name, the alerts feed, and the codes
 * carried by RetrieverException. assertCode runs a call that should throw and compares the
 * RetrieverException code, turning any other exception into a test failure.
 */
package org.calrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import org.calrera.models.BusLineParams;
import org.calrera.retrieval.AlertDetails;
import org.calrera.retrieval.DataRetriever$JourneyPlannerInput;
import org.calrera.retrieval.JourneyInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import http.RequestOptions;
import id.AddressType;
import id.RouteDirections;
import query.LineQuery;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class ProbusDataRetrieverTest {
    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    private static ProbusDataRetriever retriever() {
        return (ProbusDataRetriever) ((ProbusApp) RuntimeEnvironment.getApplication()).getSalClient();
    }

    @Test
    public void arrivalsAtAStopListEveryLineServingIt() throws Exception {
        // The stop id is given with an empty first part and code 70101; the reply comes back with
        // the full id "1_70101".
        WaitingTimeResults r = retriever().getWaitingTimes(new ArrayList<>(Collections.singletonList(new StopID("", "70101"))));
        WaitingTimeResults.Arrivals a = r.arrivalsList.get(0);
        assertEquals("Termini", a.direction);
        assertEquals("1_70101", a.stopId.id);
        assertTrue(a.alerts.contains("64") && a.alerts.contains("85"));
        assertFalse(a.departures.isEmpty() && a.arrivals.isEmpty());
    }

    @Test
    public void scheduleOfAStopHasTodaysDepartures() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // the phone is in the city that the schedule is for
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
        // The finally block restores the default zone so that later tests run in the host's zone.
        try {
            TimeTable t = retriever().getTimeTable("64", "0-san pietro", new StopID("1_70103", "70103"), new Date());
            // Asking for today yields exactly one day in timesByDay, and that day's map holds
            // departures.
            assertEquals(1, t.timesByDay.size());
            assertFalse(((java.util.Map) t.timesByDay.firstEntry().getValue()).isEmpty());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void lineHasTwoDirectionsWithTheirStops() throws Exception {
        RouteDirections rd = retriever().fetchStopList("85");
        assertEquals(2, rd.directions.size());
        LineQuery q = new LineQuery();
        q.line = "64";
        // toBusLineParams resolves the line named in the query; its "0-san pietro" direction has
        // seven entries.
        BusLineParams line = retriever().toBusLineParams(q);
        assertEquals("64", line.busLine);
        assertEquals(7, line.routes.get("0-san pietro").lineDirections.size());
    }

    @Test
    public void journeyBetweenTwoPlacesRidesLine64() throws Exception {
        // Over 1000 s on foot at the two ends: the ride is still direct, with no change.
        JourneyInfo info = planFromTermini(new DataRetriever$JourneyPlannerInput.Address("South of Chiesa Nuova", "41.8908,12.469", AddressType.COORDS));
        JourneyInfo.JourneyItem first = info.journeyItems.get(0);
        assertEquals(3, first.legs.size());
        assertEquals("64", first.legs.get(1).means.get(0).colour);
        assertEquals(0, first.changes);
    }

    @Test
    public void journeyToATypedDestinationIsPlannedByItsName() throws Exception {
        // With type TEXT and no coordinates, the destination is found by its name alone, and any
        // itinerary passes.
        JourneyInfo info = planFromTermini(new DataRetriever$JourneyPlannerInput.Address("San Pietro", "", AddressType.TEXT));
        assertFalse(info.journeyItems.isEmpty());
    }

    private JourneyInfo planFromTermini(DataRetriever$JourneyPlannerInput.Address to) throws Exception {
        DataRetriever$JourneyPlannerInput in = new DataRetriever$JourneyPlannerInput();
        in.from = new DataRetriever$JourneyPlannerInput.Address("East of Termini", "41.9012,12.5114", AddressType.COORDS);
        in.to = to;
        in.date = new Date();
        // Every plan starts from coordinates east of Termini at the current time in LEAVING mode,
        // with an empty options bundle.
        in.timeMode = DataRetriever$JourneyPlannerInput.LEAVING;
        in.options = new Bundle();
        return retriever().planJourney(in);
    }

    @Test
    public void alertsFeedHoldsTheActiveAlerts() throws Exception {
        ProbusDataRetriever r = retriever();
        r.refresh();
        // After refresh, lastRequestUrl is fetched as the alerts feed and parsed with Gson; the
        // server holds three alerts.
        AlertDetails alerts = new com.google.gson.Gson().fromJson(r.fetchJson(r.lastRequestUrl, new RequestOptions(1)), AlertDetails.class);
        assertEquals(3, alerts.alerts.size());
    }

    @Test
    public void errorsCarryTheirCodes() {
        assertCode(2, () -> retriever().fetchStopList("999"));
        assertCode(4, () -> retriever().getWaitingTimes(new ArrayList<>(Collections.singletonList(new StopID("", "99999")))));
        assertCode(1, () -> retriever().fetchJson("http://127.0.0.1:9/alerts", new RequestOptions(1)));
    }

    /**
     * Lets the lambdas throw checked exceptions, which Runnable does not allow.
     */
    interface Call {
        void run() throws Exception;
    }

    private static void assertCode(int code, Call call) {
        try {
            call.run();
            // fail throws an AssertionError, which is not an Exception, so the catch blocks below
            // pass it through instead of catching it.
            fail("no RetrieverException");
        } catch (RetrieverException e) {
            assertEquals(code, e.code);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
