/*
 * Checks StopRepository's nearby-stop search and its route grouping on data loaded the way the app
 * loads it. DatabaseLoadTaskTest starts the server and waits for MainActivity's stop load, after
 * which ProbusApp.instance.createDependencies returns the repository. getNearbyStops gives the
 * stops near a point by Termini, and getRoutesForStops turns those stops into the lines that serve
 * them.
 */
package app.journey2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.calrera.ProbusApp;
import org.calrera.models.LocationCoords;
import org.calrera.retrieval.AbstractStopInfoRetriever$NearbySearchResult;
import org.calrera.retrieval.AbstractStopInfoRetriever$RouteInfo;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.ui3.DatabaseLoadTaskTest;

@RunWith(RobolectricTestRunner.class)
public class StopRepositoryTest {
    @Test
    public void stopsNearAPointAreThoseWithin600MetresWithTheirLines() throws Exception {
        // startServer is called by hand because JUnit runs a BeforeClass method only for its own
        // class.
        DatabaseLoadTaskTest.startServer();
        DatabaseLoadTaskTest.start();
        StopRepository repository = ProbusApp.instance.createDependencies();
        AbstractStopInfoRetriever$NearbySearchResult near = repository.getNearbyStops(new LocationCoords(41.9009, 12.5008));
        ArrayList<String> codes = new ArrayList<>();
        for (Object o : near.stops) {
            AbstractStopInfoRetriever$StopInfo stop = (AbstractStopInfoRetriever$StopInfo) o;
            codes.add(stop.stopId.code);
            assertTrue(stop.distance < 600);
        }
        // Exactly three stops fall inside the 600 m bound: 70101, 70102 and 70201.
        assertEquals(3, codes.size());
        assertTrue(codes.contains("70101") && codes.contains("70102") && codes.contains("70201"));

        // Each line once, at the distance of its nearest stop, with its destinations.
        AbstractStopInfoRetriever$NearbySearchResult lines = repository.getRoutesForStops(near.stops);
        assertEquals(2, lines.routes.size());
        for (Object o : lines.routes) {
            AbstractStopInfoRetriever$RouteInfo route = (AbstractStopInfoRetriever$RouteInfo) o;
            assertTrue(route.distance < 20);
            assertEquals(2, route.directions.size());
        }
    }
}
