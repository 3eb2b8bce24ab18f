package storage

import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs steps on the journeys database off the main thread. */
object Db {
    /** Runs block on the IO dispatcher; a writing step that asks for it runs in a transaction. */
    suspend fun <T> run(database: RoomDatabase, block: () -> T, readOnly: Boolean, inTransaction: Boolean): T =
        withContext(Dispatchers.IO) {
            if (inTransaction && !readOnly) database.runInTransaction(Callable { block() }) else block()
        }

    suspend fun transaction(database: RoomDatabase, block: () -> Unit) = run(database, block, false, true)
}
