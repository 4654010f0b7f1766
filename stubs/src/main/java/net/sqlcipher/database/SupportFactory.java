// Stand-in for net.sqlcipher.database.SupportFactory (SQLCipher; see SQLiteDatabase.java).
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** Makes the open helpers that Room opens its database file through. */
public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] passphrase;
    private final SQLiteDatabaseHook hook;

    public SupportFactory(byte[] passphrase) {
        this(passphrase, null);
    }

    public SupportFactory(byte[] passphrase, SQLiteDatabaseHook hook) {
        // Never zeroed here, unlike SQLCipher after opening.
        this.passphrase = passphrase;
        this.hook = hook;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new SupportHelper(configuration, passphrase, hook);
    }
}
