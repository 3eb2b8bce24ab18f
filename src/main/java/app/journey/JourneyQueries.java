/*
 * A Function1 run against an SQLiteConnection, with the stored int and a kind fixed at
 * construction. Kind 0 selects every journey whose from_type or to_type equals the stored int and
 * maps each row to a RecentJourney. Any other kind deletes the row whose id equals the stored int
 * and returns Unit. Each statement is closed in a finally block, and any Throwable is rethrown
 * unchecked.
 */
package app.journey;

import app.functions.Function1;
import app.statement.StatementColumns;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.Unit;

public final class JourneyQueries implements Function1 {
    public final int journeyId;
    public final int kind;

    /**
     * The first argument is the value bound into the SQL; the second picks the query.
     */
    public JourneyQueries(int i, int i2) {
        this.kind = i2;
        this.journeyId = i;
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        try {
            // Only kind 0 selects; every other value, for example 1 or 7, takes the delete branch.
            switch (this.kind) {
                case 0:
                    int i = this.journeyId;
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    connection.getClass();
                    SQLiteStatement stmt = connection.prepare("SELECT * FROM journeys WHERE from_type = ? OR to_type = ?");
                    try {
                        // The same value fills both placeholders, so with value 3 a row with
                        // from_type 3 and to_type 1 matches, as does one with to_type 3.
                        long j = i;
                        stmt.bindLong(1, j);
                        stmt.bindLong(2, j);
                        // Indices are looked up by name once, before stepping, so the loop does
                        // not depend on the column order of SELECT *.
                        int columnIndexOf = StatementColumns.columnIndexOf(stmt, "id");
                        int columnIndexOf2 = StatementColumns.columnIndexOf(stmt, "from");
                        int columnIndexOf3 = StatementColumns.columnIndexOf(stmt, "to");
                        int columnIndexOf4 = StatementColumns.columnIndexOf(stmt, "alt_from");
                        int columnIndexOf5 = StatementColumns.columnIndexOf(stmt, "alt_to");
                        int columnIndexOf6 = StatementColumns.columnIndexOf(stmt, "from_type");
                        int columnIndexOf7 = StatementColumns.columnIndexOf(stmt, "to_type");
                        int columnIndexOf8 = StatementColumns.columnIndexOf(stmt, "pinned");
                        ArrayList arrayList = new ArrayList();
                        while (stmt.step()) {
                            // INTEGER columns come back as long and are narrowed to int; values
                            // outside int range wrap.
                            int i2 = (int) stmt.getLong(columnIndexOf);
                            String string = stmt.getText(columnIndexOf2);
                            String string2 = stmt.getText(columnIndexOf3);
                            String string3 = stmt.getText(columnIndexOf4);
                            String string4 = stmt.getText(columnIndexOf5);
                            int i3 = (int) stmt.getLong(columnIndexOf6);
                            int i4 = (int) stmt.getLong(columnIndexOf7);
                            int i5 = (int) stmt.getLong(columnIndexOf8);
                            arrayList.add(new RecentJourney(i2, string, string2, string3, string4, i3, i4, i5));
                        }
                        // Returns an empty list when no row matches.
                        return arrayList;
                    } finally {
                        // Closes the statement even if binding or reading throws.
                        stmt.close();
                    }
                default:
                    int i6 = this.journeyId;
                    SQLiteConnection connection2 = (SQLiteConnection) obj;
                    connection2.getClass();
                    SQLiteStatement stmt2 = connection2.prepare("DELETE FROM journeys WHERE id = ?");
                    try {
                        stmt2.bindLong(1, i6);
                        // One step runs the delete; an absent id affects no rows and still returns
                        // Unit.INSTANCE.
                        stmt2.step();
                    } finally {
                        stmt2.close();
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // Checked exceptions from prepare, step or close pass through unchanged; sneakyThrow
            // never returns, so this throw only satisfies the compiler.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
