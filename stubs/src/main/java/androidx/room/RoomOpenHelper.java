// Replacement for androidx.room.RoomOpenHelper (Room is not on Maven Central): only the members this
// project calls. A new file gets the generated tables, an older one the chain of migrations up to the
// version, and the schema found is then checked against the entities (onValidateSchema).
package androidx.room;

import android.database.Cursor;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;

/** The open callback of a generated database. */
public class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {
    private final DatabaseConfiguration mConfiguration;
    private final Delegate mDelegate;
    private final String mIdentityHash;
    private final String mLegacyHash;

    public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        mConfiguration = configuration;
        mDelegate = delegate;
        mIdentityHash = identityHash;
        mLegacyHash = legacyHash;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Unlike Room, this validates even a freshly empty file and leaves the identity hash to
        // onOpen.
        mDelegate.createAllTables(db);
        validate(db);
        mDelegate.onCreate(db);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        List<Migration> path = findMigrationPath(oldVersion, newVersion);
        if (path == null) {
            // Always throws; Room can instead drop and recreate the tables when destructive
            // fallback is allowed.
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found.");
        }
        mDelegate.onPreMigrate(db);
        for (Migration migration : path) {
            migration.migrate(db);
        }
        validate(db);
        mDelegate.onPostMigrate(db);
        writeIdentityHash(db);
    }

    /** A file whose identity hash is neither of the known ones is validated and then marked. */
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        String identityHash = null;
        Cursor tables = db.query("SELECT name FROM sqlite_master WHERE type = ? AND name = ?", new Object[] {"table", "room_master_table"});
        boolean hasMasterTable = tables.moveToFirst();
        tables.close();
        if (hasMasterTable) {
            Cursor cursor = db.query("SELECT identity_hash FROM room_master_table WHERE id = ?", new Object[] {42});
            if (cursor.moveToFirst()) {
                identityHash = cursor.getString(0);
            }
            cursor.close();
        }
        // Room throws on a stored hash that matches neither; here that only forces validation and
        // a new hash.
        if (!mIdentityHash.equals(identityHash) && !mLegacyHash.equals(identityHash)) {
            validate(db);
            writeIdentityHash(db);
        }
        mDelegate.onOpen(db);
    }

    private void validate(SupportSQLiteDatabase db) {
        ValidationResult result = mDelegate.onValidateSchema(db);
        if (!result.isValid) {
            throw new IllegalStateException("The database schema does not match the entities: " + result.expectedFoundMsg);
        }
    }

    private void writeIdentityHash(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SupportSQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(?, ?)");
        statement.bindLong(1, 42);
        statement.bindString(2, mIdentityHash);
        statement.executeInsert();
    }

    /** From each version, the migration that goes furthest without passing the target; null if none. */
    private List<Migration> findMigrationPath(int start, int end) {
        List<Migration> path = new ArrayList<>();
        while (start < end) {
            Migration next = null;
            for (Migration migration : mConfiguration.migrations) {
                if (migration.startVersion == start && migration.endVersion <= end
                        && (next == null || migration.endVersion > next.endVersion)) {
                    next = migration;
                }
            }
            if (next == null) {
                return null;
            }
            path.add(next);
            start = next.endVersion;
        }
        return path;
    }

    /** The generated part: the schema of one version and what to do around opening it. */
    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SupportSQLiteDatabase db);

        public abstract void dropAllTables(SupportSQLiteDatabase db);

        protected abstract void onCreate(SupportSQLiteDatabase db);

        protected abstract void onOpen(SupportSQLiteDatabase db);

        protected abstract ValidationResult onValidateSchema(SupportSQLiteDatabase db);

        public abstract void onPreMigrate(SupportSQLiteDatabase db);

        public abstract void onPostMigrate(SupportSQLiteDatabase db);
    }

    public static class ValidationResult {
        public final boolean isValid;
        /** What was expected and what was found, when not valid. */
        public final String expectedFoundMsg;

        public ValidationResult(boolean isValid, String expectedFoundMsg) {
            this.isValid = isValid;
            this.expectedFoundMsg = expectedFoundMsg;
        }
    }
}
