/*
 * Rebuilds the app's data models from a Parcel, using one creator instance per model chosen by
 * kind, and creates arrays of the matching type. Fields are read in a fixed order, so a change to
 * how a model is written must be matched here, or every later read takes the wrong bytes. The
 * route and routes helpers are shared by the line, route and timetable models. An unknown kind
 * throws in both reading and array creation.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.calrera.StopID;
import org.calrera.TimeTable;
import org.calrera.models.BusLineParams;
import org.calrera.models.LineDirection;
import org.calrera.models.LocationCoords;
import org.calrera.models.RouteDetails;
import org.calrera.models.TimetableParams;
import org.calrera.retrieval.AbstractJourneyInfo;
import org.calrera.retrieval.AlertDetails;
import org.calrera.retrieval.DataRetriever$Direction;
import org.calrera.retrieval.DataRetriever$JourneyPlannerInput;
import org.calrera.retrieval.InfoTexts;
import org.calrera.retrieval.JourneyInfo;

/** Parcel creator of the data models; kind picks the model and each read mirrors its writeToParcel. */
@SuppressWarnings("unchecked")
public final class p<T> implements Parcelable.Creator<T> {
    /**
     * Both read and array switch on this value, so each supported kind needs a case in both.
     */
    public final int kind;

    public p(int kind) {
        this.kind = kind;
    }

    /**
     * Reads a nested StopID with its own class loader so its class can be resolved; a written null
     * comes back as null.
     */
    private static StopID stop(Parcel in) {
        return in.readParcelable(StopID.class.getClassLoader());
    }

    private static RouteDetails route(Parcel in) {
        ArrayList<LineDirection> directions = null;
        // A 0 flag means no list was written, and directions stays null rather than becoming
        // empty. Otherwise a count follows, then that many directions.
        if (in.readInt() != 0) {
            int n = in.readInt();
            directions = new ArrayList<>();
            for (int i = 0; i < n; i++) directions.add(in.readParcelable(LineDirection.class.getClassLoader()));
        }
        String routeId = in.readString();
        StopID stopId = stop(in);
        String shapeId = in.readString();
        String[] polyLines = in.createStringArray();
        String headSign = in.readString();
        String destination = in.readString();
        // The last int is a flag; any non-zero value gives true.
        return new RouteDetails(directions, routeId, stopId, shapeId, polyLines, headSign, destination, in.readInt() != 0);
    }

    private static HashMap<String, RouteDetails> routes(Parcel in) {
        HashMap<String, RouteDetails> routes = new HashMap<>();
        // The map is a count followed by that many key and route pairs. A count of 0 or below
        // yields an empty map, never null.
        for (int n = in.readInt(); n > 0; n--) {
            String key = in.readString();
            routes.put(key, route(in));
        }
        return routes;
    }

    @Override
    public T createFromParcel(Parcel in) {
        return (T) read(in);
    }

    private Object read(Parcel in) {
        switch (kind) {
            case 11: {
                String type = in.readString();
                String busLine = in.readString();
                String selectionID = in.readString();
                long timestamp = in.readLong();
                boolean hasWaitingTimes = in.readInt() != 0;
                HashMap<String, RouteDetails> routes = routes(in);
                // The last constructor argument is the string that comes after the route map.
                return new BusLineParams(type, busLine, selectionID, timestamp, hasWaitingTimes, routes, in.readString());
            }
            case 12: {
                // The direction is filled field by field after construction. isActive comes from a
                // single byte, where any non-zero value means true.
                LineDirection d = new LineDirection(0);
                d.stopId = stop(in);
                d.busLine = in.readString();
                d.headSign = in.readString();
                d.destination = in.readString();
                d.shapeId = in.readString();
                d.polyLine = in.readString();
                d.latitude = in.readDouble();
                d.longitude = in.readDouble();
                d.order = in.readInt();
                d.isActive = in.readByte() != 0;
                d.stopIndex = in.readInt();
                d.waitingTimeCount = in.readInt();
                d.lineName = in.readString();
                d.agencyName = in.readString();
                d.lineColor = in.readString();
                return d;
            }
            case 13:
                return new LocationCoords(in);
            case 14:
                return route(in);
            case 15: {
                String busLine = in.readString();
                String directionID = in.readString();
                // The nested timetable is read with its own class loader, and the routes map comes
                // last.
                TimeTable timetable = in.readParcelable(TimeTable.class.getClassLoader());
                return new TimetableParams(busLine, directionID, timetable, routes(in));
            }
            case 16:
                return new AbstractJourneyInfo(in);
            case 21:
                return new AlertDetails(in);
            case 22: {
                DataRetriever$Direction d = new DataRetriever$Direction(0);
                d.name = in.readString();
                d.active = in.readByte() != 0;
                d.stop = stop(in);
                return d;
            }
            case 23: {
                DataRetriever$JourneyPlannerInput input = new DataRetriever$JourneyPlannerInput();
                int mode = in.readInt();
                // -1 marks an unset mode and becomes 0; other values shift up by one, so 0 gives 1
                // and 2 gives 3.
                input.timeMode = mode == -1 ? 0 : mode + 1;
                long date = in.readLong();
                // -1 means no date and gives null; any other value is taken as epoch milliseconds.
                input.date = date == -1 ? null : new Date(date);
                input.from = in.readParcelable(DataRetriever$JourneyPlannerInput.Address.class.getClassLoader());
                input.to = in.readParcelable(DataRetriever$JourneyPlannerInput.Address.class.getClassLoader());
                input.sortOrder = in.readString();
                input.filter = in.readString();
                // The bundle uses this class's loader so that parcelables stored in the options
                // can be resolved.
                input.options = in.readBundle(DataRetriever$JourneyPlannerInput.class.getClassLoader());
                return input;
            }
            case 24: {
                InfoTexts texts = new InfoTexts();
                // Each element is built by the InfoText creator; a list written as null comes back
                // null.
                texts.texts = in.createTypedArrayList(InfoTexts.InfoText.CREATOR);
                return texts;
            }
            case 25: {
                JourneyInfo info = new JourneyInfo(in);
                // The constructor consumes its own fields first, so the item list must come after
                // them in the parcel.
                info.journeyItems = in.readArrayList(JourneyInfo.JourneyItem.class.getClassLoader());
                return info;
            }
            default:
                throw new IllegalArgumentException("no parcel creator " + kind);
        }
    }

    @Override
    public T[] newArray(int size) {
        return (T[]) array(size);
    }

    /**
     * Each array has the concrete model type for its kind, so the cast to T[] holds when the
     * creator's kind matches its model.
     */
    private Object[] array(int size) {
        switch (kind) {
            case 11: return new BusLineParams[size];
            case 12: return new LineDirection[size];
            case 13: return new LocationCoords[size];
            case 14: return new RouteDetails[size];
            case 15: return new TimetableParams[size];
            case 16: return new AbstractJourneyInfo[size];
            case 21: return new AlertDetails[size];
            case 22: return new DataRetriever$Direction[size];
            case 23: return new DataRetriever$JourneyPlannerInput[size];
            case 24: return new InfoTexts[size];
            case 25: return new JourneyInfo[size];
            default: throw new IllegalArgumentException("no parcel creator " + kind);
        }
    }
}
