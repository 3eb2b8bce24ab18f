package app.stops.viewmodel

import app.journey2.JourneyCheckFlow
import app.journey2.JourneyRepository
import app.journey2.LocalStore
import app.journey2.RecentJourney
import com.google.gson.Gson
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import loaders.StatusLoader

/**
 * Coroutine body launched at start in a StatusViewModel's scope when the local store still holds
 * recent journeys of an older version: moves them to the journeys table, then reloads the recent
 * list of the model.
 */
class StopsUpdateJob(private val viewModel: StatusViewModel, private val store: LocalStore, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend {
            val repository = JourneyRepository.get(viewModel.getApplication())
            for (journey in Gson().fromJson(store.takeOldJourneys(), Array<RecentJourney>::class.java)) {
                JourneyCheckFlow(repository, journey)()
            }
            StatusLoader.loadRecentJourneys(viewModel)
        }.startCoroutineUninterceptedOrReturn(completion)
}
