/*
 * Declares a Room database type whose only DAO accessor returns a JourneyDao.
 */
package org.calrera.db;

import androidx.room.RoomDatabase;

import app.journey.JourneyDao;

public abstract class CoreDatabase extends RoomDatabase
{
    public abstract JourneyDao journeyDao();
}
