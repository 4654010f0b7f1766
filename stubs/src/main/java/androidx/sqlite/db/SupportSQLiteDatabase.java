// Replacement for androidx.sqlite.db.SupportSQLiteDatabase (androidx.sqlite is not on Maven Central):
// only the members this project and the Room replacement call.
package androidx.sqlite.db;

import android.database.Cursor;

/** One open database connection, as Room, its DAOs and the migrations use it. */
public interface SupportSQLiteDatabase {
    void execSQL(String sql);

    Cursor query(String sql);

    /** Runs a query whose arguments may be null, strings or numbers. */
    Cursor query(String sql, Object[] bindArgs);

    SupportSQLiteStatement compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean inTransaction();

    int getVersion();

    void setVersion(int version);
}
