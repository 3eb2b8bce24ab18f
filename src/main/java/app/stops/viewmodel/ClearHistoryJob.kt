package app.stops.viewmodel

import app.journey2.JourneyRepository
import app.journey2.all
import app.journey2.updateCount
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import loaders.StatusLoader
import storage.Db

/**
 * Coroutine body launched in a StatusViewModel's scope: deletes every stored recent journey in
 * one transaction, then reloads the (now empty) recent list of the model.
 */
class ClearHistoryJob(private val viewModel: StatusViewModel, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend {
            val dao = JourneyRepository.get(viewModel.getApplication()).dao
            Db.transaction(dao.database) { dao.all().forEach { dao.updateCount(it.id) } }
            StatusLoader.loadRecentJourneys(viewModel)
        }.startCoroutineUninterceptedOrReturn(completion)
}
