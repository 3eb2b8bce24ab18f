package com.google.android.gms.internal.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.journey2.ProbusDatabaseHelper;
import org.calrera.StopID;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;

/**
 * Holds the local stop database for a repository: l() opens it into b on first use, close()
 * closes it. owner is the object the repository works for, if any.
 */
public class tx {
    public Object owner;
    public Context context;
    public Context appContext;
    public Object b;

    public tx(int kind, int unused) {
    }

    /** Opens the stop database once; b stays null when it cannot be opened. */
    public final void l() {
        if (b != null) return;
        try {
            b = new ProbusDatabaseHelper(appContext != null ? appContext : context).getWritableDatabase();
        } catch (RuntimeException e) {
            b = null;
        }
    }

    public final void close() {
        if (b != null) ((SQLiteDatabase) b).close();
        b = null;
    }

    /** The stop of the list with this id (by code), or null. */
    public static AbstractStopInfoRetriever$StopInfo f(List stops, StopID id) {
        for (Object o : stops) {
            AbstractStopInfoRetriever$StopInfo s = (AbstractStopInfoRetriever$StopInfo) o;
            if (s.stopId != null && id != null && s.stopId.equals(id)) return s;
        }
        return null;
    }
}
