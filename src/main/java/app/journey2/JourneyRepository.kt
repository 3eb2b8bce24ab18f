package app.journey2

import android.content.Context
import androidx.room.Room
import androidx.sqlite.db.SimpleSQLiteQuery
import app.journey.JourneyDao
import org.calrera.db.CoreDatabase
import storage.Db
import app.journey.RecentJourney as RecentJourneyEntity

/** The recent and pinned journeys, kept in the journeys table of the Room CoreDatabase. */
class JourneyRepository(val dao: JourneyDao) {

    /** The text a journey end is stored under. */
    fun text(address: String): String = address.trim()

    /** Whether a journey with these two ends is stored already. */
    suspend fun exists(from: String, to: String): Boolean =
        Db.run(dao.database, { dao.count("SELECT COUNT(*) FROM journeys WHERE `from` = ? AND `to` = ?", text(from), text(to)) > 0 }, true, false)

    companion object {
        private var instance: JourneyRepository? = null
        private var instanceContext: Context? = null

        /** The repository of this application's database, opened on first use. */
        @JvmStatic
        @Synchronized
        fun get(context: Context): JourneyRepository {
            val app = context.applicationContext
            val current = instance
            if (current != null && instanceContext === app) return current
            val database = Room.databaseBuilder(app, CoreDatabase::class.java, "core.db").build()
            instanceContext = app
            return JourneyRepository(database.journeyDao()).also { instance = it }
        }
    }
}

private fun JourneyDao.db() = database.openHelper.writableDatabase

internal fun JourneyDao.count(sql: String, vararg args: Any): Int =
    db().query(SimpleSQLiteQuery(sql, args)).use { if (it.moveToFirst()) it.getInt(0) else 0 }

/** Every stored journey, pinned ones first, newest first. */
fun JourneyDao.all(): List<RecentJourneyEntity> =
    db().query("SELECT * FROM journeys ORDER BY pinned DESC, id DESC").use { c ->
        val rows = ArrayList<RecentJourneyEntity>()
        while (c.moveToNext()) {
            rows += RecentJourneyEntity(
                c.getInt(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("from")),
                c.getString(c.getColumnIndexOrThrow("to")), c.getString(c.getColumnIndexOrThrow("alt_from")),
                c.getString(c.getColumnIndexOrThrow("alt_to")), c.getInt(c.getColumnIndexOrThrow("from_type")),
                c.getInt(c.getColumnIndexOrThrow("to_type")), c.getInt(c.getColumnIndexOrThrow("pinned")),
            )
        }
        rows
    }

fun JourneyDao.insert(journey: RecentJourneyEntity) = db().execSQL(
    "INSERT INTO journeys (`from`, `to`, alt_from, alt_to, from_type, to_type, pinned) VALUES (?, ?, ?, ?, ?, ?, ?)",
    arrayOf<Any>(journey.from, journey.to, journey.altFrom, journey.altTo, journey.fromType, journey.toType, journey.pinned),
)

fun JourneyDao.count(): Int = count("SELECT COUNT(*) FROM journeys")

/** The number of pinned journeys. */
fun JourneyDao.storedCount(): Int = count("SELECT COUNT(*) FROM journeys WHERE pinned != 0")

/** The oldest journey that is not pinned, or null. */
fun JourneyDao.firstId(): Int? =
    db().query("SELECT id FROM journeys WHERE pinned = 0 ORDER BY id LIMIT 1").use { if (it.moveToFirst()) it.getInt(0) else null }

/** Drops the journey with this id. */
fun JourneyDao.updateCount(id: Int) = db().execSQL("DELETE FROM journeys WHERE id = ?", arrayOf<Any>(id))

/** Pins (or unpins) the journey with this id. */
fun JourneyDao.refresh(id: Int, pinned: Boolean) =
    db().execSQL("UPDATE journeys SET pinned = ? WHERE id = ?", arrayOf<Any>(if (pinned) 1 else 0, id))
