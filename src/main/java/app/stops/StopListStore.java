/*
 * Keeps favourite stops and user-made group names in memory and persists both as one JSON document
 * in app-private storage. getStops loads the file lazily, getGroups builds a name-to-stops map
 * from the saved groups and each stop's label, and save writes through a temporary file that then
 * replaces the real one. load and toJson map the same fields under different JSON keys: orig_name
 * to name, note to customName, filter to direction, marker to locality, towards to suburb, label
 * to postcode. size, getStops, getStopOrNull, getGroups and load lock the instance; findStop,
 * save, toJson and checkAccess do not.
 */
package app.stops;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.google.android.gms.internal.consent_sdk.c0_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.calrera.ProbusApp;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;

public final class StopListStore {

    /**
     * Null until loaded when built in mode 1; other modes start it empty, so getStops then never
     * reads the file.
     */
    public ArrayList stops;
    /** The names of the groups made on the favourites page, saved with the stops. */
    public ArrayList<String> groups = new ArrayList<>();
    public final Context context;

    /**
     * Mode 1 keeps the given context and leaves stops null so the first getStops loads; any other
     * mode uses the application context and an empty list.
     */
    public StopListStore(Context context, int mode) {
        switch (mode) {
            case 1:
                this.context = context;
                // Fails fast when the application instance is not set.
                ProbusApp.instance.getClass();
                return;
            default:
                this.stops = new ArrayList();
                this.context = context.getApplicationContext();
                return;
        }
    }

    public synchronized int size() {
        // Reports 0 for an unloaded list rather than triggering a load.
        return stops == null ? 0 : stops.size();
    }

    /**
     * Linear search by StopID.equals; the first match wins, and null comes back for an unloaded
     * list or no match.
     */
    public StopListManager$StopItem findStop(StopID stopId) {
        if (stops != null) {
            for (int i = 0; i < stops.size(); i++) {
                StopListManager$StopItem stop_i = (StopListManager$StopItem) stops.get(i);
                if (stop_i.stopId.equals(stopId)) {
                    return (StopListManager$StopItem) stops.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Loads the saved list on first use, so this never returns null.
     */
    public synchronized ArrayList getStops() {
        if (stops == null) {
            load();
        }
        return stops;
    }

    public synchronized StopListManager$StopItem getStopOrNull(StopID stopId) {
        return findStop(stopId);
    }

    /**
     * Each group's name with the favourites whose tag names it, ignoring case: the groups made on
     * the favourites page first, then tags that name no such group, each as a group of its own.
     */
    public synchronized SimpleArrayMap getGroups() {
        ArrayList stops = getStops();
        SimpleArrayMap result = new SimpleArrayMap();
        for (String name : groups) {
            result.put(name, new ArrayList());
        }
        for (Object item : stops) {
            StopListManager$StopItem stop = (StopListManager$StopItem) item;
            // Stops with an empty or null label join no group.
            if (TextUtils.isEmpty(stop.postcode)) {
                continue;
            }
            String name = stop.postcode;
            // Example: groups ["Work"], labels "work" and "Gym": the first joins "Work" under its
            // saved spelling, the second opens a new "Gym" group that a later "gym" label would
            // join; saved groups with no stops stay as empty lists.
            for (int i = 0; i < result.size(); i++) {
                if (((String) result.keyAt(i)).equalsIgnoreCase(stop.postcode)) {
                    name = (String) result.keyAt(i);
                }
            }
            if (!result.containsKey(name)) {
                result.put(name, new ArrayList());
            }
            ((ArrayList) result.get(name)).add(stop);
        }
        return result;
    }

    public synchronized void load() {
        ArrayList result = new ArrayList();
        ArrayList<String> groupNames = new ArrayList<>();
        try {

            FileInputStream fis;

            // Throws FileNotFoundException when nothing was saved yet, caught below.
            fis = context.openFileInput("probus.stops");

            BufferedReader reader;

            reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder json = new StringBuilder();
            try {
                String line;
                // Lines are joined without separators, which JSON parsing tolerates.
                while ((line = reader.readLine()) != null) {
                    json.append(line);
                }
            } finally {
                try {
                    reader.close();
                } catch (IOException ignored) {

                }
            }
            JSONObject jroot = new JSONObject(json.toString());
            // Throws if the version field is missing or not a number.
            jroot.getInt("version");
            JSONArray jstops = jroot.getJSONArray("stops");
            for (int i = 0; i < jstops.length(); i++) {
                JSONObject jstop = jstops.getJSONObject(i);
                StopListManager$StopItem stop = new StopListManager$StopItem();
                String id = jstop.has("id") ? jstop.getString("id") : "";
                String code = jstop.has("code") ? jstop.getString("code") : "";
                // An entry lacking both id and code is skipped; one part alone is kept with the
                // other empty.
                if (id.isEmpty() && code.isEmpty()) {
                    continue;
                }
                stop.stopId = new StopID(id, code);
                // orig_name, note, long and lat are required, so one missing value aborts reading
                // the rest of the file; the name is decoded from HTML to plain text.
                stop.name = Html.fromHtml(jstop.getString("orig_name")).toString();
                stop.customName = jstop.getString("note");
                stop.longitude = jstop.getDouble("long");
                stop.latitude = jstop.getDouble("lat");
                // The four optional fields default to "" when absent.
                stop.direction = jstop.optString("filter");
                stop.locality = jstop.optString("marker");
                stop.suburb = jstop.optString("towards");
                stop.postcode = jstop.optString("label");
                result.add(stop);
            }
            // groups is optional; a file without it loads with no saved groups.
            JSONArray jgroups = jroot.optJSONArray("groups");
            for (int i = 0; jgroups != null && i < jgroups.length(); i++) {
                groupNames.add(jgroups.getString(i));
            }
        } catch (FileNotFoundException e1) {
            // No saved stops yet: the list stays empty.
        } catch (Exception e1) {
            // Unreadable data: keeps the stops read so far.
        }
        // Reached after a parse error too, so both lists are replaced by whatever was read.
        stops = result;
        groups = groupNames;
    }

    /**
     * Nothing is written while the list is unloaded, so an unloaded store cannot overwrite the
     * saved file.
     */
    public void save() {
        Context ctx = context;
        if (stops == null)
            return;
        // Becomes true only when toJson returned text, the print reported no error, and flush and
        // close did not throw.
        boolean ok = false;
        try {
            FileOutputStream fos;
            PrintStream ps;
            // Mode 0 is Context.MODE_PRIVATE, which truncates any earlier temporary file.
            fos = ctx.openFileOutput("probus.stops.new", 0);
            ps = new PrintStream(fos);
            String json = toJson();
            boolean written;
            if (json != null) {
                ps.print(json);
                written = !ps.checkError();
            } else {
                written = false;
            }
            fos.flush();
            fos.close();
            ok = written;
        } catch (Exception ignored) {

        }
        if (ok) {
            try {
                File savefiledir = ctx.getFilesDir();
                if (savefiledir != null) {
                    File file = new File(savefiledir, "probus.stops.new");
                    // Replaces the real file only with a non-empty temporary one; if deleting the
                    // old file fails, the old file stays and the temporary one is left beside it.
                    if (file.exists() && file.length() > 0) {
                        File destfile = new File(savefiledir, "probus.stops");
                        if (destfile.exists()) {
                            boolean deleteOK = ctx.deleteFile("probus.stops");
                            if (deleteOK)
                                file.renameTo(destfile);
                        } else {
                            file.renameTo(destfile);
                        }
                    } else {
                        // An empty temporary file is removed and the real file is kept.
                        ctx.deleteFile("probus.stops.new");
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Produces {"version":2,"stops":[...],"groups":[...]} with id and code trimmed and display_name always "".
     * Requires stops and each stopId part to be non-null. Returns null on JSONException, which
     * org.json raises for NaN or infinite coordinates.
     */
    public String toJson() {
        JSONObject jroot = new JSONObject();
        JSONArray jstops = new JSONArray();
        try {
            for (Object item : stops) {
                StopListManager$StopItem stop = (StopListManager$StopItem) item;
                JSONObject jstop = new JSONObject();
                jstop.put("id", stop.stopId.id.trim());
                jstop.put("code", stop.stopId.code.trim());
                jstop.put("orig_name", stop.name);
                jstop.put("display_name", "");
                jstop.put("lat", stop.latitude);
                jstop.put("long", stop.longitude);
                jstop.put("note", stop.customName);
                jstop.put("filter", stop.direction);
                jstop.put("marker", stop.locality);
                jstop.put("towards", stop.suburb);
                jstop.put("label", stop.postcode);
                jstops.put(jstop);
            }
            jroot.put("version", 2);
            jroot.put("stops", jstops);
            // Groups are saved in list order, which load restores.
            jroot.put("groups", new JSONArray(groups));
            return jroot.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public AccessState checkAccess() {

        // Allowed when c0_2.d() is true or the list contains what c0_2.a returns for this context;
        // stops must be loaded, since a null list throws here.
        boolean access = ((c0_2.d()) || stops.contains(c0_2.a(this.context)));

        return new AccessState(access, this);
    }

}
