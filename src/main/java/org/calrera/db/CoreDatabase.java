package org.calrera.db;

import b2.v_2;

import app.journey.JourneyDao;

/**
 * Database type whose only DAO is JourneyDao. CoreDatabase_Impl supplies the instance.
 */
public abstract class CoreDatabase extends v_2
{
    public abstract JourneyDao journeyDao();
}
