/*
 * Builds a RecentJourney entity from the request and inserts it as it is, with no existence check
 * and no size limit, unlike JourneyCheckFlow.
 */
package app.journey2

import recent.RecentJourneyEntity
import storage.Db

/**
 * Stores the journey as a new recent entry.
 */
class JourneyInsertFlow(
    private val repository: JourneyRepository,
    private val request: RecentJourney,
) {

    suspend operator fun invoke() {
        // Each insert passes id 0, and the !! calls throw when either endpoint has no address or
        // altAddress.
        val aggregator = RecentJourneyEntity(
            id = 0,
            from = repository.run { request.from.run { text(address!!) } },
            altFrom = request.from.run { altAddress!! },
            fromType = request.from.run { type.kind },
            to = repository.run { request.to.run { text(address!!) } },
            altTo = request.to.run { altAddress!! },
            toType = request.to.run { type.kind },
            pinned = request.pinned,
        )
        Db.run(repository.dao.database, { repository.dao.insert(aggregator) }, false, true)
    }

}
