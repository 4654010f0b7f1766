// Stand-in for net.sqlcipher.database.SupportHelper (SQLCipher; see SQLiteDatabase.java).
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.io.File;

/**
 * Opens the file on first use: the hook's preKey, the key, the hook's postKey, then the callback brings the
 * file to its version (onCreate for a new file, onUpgrade for an older one) in one transaction, and onOpen.
 */
class SupportHelper implements SupportSQLiteOpenHelper {
    private final Configuration mConfiguration;
    private final byte[] mPassphrase;
    private final SQLiteDatabaseHook mHook;
    private SQLiteDatabase mDatabase;

    SupportHelper(Configuration configuration, byte[] passphrase, SQLiteDatabaseHook hook) {
        mConfiguration = configuration;
        mPassphrase = passphrase;
        mHook = hook;
    }

    @Override
    public synchronized SupportSQLiteDatabase getWritableDatabase() {
        if (mDatabase == null) {
            mDatabase = open();
        }
        return mDatabase;
    }

    private SQLiteDatabase open() {
        android.database.sqlite.SQLiteDatabase file;
        if (mConfiguration.name == null) {
            file = android.database.sqlite.SQLiteDatabase.create(null);
        } else {
            File path = mConfiguration.context.getDatabasePath(mConfiguration.name);
            path.getParentFile().mkdirs();
            file = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null);
        }
        SQLiteDatabase db = new SQLiteDatabase(file);
        try {
            if (mHook != null) {
                mHook.preKey(db);
            }
            // SQLCipher keys the connection with mPassphrase here; this stand-in has no cipher to key.
            if (mHook != null) {
                mHook.postKey(db);
            }
            Callback callback = mConfiguration.callback;
            int version = db.getVersion();
            // A callback version of 0 skips onCreate in this stub; SQLiteOpenHelper refuses
            // versions below 1.
            if (version != callback.version) {
                db.beginTransaction();
                try {
                    if (version == 0) {
                        callback.onCreate(db);
                    } else if (version < callback.version) {
                        callback.onUpgrade(db, version, callback.version);
                    } else {
                        callback.onDowngrade(db, version, callback.version);
                    }
                    db.setVersion(callback.version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            callback.onOpen(db);
            return db;
        } catch (RuntimeException e) {
            db.close();
            throw e;
        }
    }
}
