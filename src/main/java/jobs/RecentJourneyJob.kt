package jobs

import app.journey2.JourneyCheckFlow
import app.journey2.JourneyRepository
import app.journey2.RecentJourney
import app.stops.viewmodel.StatusViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import loaders.StatusLoader

/**
 * Records a planned journey among the recent ones (unless already there), then reloads the recent
 * list of the model.
 */
class RecentJourneyJob(
    private val journey: RecentJourney,
    private val viewModel: StatusViewModel,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend {
            JourneyCheckFlow(JourneyRepository.get(viewModel.getApplication()), journey)()
            StatusLoader.loadRecentJourneys(viewModel)
        }.startCoroutineUninterceptedOrReturn(completion)
}
