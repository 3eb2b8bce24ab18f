package app.journey2

import storage.Db

/**
 * Runs the refresh right away when not refreshing, otherwise only while fewer than 21 entries
 * are stored. Returns whether it ran.
 */
class ShouldRetryFlow(
    private val refresh: Boolean,
    private val repository: JourneyRepository,
    private val threshold: Int,
) {

    suspend operator fun invoke(): Boolean {
        // When not refreshing, the stored count is never read.
        if(!refresh) {
            Db.transaction(repository.dao.database) { repository.dao.refresh(threshold, refresh) }
            return true
        }
        val count = Db.run(repository.dao.database, { repository.dao.storedCount() }, true, false)
        // For example, 20 stored entries still refresh, while 21 return false without refreshing.
        if(count >= 21) return false
        Db.transaction(repository.dao.database) { repository.dao.refresh(threshold, refresh) }
        return true
    }

}
