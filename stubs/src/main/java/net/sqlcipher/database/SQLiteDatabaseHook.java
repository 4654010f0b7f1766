// Stand-in for net.sqlcipher.database.SQLiteDatabaseHook (SQLCipher; see SQLiteDatabase.java).
package net.sqlcipher.database;

/** Called around keying each connection that SupportFactory opens. */
public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
