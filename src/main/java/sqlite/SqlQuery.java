package sqlite;

/** An SQL statement and the values its ? parameters take. */
public interface SqlQuery {
    String getSql();

    void bindTo(SqlProgram program);
}
