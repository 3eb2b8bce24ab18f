package org.calrera.db;

import androidx.lifecycle.w0;

import b2.g_2;

import ia.l_2;

import ja.q_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.journey.JourneyDao;
import app.journey.JourneyOpenHelperDelegate;

import xa.r_2;

public final class CoreDatabase_Impl extends CoreDatabase
{
    /**
     * journeyDao() returns whatever getValue() yields from this holder.
     */
    public final l_2 lazyJourneyDao = new l_2(new w0(5, this));

    public CoreDatabase_Impl()
    {
    }

    /**
     * No automatic migrations. The specs passed in are ignored and the list is always empty.
     */
    @Override
    public final List d(LinkedHashMap autoMigrationSpecs)
    {
        return new ArrayList();
    }

    @Override
    public final g_2 e()
    {
        // Tracks only the "journeys" table, with no view mappings.
        return new g_2(this, new LinkedHashMap(), new LinkedHashMap(), "journeys");
    }

    @Override
    public final a2.w0 f()
    {
        return new JourneyOpenHelperDelegate(this);
    }

    @Override
    public final Set k()
    {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap l()
    {
        // JourneyDao is the only type registered here.
        final LinkedHashMap map = new LinkedHashMap();
        map.put(r_2.a(JourneyDao.class), q_2.x);
        return map;
    }

    @Override
    public final JourneyDao journeyDao()
    {
        return (JourneyDao) this.lazyJourneyDao.getValue();
    }
}
