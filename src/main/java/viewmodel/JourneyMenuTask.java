/*
 * The change step calls JourneyRepositoryKt.updateCount with the journey id. create copies the id
 * and model onto a new instance, so each run keeps its own label and repository.
 */
package viewmodel;

import app.journey.JourneyDao;
import app.journey2.JourneyRepositoryKt;
import app.stops.viewmodel.StatusViewModel;

import kotlin.coroutines.Continuation;

/** Deletes a stored journey, then reloads the list. */
public final class JourneyMenuTask extends JourneyChangeTask {

    public JourneyMenuTask(int journeyId, StatusViewModel model, Continuation completion) {
        super(journeyId, model, completion);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new JourneyMenuTask(journeyId, model, completion);
    }

    @Override
    protected void change(JourneyDao dao) {
        JourneyRepositoryKt.updateCount(dao, journeyId);
    }
}
