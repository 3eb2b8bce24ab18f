package sqlite;

/** A compiled statement whose parameters (from 1) are bound one by one. */
public interface SqlProgram {
    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    void bindNull(int index);
}
