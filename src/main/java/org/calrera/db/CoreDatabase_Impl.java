/*
 * Implements the Room database over one journeys table. It supplies the open delegate, an
 * invalidation tracker watching that table, empty auto-migration lists and a lazily created
 * JourneyDao. Room calls these factory methods while it sets up the database; onConnectionOpened
 * hooks the tracker into each opened connection.
 */
package org.calrera.db;

import androidx.lifecycle.w0;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import java.util.Collections;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.journey.JourneyDao;
import app.journey.JourneyOpenHelperDelegate;

public final class CoreDatabase_Impl extends CoreDatabase
{
    /**
     * Built on the first journeyDao() call and reused for every later call.
     */
    public final Lazy lazyJourneyDao = LazyKt.lazy(new w0(5, this));

    public CoreDatabase_Impl()
    {
    }

    @Override
    public final List createAutoMigrations(Map autoMigrationSpecs)
    {
        return new ArrayList();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker()
    {
        // Tracks changes only to the journeys table; the two empty maps mean there are no shadow
        // tables and no views.
        return new InvalidationTracker(this, new LinkedHashMap(), new LinkedHashMap(), "journeys");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate()
    {
        return new JourneyOpenHelperDelegate(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecClasses()
    {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses()
    {
        final LinkedHashMap map = new LinkedHashMap();
        // Lists JourneyDao as needing no type converters.
        map.put(JvmClassMappingKt.getKotlinClass(JourneyDao.class), Collections.emptyList());
        return map;
    }

    @Override
    public final void clearAllTables()
    {
        // Deletes all rows from journeys, the only table this database clears.
        performClear(false, "journeys");
    }

    /** Lets the open delegate start change tracking on each new connection. */
    public final void onConnectionOpened(SQLiteConnection connection)
    {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final JourneyDao journeyDao()
    {
        return (JourneyDao) this.lazyJourneyDao.getValue();
    }
}
