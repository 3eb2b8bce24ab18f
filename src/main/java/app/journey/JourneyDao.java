package app.journey;

import androidx.room.util.DBUtil;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import org.calrera.db.CoreDatabase_Impl;

/** The queries on the journeys table of the database. */
public final class JourneyDao {
    public final CoreDatabase_Impl database;

    public JourneyDao(CoreDatabase_Impl database) {
        this.database = database;
    }

    /**
     * Suspending: with delete false, lists the journeys whose from or to type is value (read-only);
     * with delete true, deletes the journey whose id is value (in a transaction) and gives Unit.
     */
    public static Object query(JourneyDao dao, int value, boolean delete, Continuation completion) {
        RecentJourneyContinuation cont;
        if (completion instanceof RecentJourneyContinuation && (((RecentJourneyContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            cont = (RecentJourneyContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new RecentJourneyContinuation(dao, completion);
        }
        Object result = cont.result;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                cont.savedDao = dao;
                cont.savedInt = value;
                cont.savedFlag = delete;
                cont.label = 1;
                JourneyQueries queries = new JourneyQueries(value, delete ? 1 : 0);
                return DBUtil.performSuspending(dao.database, !delete, delete, queries::invoke, cont);
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
