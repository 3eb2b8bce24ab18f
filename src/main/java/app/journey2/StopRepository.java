/*
 * Answers stop and route lookups for a transit app from two sources: the SQLite tables stop_info
 * and route_info, and static tables of metro stations and metro line names filled once in the
 * static initializer. The instance queries call l() and then cast the inherited field b to
 * SQLiteDatabase. When b is null, getStopInfo returns null, getStopInfos returns an empty list,
 * getNearbyStops returns no stops and searchSuggestions returns only metro-line matches.
 * getNearbyStops finds stops within 600 m and flags those that are also static stations.
 * getRoutesForStops turns such stops into per-route nearest distances and direction termini.
 * Exceptions from the queries are caught and ignored, so a failure shows up as missing data rather
 * than a thrown error.
 */
package app.journey2;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.tx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import common.RingBuffer;
import app.error.AppErrorHandler;
import id.AddressSuggestion;
import id.RouteDirections;
import org.calrera.ProbusApp;
import org.calrera.ProbusDataRetriever;
import org.calrera.StopID;
import org.calrera.models.LocationCoords;
import org.calrera.retrieval.AbstractStopInfoRetriever$NearbySearchResult;
import org.calrera.retrieval.AbstractStopInfoRetriever$RouteInfo;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopDetail;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;
import org.calrera.retrieval.DataRetriever$Direction;
import org.calrera.retrieval.BaseDataRetriever;
import org.calrera.utils.GeoCoordinate;
import kotlin.text.StringsKt;
import app.util.AppUtils;

/**
 * Each method that reads the inherited field b as an SQLiteDatabase first calls the inherited l().
 * New queries should keep that order.
 */
public final class StopRepository extends tx {

    public Context context;

    /**
     * Holds the static metro station lists, keyed by line number 1 to 3; lineNames uses the same
     * keys for MA, MB and MC. getStopInfo and getStopInfos walk keys 1 to size(), so the keys must
     * stay contiguous from 1. getStopById searches only keys 1 to 3.
     */
    public static final SparseArray stopsByLine = new SparseArray();
    /**
     * Each pair holds a metro line code (first) and a display name (second). searchSuggestions
     * uses this order both to list matches and to build its route exclusion list.
     */
    public static final ArrayList metroLines = new ArrayList();
    /**
     * Maps a line key to the label stored as lineType on fallback StopInfo results. Key 0 holds
     * "bus" and keys 1 to 3 hold the three metro lines.
     */
    public static final SparseArray lineNames = new SparseArray();
    static{

        lineNames.put(0,"bus");
        lineNames.put(1,"MA");
        lineNames.put(2,"MB");
        lineNames.put(3,"MC");

        {
            ArrayList stops = new ArrayList();
            stops.add(new PlaceEntry("AP1","Anagnina",41.843001,12.585906));
            stops.add(new PlaceEntry("AP2","Cinecittà",41.849689,12.574189));
            stops.add(new PlaceEntry("AP3","Subaugusta",41.853719,12.568171));
            stops.add(new PlaceEntry("AP4","Giulio Agricola",41.856742,12.562789));
            stops.add(new PlaceEntry("AP5","Lucio Sestio",41.859819,12.557261));
            stops.add(new PlaceEntry("AP6","Numidio Quadrato",41.862155,12.552739));
            stops.add(new PlaceEntry("AP7","Porta Furba Quadraro",41.863926,12.548181));
            stops.add(new PlaceEntry("AP8","Arco di Travertino",41.866091,12.536039));
            stops.add(new PlaceEntry("AP9","Colli Albani",41.869835,12.529529));
            stops.add(new PlaceEntry("AP10","Furio Camillo",41.874780,12.523082));
            stops.add(new PlaceEntry("AP11","Ponte Lungo",41.877831,12.519117));
            stops.add(new PlaceEntry("AP12","Re di Roma",41.881868,12.514237));
            stops.add(new PlaceEntry("AP13","San Giovanni",41.885666,12.509660));
            stops.add(new PlaceEntry("AP14","Manzoni",41.890613,12.506681));
            stops.add(new PlaceEntry("AP15","Vittorio Emanuele",41.894565,12.504580));
            stops.add(new PlaceEntry("AP16","Termini",41.901084,12.500037));
            stops.add(new PlaceEntry("AP17","Repubblica",41.902801,12.496336));
            stops.add(new PlaceEntry("AP18","Barberini",41.903806,12.488764));
            stops.add(new PlaceEntry("AP19","Spagna",41.907930,12.482483));
            stops.add(new PlaceEntry("AP20","Flaminio",41.912804,12.476388));
            stops.add(new PlaceEntry("AP21","Lepanto",41.911482,12.466108));
            stops.add(new PlaceEntry("AP22","Ottaviano",41.9095250,12.4580958));
            stops.add(new PlaceEntry("AP23","Cipro",41.907591,12.447363));
            stops.add(new PlaceEntry("AP24","Valle Aurelia",41.902835,12.441199));
            stops.add(new PlaceEntry("AP25","Baldo degli Ubaldi",41.899271,12.434472));
            stops.add(new PlaceEntry("AP26","Cornelia",41.900664,12.426459));
            stops.add(new PlaceEntry("AP27","Battistini",41.906310,12.414962));

            stops.add(new PlaceEntry("AD1","Battistini",41.906310,12.414962));
            stops.add(new PlaceEntry("AD2","Cornelia",41.900664,12.426459));
            stops.add(new PlaceEntry("AD3","Baldo degli Ubaldi",41.899271,12.434472));
            stops.add(new PlaceEntry("AD4","Valle Aurelia",41.902835,12.441199));
            stops.add(new PlaceEntry("AD5","Cipro",41.907591,12.447363));
            stops.add(new PlaceEntry("AD6","Ottaviano",41.9095250,12.4580958));
            stops.add(new PlaceEntry("AD7","Lepanto",41.911482,12.466108));
            stops.add(new PlaceEntry("AD8","Flaminio",41.912804,12.476388));
            stops.add(new PlaceEntry("AD9","Spagna",41.907930,12.482483));
            stops.add(new PlaceEntry("AD10","Barberini",41.903806,12.488764));
            stops.add(new PlaceEntry("AD11","Repubblica",41.902801,12.496336));
            stops.add(new PlaceEntry("AD12","Termini",41.901084,12.500037));
            stops.add(new PlaceEntry("AD13","Vittorio Emanuele",41.894565,12.504580));
            stops.add(new PlaceEntry("AD14","Manzoni",41.890613,12.506681));
            stops.add(new PlaceEntry("AD15","San Giovanni",41.885666,12.509660));
            stops.add(new PlaceEntry("AD16","Re di Roma",41.881868,12.514237));
            stops.add(new PlaceEntry("AD17","Ponte Lungo",41.877831,12.519117));
            stops.add(new PlaceEntry("AD18","Furio Camillo",41.874780,12.523082));
            stops.add(new PlaceEntry("AD19","Colli Albani",41.869835,12.529529));
            stops.add(new PlaceEntry("AD20","Arco di Travertino",41.866091,12.536039));
            stops.add(new PlaceEntry("AD21","Porta Furba Quadraro",41.863926,12.548181));
            stops.add(new PlaceEntry("AD22","Numidio Quadrato",41.862155,12.552739));
            stops.add(new PlaceEntry("AD23","Lucio Sestio",41.859819,12.557261));
            stops.add(new PlaceEntry("AD24","Giulio Agricola",41.856742,12.562789));
            stops.add(new PlaceEntry("AD25","Subaugusta",41.853719,12.568171));
            stops.add(new PlaceEntry("AD26","Cinecittà",41.849689,12.574189));
            stops.add(new PlaceEntry("AD27","Anagnina",41.843001,12.585906));
            stopsByLine.put(1,stops);
        }

        {
            ArrayList stops = new ArrayList();
            stops.add(new PlaceEntry("BD1","Rebibbia",41.92573,12.572626));
            stops.add(new PlaceEntry("BD2","Ponte Mammolo",41.920981,12.565091));
            stops.add(new PlaceEntry("BD3","S.M. del Soccorso",41.916187,12.561251));
            stops.add(new PlaceEntry("BD4","Pietralata",41.914137,12.555650));
            stops.add(new PlaceEntry("BD5","Monti Tiburtini",41.916113,12.547624));
            stops.add(new PlaceEntry("BD6","Quintiliani",41.914939,12.538872));
            stops.add(new PlaceEntry("BD7","Tiburtina",41.910252,12.530294));
            stops.add(new PlaceEntry("BD8","Bologna",41.913669,12.520818));
            stops.add(new PlaceEntry("BD9","Policlinico",41.908881,12.512195));
            stops.add(new PlaceEntry("BD10","Castro Pretorio",41.906269,12.505372));
            stops.add(new PlaceEntry("BD11","Termini",41.901031,12.500060));
            stops.add(new PlaceEntry("BD12","Cavour",41.895141,12.493617));
            stops.add(new PlaceEntry("BD13","Colosseo",41.891294,12.491482));
            stops.add(new PlaceEntry("BD14","Circo Massimo",41.883490,12.487738));
            stops.add(new PlaceEntry("BD15","Piramide",41.875655,12.481975));
            stops.add(new PlaceEntry("BD16","Garbatella",41.866526,12.483041));
            stops.add(new PlaceEntry("BD17","Basilica S.Paolo",41.855985,12.478118));
            stops.add(new PlaceEntry("BD18","Marconi",41.848840,12.475446));

            stops.add(new PlaceEntry("BD21","EUR Fermi",41.828643,12.470882));
            stops.add(new PlaceEntry("BD20","EUR Palasport",41.830074,12.465981));
            stops.add(new PlaceEntry("BD19","EUR Magliana",41.839601,12.463484));

            stops.add(new PlaceEntry("BD22","Laurentina",41.827159,12.480621));

            stops.add(new PlaceEntry("BD23","S.Agnese/Annibaliano",41.923804,12.516157));
            stops.add(new PlaceEntry("BD24","Libia",41.931727,12.519152));
            stops.add(new PlaceEntry("BD25","Conca D'oro",41.938990,12.527374));
            stops.add(new PlaceEntry("BD26","Jonio",41.947266,12.527691));

            stops.add(new PlaceEntry("BP1","Laurentina",41.827159,12.480621));
            stops.add(new PlaceEntry("BP2","EUR Fermi",41.828643,12.470882));
            stops.add(new PlaceEntry("BP3","EUR Palasport",41.830074,12.465981));
            stops.add(new PlaceEntry("BP4","EUR Magliana",41.839601,12.463484));
            stops.add(new PlaceEntry("BP5","Marconi",41.848840,12.475446));
            stops.add(new PlaceEntry("BP6","Basilica S.Paolo",41.855985,12.478118));
            stops.add(new PlaceEntry("BP7","Garbatella",41.866526,12.483041));
            stops.add(new PlaceEntry("BP8","Piramide",41.875655,12.481975));
            stops.add(new PlaceEntry("BP9","Circo Massimo",41.883490,12.487738));
            stops.add(new PlaceEntry("BP10","Colosseo",41.891294,12.491482));
            stops.add(new PlaceEntry("BP11","Cavour",41.895141,12.493617));
            stops.add(new PlaceEntry("BP12","Termini",41.901031,12.500060));
            stops.add(new PlaceEntry("BP13","Castro Pretorio",41.906269,12.505372));
            stops.add(new PlaceEntry("BP14","Policlinico",41.908881,12.512195));
            stops.add(new PlaceEntry("BP15","Bologna",41.913669,12.520818));
            stops.add(new PlaceEntry("BP16","Tiburtina",41.910252,12.530294));
            stops.add(new PlaceEntry("BP17","Quintiliani",41.914939,12.538872));
            stops.add(new PlaceEntry("BP18","Monti Tiburtini",41.916113,12.547624));
            stops.add(new PlaceEntry("BP19","Pietralata",41.914137,12.555650));
            stops.add(new PlaceEntry("BP20","S.M. del Soccorso",41.916187,12.561251));
            stops.add(new PlaceEntry("BP21","Ponte Mammolo",41.920981,12.565091));
            stops.add(new PlaceEntry("BP22","Rebibbia",41.92573,12.572626));

            stops.add(new PlaceEntry("BP23","S.Agnese/Annibaliano",41.923804,12.516157));
            stops.add(new PlaceEntry("BP24","Libia",41.931727,12.519152));
            stops.add(new PlaceEntry("BP25","Conca D'oro",41.938990,12.527374));
            stops.add(new PlaceEntry("BP26","Jonio",41.947266,12.527691));

            stopsByLine.put(2,stops);
        }

        {
            ArrayList stops = new ArrayList();
            stops.add(new PlaceEntry("CD01","Pantano",41.865452,12.707644));
            stops.add(new PlaceEntry("CD02","Graniti",41.865555,12.697888));
            stops.add(new PlaceEntry("CD03","Finocchio",41.865405,12.687879));
            stops.add(new PlaceEntry("CD04","Bolognetta",41.865093,12.681068));
            stops.add(new PlaceEntry("CD05","Borghesiana",41.864666,12.666600));
            stops.add(new PlaceEntry("CD06","Fontana Candida",41.864791,12.658109));
            stops.add(new PlaceEntry("CD07","Grotte Celoni",41.862808,12.646091));
            stops.add(new PlaceEntry("CD08","Torre Gaia",41.864012,12.635621));
            stops.add(new PlaceEntry("CD09","Torre Angela",41.864229,12.626232));
            stops.add(new PlaceEntry("CD10","Torrenova",41.863189,12.616753));
            stops.add(new PlaceEntry("CD11","Giardinetti",41.863959,12.610232));
            stops.add(new PlaceEntry("CD12","Torre Maura",41.866713,12.596870));
            stops.add(new PlaceEntry("CD13","Torre Spaccata",41.869106,12.586450));
            stops.add(new PlaceEntry("CD14","Alessandrino",41.870850,12.578956));
            stops.add(new PlaceEntry("CD15","Parco di Centocelle",41.874468,12.568338));
            stops.add(new PlaceEntry("CD16","Mirti",41.881012,12.566562));
            stops.add(new PlaceEntry("CD17","Gardenie",41.885985,12.562049));
            stops.add(new PlaceEntry("CD18","Teano",41.889324,12.551376));
            stops.add(new PlaceEntry("CD19","Malatesta",41.887228,12.540208));
            stops.add(new PlaceEntry("CD20","Pigneto",41.888256,12.528628));
            stops.add(new PlaceEntry("CD21","Lodi",41.886939,12.518821));
            stops.add(new PlaceEntry("CD22","San Giovanni",41.885482,12.509785));

            stops.add(new PlaceEntry("CP01","Pantano",41.865452,12.707644));
            stops.add(new PlaceEntry("CP02","Graniti",41.865555,12.697888));
            stops.add(new PlaceEntry("CP03","Finocchio",41.865405,12.687879));
            stops.add(new PlaceEntry("CP04","Bolognetta",41.865093,12.681068));
            stops.add(new PlaceEntry("CP05","Borghesiana",41.864666,12.666600));
            stops.add(new PlaceEntry("CP06","Fontana candida",41.864791,12.658109));
            stops.add(new PlaceEntry("CP07","Grotte celoni",41.862808,12.646091));
            stops.add(new PlaceEntry("CP08","Torre gaia",41.864012,12.635621));
            stops.add(new PlaceEntry("CP09","Torre angela",41.864229,12.626232));
            stops.add(new PlaceEntry("CP10","Torrenova",41.863189,12.616753));
            stops.add(new PlaceEntry("CP11","Giardinetti",41.863959,12.610232));
            stops.add(new PlaceEntry("CP12","Torre maura",41.866713,12.596870));
            stops.add(new PlaceEntry("CP13","Torre spaccata",41.869106,12.586450));
            stops.add(new PlaceEntry("CP14","Alessandrino",41.870850,12.578956));
            stops.add(new PlaceEntry("CP15","Parco di Centocelle",41.874468,12.568338));
            stops.add(new PlaceEntry("CP16","Mirti",41.881012,12.566562));
            stops.add(new PlaceEntry("CP17","Gardenie",41.885985,12.562049));
            stops.add(new PlaceEntry("CP18","Teano",41.889324,12.551376));
            stops.add(new PlaceEntry("CP19","Malatesta",41.887228,12.540208));
            stops.add(new PlaceEntry("CP20","Pigneto",41.888256,12.528628));
            stops.add(new PlaceEntry("CP21","Lodi",41.886939,12.518821));
            stops.add(new PlaceEntry("CP22","San Giovanni",41.885615,12.509768));
            stopsByLine.put(3,stops);
        }


        // These codes also form the NOT IN list in searchSuggestions, so adding an entry here
        // hides that code from the route_info suggestions.
        metroLines.add(new StringPair("MEA","Metro A"));
        metroLines.add(new StringPair("MEB","Metro B"));
        metroLines.add(new StringPair("MEB1","Metro B1"));
        metroLines.add(new StringPair("MEC","Metro C"));
        metroLines.add(new StringPair("RMG","Roma Giardinetti"));
        metroLines.add(new StringPair("RMVT","Roma Viterbo"));
        metroLines.add(new StringPair("RL","Roma Lido"));


    }

    /**
     * Looks up one stop by code in stop_info, ignoring case. Columns are read by position: 0 id, 1
     * name, 2 longitude, 3 latitude, 4 routes, 5 description. If several rows match, each one
     * overwrites the previous, so the last row wins. The static stations are searched only when
     * the handle is non-null and no row was built. The method returns null if neither source knows
     * the code.
     */
    public final AbstractStopInfoRetriever$StopInfo getStopInfo(StopID stopID){
        AbstractStopInfoRetriever$StopInfo si_ = null;
        l();
        SQLiteDatabase db_ = (SQLiteDatabase) this.b;
        if(db_!=null) {
            try {
                String q = "select * from stop_info where id COLLATE NOCASE = ?";
                Cursor cursor = db_.rawQuery(q, new String[]{String.valueOf(stopID.code)});
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        si_ = new AbstractStopInfoRetriever$StopInfo();
                        si_.name = cursor.getString(1);
                        si_.latitude = cursor.getDouble(3);
                        si_.longitude = cursor.getDouble(2);
                        si_.routes = cursor.getString(4);
                        si_.description = cursor.getString(5);
                        si_.stopId = new StopID("",cursor.getString(0));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            } catch (Exception e) {
            }
            /* try the metro */
            if(si_==null){
                // Unlike the NOCASE query, the fallback compares codes exactly, including case. It
                // returns the first match, with lineType taken from lineNames: for example, "BP12"
                // yields the Termini entry with lineType "MB".
                for(int srl_=1;srl_<=stopsByLine.size();++srl_){
                    ArrayList line = (ArrayList) stopsByLine.get(srl_);
                    for(Object o: line){
                        PlaceEntry pe = (PlaceEntry) o;
                        if(pe.code.compareTo(stopID.code)==0){
                            si_ = new AbstractStopInfoRetriever$StopInfo();
                            si_.name = AppUtils.toTitleCase(pe.name);
                            si_.latitude = pe.latitude;
                            si_.longitude = pe.longitude;
                            si_.lineType = (String) lineNames.get(srl_);
                            si_.stopId = new StopID("",pe.code);
                            return si_;
                        }
                    }
                }
            }
        }
        return si_;
    }

    /**
     * Searches metroLines linearly by exact, case-sensitive code. For example, "MEB1" gives "Metro
     * B1", and an unknown code gives null.
     */
    public final String getMetroLineName(String metroLineCode){
        for(Object m: metroLines){
            StringPair sp = (StringPair)m;
            if(sp.first.equals(metroLineCode)){
                return sp.second;
            }
        }
        return null;
    }

    /**
     * Turns StopInfo entries, each with a distance and a comma-separated routes string, into
     * RouteInfo entries. Each route gets the smallest distance among the stops serving it, plus
     * the termini of its directions read from route_info. A route with no route_info row is left
     * out of the result.
     */
    public final AbstractStopInfoRetriever$NearbySearchResult getRoutesForStops(ArrayList stopsInfo){
        AbstractStopInfoRetriever$NearbySearchResult nsr = new AbstractStopInfoRetriever$NearbySearchResult();
        nsr.routes = new ArrayList();

        /* Map each route name to the smallest distance among the stops serving it */
        HashMap routesdistances = new HashMap();
        for( Object o: stopsInfo) {
            AbstractStopInfoRetriever$StopInfo stopInfo = (AbstractStopInfoRetriever$StopInfo)o;
            String routes = stopInfo.routes;
            int dist = stopInfo.distance;
            // A stop with an empty routes string contributes nothing.
            if(!routes.isEmpty()) {
                try {
                    String[] routeNames = TextUtils.split(routes, ",");
                    for (String rn : routeNames) {
                        if (!routesdistances.containsKey(rn)) {
                            routesdistances.put(rn, dist);
                        } else {
                            // Example: stop A at 120 m with routes "64,70" and stop B at 80 m with
                            // routes "70" leave route 64 at 120 and route 70 at 80. An equal
                            // distance simply writes the same value again.
                            if (dist <= (int) routesdistances.get(rn)) {
                                routesdistances.put(rn, dist);
                            }
                        }
                    }
                } catch(Exception xe){
                }
            }
        }

        // Only the context of the app's data retriever is used here, to open a separate readable
        // database that the finally block closes. This is not the handle held in b.
        BaseDataRetriever salClient = ProbusApp.instance.getSalClient();
        ArrayList<String> routeList = new ArrayList<String>(routesdistances.keySet());
        ProbusDataRetriever dataRetriever = (ProbusDataRetriever) salClient;
        HashMap<String,RouteDirections> routesDetails = new HashMap<String,RouteDirections>();
        if(!routeList.isEmpty()) {
            SQLiteDatabase db = null;
            try {
                // Builds one ? per route: three routes give "?,?,?", so the route names bind as
                // parameters.
                StringBuilder placeholders = new StringBuilder();
                for (int i = 0; i < routeList.size(); i++) {
                    if (i > 0) {
                        placeholders.append(",");
                    }
                    placeholders.append("?");
                }
                db = new ProbusDatabaseHelper(dataRetriever.context).getReadableDatabase();
                Cursor cursor = db.rawQuery("SELECT route_dir,terminusID,route FROM route_info WHERE route IN( "
                        + placeholders.toString() + " ) COLLATE NOCASE", routeList.toArray(new String[0]));
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        String routeDir = cursor.getString(0);
                        String terminusIds = cursor.getString(1);
                        String route = cursor.getString(2);
                        // String.split drops trailing empty strings, so "101,102," yields 102 as
                        // the last entry. An empty column yields a single empty string, which the
                        // isEmpty check below skips.
                        List<String> terminusList = Arrays.asList(terminusIds.split(","));
                        RouteDirections rd;
                        // Several rows can share a route, one per route_dir, and they all
                        // accumulate in the same RouteDirections.
                        if (!routesDetails.containsKey(route)) {
                            rd = new RouteDirections();
                            routesDetails.put(route, rd);
                        } else {
                            rd = routesDetails.get(route);
                        }
                        if (!terminusList.isEmpty()) {
                            /* the last stop of the direction is its terminus */
                            String lastTerminus = terminusList.get(terminusList.size() - 1);
                            if (lastTerminus != null && !lastTerminus.isEmpty()) {
                                // The terminus is looked up on this same separately opened db. A
                                // stop missing from stop_info adds no direction for that
                                // route_dir.
                                AbstractStopInfoRetriever$StopInfo terminus = ProbusDataRetriever.loadStopInfo(db, lastTerminus);
                                if (terminus != null) {
                                    DataRetriever$Direction direction = new DataRetriever$Direction();
                                    direction.name = AppUtils.toTitleCase(terminus.name.toLowerCase());
                                    rd.directions.put(routeDir, direction);
                                }
                            }
                        }
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            } catch (Exception e) {
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }


        // Builds one RouteInfo for each route that got at least one route_info row. Its distance
        // is the minimum recorded in routesdistances, and its directions are the termini found for
        // its route_dir values.
        Iterator it = routesDetails.keySet().iterator();
        while(it.hasNext()) {
            String route = (String) it.next();
            RouteDirections rd = routesDetails.get(route);
            if(rd!=null) {
                AbstractStopInfoRetriever$RouteInfo ri = new AbstractStopInfoRetriever$RouteInfo();
                ri.route = null;
                ri.distance = -1;
                ri.directions = new ArrayList<DataRetriever$Direction>();
                ri.directions.addAll(rd.directions.values());
                ri.route = route;
                ri.distance = (int) routesdistances.get(route);
                nsr.routes.add(ri);
            }
        }
        // The order of the returned routes is set by the comparator passed as new RingBuffer(9).
        Collections.sort(nsr.routes,new RingBuffer(9));
        return nsr;
    }

    /**
     * Returns stop_info rows within 600 m of lc. First it computes a latitude/longitude box on a
     * sphere of radius 6371.01 km to prefilter in SQL. Then it measures each candidate with
     * Location.distanceBetween. Stops whose code is also a static station get lineType "M" and a
     * StopDetail with locationType 2. The routes list of the result is always empty.
     */
    public final AbstractStopInfoRetriever$NearbySearchResult getNearbyStops(LocationCoords lc) {

        float distanceInMeters = 600;

        int crossesMeridianInt_;

        // Converts metres to kilometres to match the km radius below: 600 becomes 0.6.
        double distance = distanceInMeters/1000;
        ArrayList s_ = new ArrayList();
        GeoCoordinate location = new GeoCoordinate();
        location.latRad = Math.toRadians(lc.latitude);
        location.lonRad = Math.toRadians(lc.longitude);
        location.latDeg = lc.latitude;
        location.lonDeg = lc.longitude;
        location.validate();
        double min_lat = GeoCoordinate.MIN_LAT_RAD;
        double max_lat = GeoCoordinate.MAX_LAT_RAD;
        double min_lon = GeoCoordinate.MIN_LON_RAD;
        double max_lon = GeoCoordinate.MAX_LON_RAD;
        // A negative radius reports through AppErrorHandler.fail() and returns null instead of a
        // result.
        if (distance < 0.0d) {
            AppErrorHandler.fail();
            return null;
        } else {
            double radLat = location.latRad;
            /* angular distance on a sphere with the Earth's mean radius in km */
            double radDist = distance / 6371.01;
            // Example: 0.6 / 6371.01 is about 9.42e-5 rad, roughly 0.0054 degrees, so the box
            // extends that far north and south of the point.
            min_lat = radLat - radDist;
            max_lat = radLat + radDist;

            // When the latitude range reaches a pole limit, the circle can contain every
            // longitude. The box is therefore clamped in latitude and opened to the full longitude
            // range.
            if (min_lat <= GeoCoordinate.MIN_LAT_RAD || max_lat >= GeoCoordinate.MAX_LAT_RAD) {
                min_lat = Math.max(min_lat, GeoCoordinate.MIN_LAT_RAD);
                max_lat = Math.min(max_lat, GeoCoordinate.MAX_LAT_RAD);
                min_lon = GeoCoordinate.MIN_LON_RAD;
                max_lon = GeoCoordinate.MAX_LON_RAD;
            } else {
                // The longitude half-width grows toward the poles. At latitude 41.9, cos is about
                // 0.744, so deltaLon is about 1.27e-4 rad, roughly 0.0073 degrees.
                double deltaLon = Math.asin(Math.sin(radDist) / Math.cos(location.latRad));
                min_lon = location.lonRad - deltaLon;
                if (min_lon < GeoCoordinate.MIN_LON_RAD) {
                    // 2π is one full turn, so a bound that passed the limit is moved by a full
                    // turn to the other side of the range.
                    min_lon += 6.283185307179586D;
                }
                max_lon = location.lonRad + deltaLon;
                if (max_lon > GeoCoordinate.MAX_LON_RAD) {
                    max_lon -= 6.283185307179586D;
                }
            }
        }

        GeoCoordinate minCoord = new GeoCoordinate();
        minCoord.latRad = min_lat;
        minCoord.lonRad = min_lon;
        minCoord.latDeg = Math.toDegrees(min_lat);
        minCoord.lonDeg = Math.toDegrees(min_lon);
        minCoord.validate();
        GeoCoordinate maxCoord = new GeoCoordinate();
        maxCoord.latRad = max_lat;
        maxCoord.lonRad = max_lon;
        maxCoord.latDeg = Math.toDegrees(max_lat);
        maxCoord.lonDeg = Math.toDegrees(max_lon);
        maxCoord.validate();
        GeoCoordinate[] boundingCoords = new GeoCoordinate[]{minCoord, maxCoord};
        // A minimum longitude above the maximum is treated as a box that wraps around, so the SQL
        // joins the two longitude tests with OR instead of AND.
        if (boundingCoords[0].lonRad > boundingCoords[1].lonRad) {
            crossesMeridianInt_ = 1;
        } else {
            crossesMeridianInt_ = 0;
        }

        String andor = (crossesMeridianInt_!=0)?"OR":"AND";

        String query = "SELECT * FROM stop_info WHERE " +
                "(lat >= ? AND lat <= ?) " +
                "AND (long >= ? " + andor + " long <= ?)";

        String[] args = new String[] {
                Double.toString(boundingCoords[0].lonDeg),
                Double.toString(boundingCoords[1].lonDeg),
                Double.toString(boundingCoords[0].latDeg),
                Double.toString(boundingCoords[1].latDeg)
        };

        Cursor result = null;
        float[] results;
        results = new float[1];

        try {
            l();
            SQLiteDatabase db_ = (SQLiteDatabase) this.b;
            if(db_!=null){
                result = db_.rawQuery(query, args);
                if(result.moveToFirst()){
                    while(!result.isAfterLast()){
                        // Reads column 2 as longitude and column 3 as latitude, the same layout
                        // getStopInfo uses.
                        double stopLon = result.getDouble(2);
                        double stopLat = result.getDouble(3);
                        Location.distanceBetween(lc.latitude, lc.longitude, stopLat, stopLon, results);
                        // Truncating to int keeps a stop at 599.9 m (stored as 599) and drops one
                        // at 600.0 m. The box corners lie farther than 600 m away, so this test
                        // trims the box down to a circle.
                        int stopDist = (int) results[0];
                        if(stopDist < distanceInMeters){
                            AbstractStopInfoRetriever$StopInfo si_ = new AbstractStopInfoRetriever$StopInfo();
                            si_.distance = (int) results[0];
                            si_.name = AppUtils.toTitleCase(result.getString(1).toLowerCase());
                            si_.stopId = new StopID("",result.getString(0));
                            si_.description = result.getString(5);
                            si_.routes = result.getString(4);
                            si_.latitude = stopLat;
                            si_.longitude = stopLon;
                            /* Some stops are not metro */
                            AddressSuggestion as = getStopById(si_.stopId.code);
                            // A code found in the static station tables marks the stop as metro.
                            // Other stops keep the default lineType and get no detail.
                            if(as!=null){
                                si_.lineType = "M";/* here is metro */
                                si_.detail = new AbstractStopInfoRetriever$StopDetail();
                                si_.detail.locationType = 2;
                            }
                            s_.add(si_);
                        }
                        result.moveToNext();
                    }
                }
            }

        } catch (Exception xe) {
        }finally {
            // Closes the cursor even when reading a row throws.
            if(result!=null){
                result.close();
            }
        }
        AbstractStopInfoRetriever$NearbySearchResult nsr = new AbstractStopInfoRetriever$NearbySearchResult();
        nsr.stops = s_;
        nsr.routes = new ArrayList();
        return nsr;
    }

    /**
     * Returns one MergeCursor of suggestions for str, in this order: metro line names (type 4),
     * route numbers (type 2), stop IDs (type 1) and stop names (type 3). Every part echoes str in
     * an input column. A database part that throws is left out, and null is returned only when no
     * part was added.
     */
    public final MergeCursor searchSuggestions(String str) {

        Cursor retCursorNum_ = null;
        Cursor retCursorName1_ = null;
        Cursor retCursorName2_ = null;
        ArrayList<Cursor> cursors_ = new ArrayList<Cursor>();

        l();
        // str enters the pattern as literal text, after \b, so a match must start at a word
        // boundary. "B" matches "Metro B" and "Metro B1", but "etro" matches nothing.
        String metroPattern_ = "\\b";
        metroPattern_ += Pattern.quote(str);
        Pattern mPattern_ = Pattern.compile(metroPattern_,Pattern.CASE_INSENSITIVE);
        // The extra id column carries the metro code. _id counts 0, 1 and so on over the matching
        // lines only.
        MatrixCursor metroMatches_ = new MatrixCursor(new String[]{"_id", "type", "name","input","id"});
        // Collects every metro code, matched or not, giving " AND route NOT IN
        // ('MEA','MEB','MEB1','MEC','RMG','RMVT','RL')". Route suggestions therefore never repeat
        // a metro line.
        StringBuilder excludes_ = new StringBuilder(" AND route NOT IN (");

        String conc = "";
        int id=0;
        for(Object o: metroLines){
            StringPair pe = (StringPair)o;
            String linename_ = pe.second;
            String metroid_ = pe.first;
            if (mPattern_.matcher(linename_).find()){
                metroMatches_.addRow(new Object[]{id,4,pe.second,str,metroid_});
                id++;
            }
            // conc is empty before the first code and a comma afterwards, so no leading comma is
            // written.
            StringsKt.append(excludes_,conc,"'",metroid_,"'");
            conc = ",";
        }
        excludes_.append(")");

        // An empty metro cursor is not added, so the merge never starts with an empty part.
        if(metroMatches_.getCount()>0) {
            cursors_.add(metroMatches_);
        }

        // With a null handle, all three database parts are skipped and only the metro matches, if
        // any, are returned.
        SQLiteDatabase db_ = (SQLiteDatabase) this.b;
        if(db_!=null) {

            try {
                // Matches route numbers that start with str: "64" would also match "640". group by
                // _id removes duplicate routes, and limit caps the list at 10.
                retCursorNum_ = db_.rawQuery(
                        "select "+
                                "route as _id," +
                                " 2 as type, " +
                                "? as input" +
                                " from route_info where route like ?" +
                                excludes_.toString() +
                                " group by _id limit 10", new String[]{str, str + "%"});
                cursors_.add(retCursorNum_);
            } catch (Exception e) {
            }

            try {
                // Matches stop IDs that begin with str, returning up to 30 rows.
                retCursorName1_ = ((SQLiteDatabase) this.b).rawQuery("select id as _id, 1 as type, name, ? as input from stop_info where id like ? limit 30",new String[]{str, str + "%"});
                cursors_.add(retCursorName1_);
            } catch (Exception e) {

            }
            try{
                // The two patterns match names that start with str, or that contain a word after a
                // space starting with str. For example, "Giov" finds "San Giovanni". At most 30
                // rows are returned.
                retCursorName2_ = ((SQLiteDatabase) this.b).rawQuery("select  id as _id, 3 as type, name, ? as input from stop_info where name like ? or name like ? limit 30",new String[]{str, str + "%", "% " + str + "%"});
                cursors_.add(retCursorName2_);
            }catch(Exception e){
            }

        }

        // MergeCursor exposes the parts one after another in the order they were added.
        return cursors_.isEmpty() ? null :new MergeCursor(cursors_.toArray(new Cursor[0]));
    }

    /**
     * Returns the first static station whose code equals id exactly, as an AddressSuggestion whose
     * type is its line key 1 to 3, or null if none matches. getNearbyStops relies on a non-null
     * result to flag metro stops.
     */
    public final AddressSuggestion getStopById(String id){
        for(int i=1;i<4;++i){
            ArrayList stops = (ArrayList)stopsByLine.get(i);
            for( Object o: stops) {
                PlaceEntry pe = (PlaceEntry)o;
                if(pe.code.equals(id)){
                    AddressSuggestion as = new AddressSuggestion();
                    as.name = pe.name;
                    as.code = pe.code;
                    as.latitude = pe.latitude;
                    as.longitude = pe.longitude;
                    as.type = i;
                    return as;
                }
            }
        }
        return null;
    }
    /**
     * Batch form of getStopInfo: one stop_info query with an IN list of the codes, with the same
     * column layout. Rows come back in database order, not input order, and codes missing from the
     * table are simply absent.
     */
    public final ArrayList getStopInfos(ArrayList stopsIDs){
        ArrayList s_ = new ArrayList();
        l();

        SQLiteDatabase db_ = (SQLiteDatabase) this.b;
        if(db_!=null) {
            try {
                StringBuilder sb_ = new StringBuilder();
                ArrayList<String> args_ = new ArrayList<String>();
                sb_.append("(");
                // Builds one placeholder per ID: three IDs give "(?,?,?)", with the codes bound in
                // the same order.
                for(Iterator<StopID> it = stopsIDs.iterator(); it.hasNext();){
                    StopID i = it.next();
                    sb_.append("?");
                    args_.add(String.valueOf(i.code));
                    if(it.hasNext()){
                        sb_.append(",");
                    }
                }
                sb_.append(")");
                // Unlike getStopInfo, this query has no COLLATE NOCASE on the id comparison.
                Cursor cursor = ((SQLiteDatabase) this.b).rawQuery("select * from stop_info where id in "+sb_.toString(), args_.toArray(new String[0]));
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        AbstractStopInfoRetriever$StopInfo si_ = new AbstractStopInfoRetriever$StopInfo();
                        si_.name = cursor.getString(1);
                        si_.latitude = cursor.getDouble(3);
                        si_.longitude = cursor.getDouble(2);
                        si_.routes = cursor.getString(4);
                        si_.description = cursor.getString(5);
                        si_.stopId = new StopID("",cursor.getString(0));
                        s_.add(si_);
                        cursor.moveToNext();
                    }
                }
                cursor.close();

            } catch (Exception e) {
            }

            // The static fallback runs only when the query returned no rows at all. If some codes
            // were found, station codes among the rest are not added. The fallback adds every
            // station matching each ID, in the order of stopsIDs.
            if(s_.isEmpty()){
                /* Couldn't get any information for stops, extract this from metro stops */
                for(Iterator<StopID> it = stopsIDs.iterator(); it.hasNext();) {
                    StopID stopID = it.next();
                    for (int srl_ = 1; srl_ <= stopsByLine.size(); ++srl_) {
                        ArrayList line = (ArrayList) stopsByLine.get(srl_);
                        for (Object o : line) {
                            PlaceEntry pe = (PlaceEntry) o;
                            if (pe.code.compareTo(stopID.code) == 0) {
                                AbstractStopInfoRetriever$StopInfo si_ = new AbstractStopInfoRetriever$StopInfo();
                                si_.name = AppUtils.toTitleCase(pe.name);
                                si_.latitude = pe.latitude;
                                si_.longitude = pe.longitude;
                                si_.lineType = (String) lineNames.get(srl_);
                                si_.stopId = new StopID("", pe.code);
                                s_.add(si_);
                            }
                        }
                    }
                }
            }
        }
        return s_;
    }

    /**
     * Passes 0, 0 to the tx constructor. The static station and line tables are already filled by
     * the static initializer before any instance is built.
     */
    public StopRepository() {
        super(0, 0);
    }

}
