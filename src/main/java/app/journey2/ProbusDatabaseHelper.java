/*
 * SQLite helper for probus-data.db at schema version 4, holding a stop_info table keyed by stop id
 * and a route_info table indexed on route.
 */
package app.journey2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ProbusDatabaseHelper extends SQLiteOpenHelper {

    public ProbusDatabaseHelper(final Context context) {
        super(context, "probus-data.db", null, 4);

    }

    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.getPath();

        String sqlCreateStopTable = "create table stop_info( id text primary key," +
                "name text not null,lat real," +
                "long real,buses text," +
                "address text)";

        String sqlCreateRouteTable = "create table route_info( route text not null," +
                "route_dir text not null," +
                "direction_name text not null," +
                "terminusID text not null)";

        String sqlCreateRouteind = "create index route_id_idx ON route_info (route)";

        // The three statements run in order; if one throws, the rest are skipped and the exception
        // is dropped, so onCreate returns normally.
        try {


            sqLiteDatabase.execSQL(sqlCreateStopTable);

            sqLiteDatabase.execSQL(sqlCreateRouteTable);

            sqLiteDatabase.execSQL(sqlCreateRouteind);

        } catch (Exception ex) {
        }
    }

    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        // Any version change drops both tables and rebuilds them empty, so stored stop and route
        // rows do not survive an upgrade.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS stop_info");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS route_info");
        this.onCreate(sqLiteDatabase);
    }

}
