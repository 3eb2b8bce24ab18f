/*
 * Checks JourneyDao.query against an in-memory Room CoreDatabase. Rows are inserted with raw SQL,
 * then query lists journeys for an address-type value, or removes the journey with the given id
 * when delete is true. The run helper bridges into the suspend call with runBlocking, so each
 * query completes before the assertions read its result.
 */
package app.journey;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.calrera.db.CoreDatabase;
import org.calrera.db.CoreDatabase_Impl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JourneyDaoTest {

    private static Object run(JourneyDao dao, int value, boolean delete) throws InterruptedException {
        // runBlocking supplies the continuation for the suspend query and blocks until it returns;
        // a listing returns a List.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> JourneyDao.query(dao, value, delete, cont));
    }

    @Test
    public void journeysAreListedByAddressTypeAndDeletedById() throws Exception {
        CoreDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CoreDatabase.class)
                .allowMainThreadQueries().build();
        JourneyDao dao = db.journeyDao();
        // The rows are written with raw SQL rather than through the DAO, so listing and deleting
        // are tested against rows with known values.
        DBUtil.performBlocking((CoreDatabase_Impl) db, false, true, conn -> {
            SQLiteStatement insert = conn.prepare("INSERT INTO journeys (`from`, `to`, alt_from, alt_to, from_type, to_type, pinned) VALUES (?, ?, ?, ?, ?, ?, ?)");
            // The first row has from_type 2, to_type 1 and is pinned; the second has type 1 at
            // both ends and blank alternate coordinates. Columns 1–4 are bound as text and 5–7 as
            // longs, in INSERT column order.
            Object[][] rows = {{"Termini", "Colosseo", "41.9010,12.5010", "41.8902,12.4922", 2L, 1L, 1L}, {"Repubblica", "Venezia", "", "", 1L, 1L, 0L}};
            for (Object[] row : rows) {
                for (int i = 0; i < 4; i++) insert.bindText(i + 1, (String) row[i]);
                for (int i = 4; i < 7; i++) insert.bindLong(i + 1, (Long) row[i]);
                insert.step();
                // reset lets the same prepared statement be bound and stepped again for the next
                // row.
                insert.reset();
            }
            insert.close();
            return null;
        });

        // Value 2 returns only the Termini row, whose from_type is 2, while value 1 returns both
        // rows.
        List<RecentJourney> coords = (List<RecentJourney>) run(dao, 2, false);
        assertEquals(1, coords.size());
        RecentJourney pinned = coords.get(0);
        assertEquals("Termini", pinned.from);
        assertEquals(1, pinned.pinned);
        assertEquals(2, ((List<?>) run(dao, 1, false)).size());

        // Deleting by the pinned row's id leaves only the second row: one result for value 1 and
        // none for value 2.
        run(dao, pinned.id, true);
        assertEquals(1, ((List<?>) run(dao, 1, false)).size());
        assertEquals(0, ((List<?>) run(dao, 2, false)).size());
        db.close();
    }
}
