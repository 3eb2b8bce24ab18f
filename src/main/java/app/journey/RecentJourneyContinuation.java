package app.journey;

import app.coroutines.BaseContinuation;

public final class RecentJourneyContinuation extends BaseContinuation {
    public JourneyDao savedDao;
    public int savedInt;
    public boolean savedFlag;
    public Object result;
    public int label;
    public final JourneyDao dao;

    public RecentJourneyContinuation(JourneyDao journeyDao, BaseContinuation continuation) {
        super(continuation);
        this.dao = journeyDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed result and sets label's sign bit before re-entering query with this
        // continuation.
        this.label |= 0x80000000;
        return JourneyDao.query(this.dao, 0, false, this);
    }
}
