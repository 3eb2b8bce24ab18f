/*
 * A resumable state machine that makes one change to a stored journey and then publishes the
 * reloaded list. In step 0 it gets the repository and runs the subclass's change through Db.run in
 * a transaction on the IO dispatcher. Step 1 loads the list through AddressListFlow. Step 2 posts
 * it to the model's loadingState as a RecentJourneyUpdate. If a step suspends, the method returns
 * the suspended marker. When the coroutine resumes, it re-enters at the saved label with that
 * step's result. Subclasses supply the change and a create that copies their fields.
 */
package viewmodel;

import app.journey.JourneyDao;
import app.journey2.AddressListFlow;
import app.journey2.JourneyRepository;
import app.journey2.RecentJourneyUpdate;
import app.stops.viewmodel.StatusViewModel;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import storage.Db;

/**
 * Changes one stored journey off the main thread, then reloads the list and hands it to the
 * model's observers as a RecentJourneyUpdate.
 */
public abstract class JourneyChangeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int journeyId;
    public final StatusViewModel model;
    /**
     * Kept in a field because it must survive a suspension between steps 0 and 1.
     */
    private JourneyRepository repository;
    /**
     * The step to resume at: 0 to start, 1 after the change, 2 after the list load.
     */
    private int label;

    protected JourneyChangeTask(int journeyId, StatusViewModel model, Continuation completion) {
        super(2, completion);
        this.journeyId = journeyId;
        this.model = model;
    }

    /** The change made to the journey's row. */
    protected abstract void change(JourneyDao dao);

    @Override
    public abstract Continuation create(Object value, Continuation completion);

    @Override
    public Object invoke(Object scope, Object completion) {
        // Builds a fresh instance bound to the given completion and runs it from step 0.
        return ((JourneyChangeTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                repository = JourneyRepository.get(model.getApplication());
                // The label is set before the call, so a resume after suspension lands in case 1.
                label = 1;
                JourneyDao dao = repository.getDao();
                // Passing false for readOnly and true for inTransaction makes Db.run wrap the
                // change in runInTransaction. This is passed as the continuation for the resume.
                result = Db.INSTANCE.run(dao.database, () -> {
                    change(dao);
                    return Unit.INSTANCE;
                }, false, true, this);
                if (result == suspended) {
                    return suspended;
                }
                // fall through: the change is done
            case 1:
                // A failed transaction is rethrown here, so the list is not reloaded after a
                // failed change.
                ResultKt.throwOnFailure(result);
                label = 2;
                result = new AddressListFlow(repository).invoke(this);
                if (result == suspended) {
                    return suspended;
                }
                // fall through: the list is loaded
            case 2:
                ResultKt.throwOnFailure(result);
                model.loadingState.setValue(new RecentJourneyUpdate((List) result));
                return Unit.INSTANCE;
            default:
                // Any other label means the coroutine was resumed without first being started
                // through invoke.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
