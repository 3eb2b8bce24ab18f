/*
 * Keeps transport events, their metadata and per-source drop counts in one SQLite database;
 * loadEvents reads a context's events by backend name and priority ordinal, and recordDropped adds
 * to an existing count or inserts the row on first use.
 */
package eventstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import metrics.DropReason;
import transport.TransportContext;
import transport.TransportEvent;

/** Stand-in for the transport's SQLite event store. */
public final class EventStore extends SQLiteOpenHelper {
    public final EventStoreConfig config;

    public EventStore(Context context, EventStoreConfig config) {
        super(context, "transport_events.db", null, 1);
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, event_name TEXT, payload BLOB)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY(log_source, reason))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** At most limit stored events of the context, oldest first. */
    public List<PersistedEvent> loadEvents(SQLiteDatabase db, TransportContext context, int limit) {
        ArrayList<PersistedEvent> events = new ArrayList<>();
        // Priority is stored as its enum ordinal, so the query passes that ordinal as a string.
        Cursor cursor = db.query("events", new String[]{"_id", "event_name", "payload"}, "backend_name = ? AND priority = ?",
                new String[]{context.backendName, String.valueOf(context.priority.ordinal())}, null, null, "_id", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                events.add(new PersistedEvent(cursor.getLong(0), context, new TransportEvent(cursor.getString(1), cursor.getBlob(2), new HashMap<>())));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** "(1,2,3)" for the ids given. */
    public static String toIdList(Iterable<Long> ids) {
        StringBuilder builder = new StringBuilder("(");
        for (Long id : ids) {
            if (builder.length() > 1) {
                builder.append(',');
            }
            builder.append(id.longValue());
        }
        return builder.append(')').toString();
    }

    public void recordDropped(long count, DropReason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        String[] key = {logSource, String.valueOf(reason.ordinal())};
        Cursor cursor = db.query("log_event_dropped", new String[]{"events_dropped_count"}, "log_source = ? AND reason = ?", key, null, null, null);
        try {
            ContentValues values = new ContentValues();
            if (cursor.moveToFirst()) {
                values.put("events_dropped_count", cursor.getLong(0) + count);
                db.update("log_event_dropped", values, "log_source = ? AND reason = ?", key);
            } else {
                values.put("log_source", logSource);
                values.put("reason", reason.ordinal());
                values.put("events_dropped_count", count);
                db.insert("log_event_dropped", null, values);
            }
        } finally {
            cursor.close();
        }
    }
}
