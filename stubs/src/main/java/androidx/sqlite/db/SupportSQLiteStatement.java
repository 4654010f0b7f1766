// Replacement for androidx.sqlite.db.SupportSQLiteStatement (androidx.sqlite is not on Maven Central):
// only the members this project and the Room replacement call.
package androidx.sqlite.db;

/** A compiled statement; its bindings stay until they are bound again. */
public interface SupportSQLiteStatement {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindString(int index, String value);

    /** @return the number of rows changed */
    int executeUpdateDelete();

    /** @return the new row id, or -1 when no row was inserted (e.g. INSERT OR IGNORE on a clash) */
    long executeInsert();
}
