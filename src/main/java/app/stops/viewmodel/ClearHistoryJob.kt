package app.stops.viewmodel

import app.journey.JourneyDao
import app.journey2.AddressListFlow
import app.journey2.JourneyRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import loaders.StatusLoader

/**
 * Coroutine body launched in a StatusViewModel's scope: deletes every stored recent journey, then
 * reloads the (now empty) recent list of the model.
 */
class ClearHistoryJob(private val viewModel: StatusViewModel, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend {
            val repository = JourneyRepository.get(viewModel.getApplication())
            for (journey in AddressListFlow(repository)()) {
                suspendCoroutineUninterceptedOrReturn<Any?> { JourneyDao.query(repository.dao, journey.id, true, it) }
            }
            StatusLoader.loadRecentJourneys(viewModel)
        }.startCoroutineUninterceptedOrReturn(completion)
}
