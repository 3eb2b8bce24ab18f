package app.database;

/**
 * What the stop database load works with: the app context, its ProbusDatabaseHelper and the
 * database it opened. Kind 0 is the only kind the app builds.
 */
public final class DatabaseSetup {
    public final int kind;
    public Object context;
    public Object dbHelper;
    public Object database;

    public DatabaseSetup(int kind) {
        this.kind = kind;
    }
}
