/*
 * Adds a journey to the recent list only when repository.exists finds no match for its two
 * addresses. Before inserting, it reads the row count. When one more row would pass 42, it looks
 * up firstId and passes that id to updateCount. Each read, the update and the insert run in their
 * own Db.run call.
 */
package app.journey2

import recent.RecentJourneyEntity
import storage.Db

/**
 * Stores the journey unless it already exists. When the list would grow past 42 entries,
 * the id returned by firstId is passed to updateCount before storing.
 */
class JourneyCheckFlow(
    private val repository: JourneyRepository,
    private val request: RecentJourney,
) {

    suspend operator fun invoke() {
        val gate = repository.exists(request.from.run { address!! }, request.to.run { address!! })
        if(gate) return
        val count = Db.run(repository.dao.database, { repository.dao.count() }, true, false)
        // With 42 rows stored, 43 > 42 triggers the firstId step, but with 41 rows, 42 does not.
        if(count + 1 > 42) {
            val oldest = Db.run(repository.dao.database, { repository.dao.firstId() }, true, false)
            if(oldest != null) {
                Db.run(repository.dao.database, { repository.dao.updateCount(oldest) }, false, true)
            }
        }
        // The address!! and altAddress!! calls throw when an endpoint lacks either value.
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
