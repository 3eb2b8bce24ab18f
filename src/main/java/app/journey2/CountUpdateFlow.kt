package app.journey2

import storage.Db

/**
 * Passes the given value to updateCount in a writing transaction.
 */
class CountUpdateFlow(
    private val repository: JourneyRepository,
    private val count: Int,
) {

    /**
     * count reaches updateCount unchecked, so zero or negative values pass as given.
     */
    suspend operator fun invoke() {
        Db.run(repository.dao.database, { repository.dao.updateCount(count) }, false, true)
    }

}
