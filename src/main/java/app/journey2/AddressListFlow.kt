/*
 * Reads every stored journey row through the dao inside Db.run and rebuilds each one as a
 * RecentJourney whose two endpoints are JourneyPlannerInput addresses, keeping the order in which
 * the dao returns the rows.
 */
package app.journey2

import id.AddressType
import org.calrera.retrieval.`DataRetriever$JourneyPlannerInput` as JourneyPlannerInput
import storage.Db

/**
 * Loads the stored recent journeys.
 */
class AddressListFlow(
    private val repository: JourneyRepository,
) {

    suspend operator fun invoke(): ArrayList<RecentJourney> {
        val consolidator = ArrayList<RecentJourney>()
        Db.run(repository.dao.database, { repository.dao.all() }, true, false).forEach { value ->
            val name = value.from
            val additional = value.altFrom
            // The stored kind is turned back into an AddressType through byKind, the reverse of
            // the type.kind value that the insert flows write.
            val type = AddressType.byKind[value.fromType]
            val from = JourneyPlannerInput.Address(name, additional, type)
            val to = JourneyPlannerInput.Address(value.to, value.altTo, AddressType.byKind[value.toType])
            consolidator += RecentJourney(from, to, value.pinned, value.id)
        }
        return consolidator
    }

}
