/*
 * The change step passes the journey id and the pinned flag to JourneyRepositoryKt.refresh. create
 * copies all three fields onto a new instance, so each run keeps its own resume state.
 */
package viewmodel;

import app.journey.JourneyDao;
import app.journey2.JourneyRepositoryKt;
import app.stops.viewmodel.StatusViewModel;

import kotlin.coroutines.Continuation;

/** Pins (pinned true) or unpins a stored journey, then reloads the list. */
public final class TogglePinTask extends JourneyChangeTask {
    public final boolean pinned;

    public TogglePinTask(int journeyId, boolean pinned, StatusViewModel model, Continuation completion) {
        super(journeyId, model, completion);
        this.pinned = pinned;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new TogglePinTask(journeyId, pinned, model, completion);
    }

    @Override
    protected void change(JourneyDao dao) {
        JourneyRepositoryKt.refresh(dao, journeyId, pinned);
    }
}
