/*
 * Continuation for a suspending JourneyDao.query call. It keeps the resume result and the label,
 * plus slots for a DAO, an int and a flag. Resuming re-enters query with this same continuation.
 */
package app.journey;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecentJourneyContinuation extends ContinuationImpl {
    public JourneyDao savedDao;
    public int savedInt;
    public boolean savedFlag;
    public Object result;
    public int label;
    public final JourneyDao dao;

    public RecentJourneyContinuation(JourneyDao journeyDao, Continuation continuation) {
        super(continuation);
        this.dao = journeyDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label to mark this as a resumption; the lower bits keep the
        // suspension point.
        this.label |= 0x80000000;
        // Re-enters query with the fixed arguments 0 and false, passing this continuation back.
        return JourneyDao.query(this.dao, 0, false, this);
    }
}
