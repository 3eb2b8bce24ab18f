package loaders

import app.journey2.AddressListFlow
import app.journey2.JourneyRepository
import app.journey2.RecentJourneyUpdate
import app.stops.viewmodel.StatusViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body launched in a StatusViewModel's scope. Kind 9 loads the stored recent journeys and
 * posts them to the model's recents (loadingState).
 */
class StatusLoader(private val viewModel: StatusViewModel, completion: Continuation<*>?, private val kind: Int) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { loadRecentJourneys(viewModel) }.startCoroutineUninterceptedOrReturn(completion)

    companion object {
        suspend fun loadRecentJourneys(viewModel: StatusViewModel) {
            val repository = JourneyRepository.get(viewModel.getApplication())
            viewModel.loadingState.postValue(RecentJourneyUpdate(AddressListFlow(repository)()))
        }
    }
}
