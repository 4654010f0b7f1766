// Replacement for androidx.room.SharedSQLiteStatement (Room is not on Maven Central): only the members this
// project calls.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.atomic.AtomicBoolean;

/** A statement compiled once and lent to one caller at a time; a second caller meanwhile gets a new one. */
public abstract class SharedSQLiteStatement {
    private final AtomicBoolean mLock = new AtomicBoolean(false);
    private final RoomDatabase mDatabase;
    private volatile SupportSQLiteStatement mStmt;

    public SharedSQLiteStatement(RoomDatabase database) {
        mDatabase = database;
    }

    protected abstract String createQuery();

    public SupportSQLiteStatement acquire() {
        if (!mLock.compareAndSet(false, true)) {
            return createNewStatement();
        }
        if (mStmt == null) {
            mStmt = createNewStatement();
        }
        return mStmt;
    }

    public void release(SupportSQLiteStatement statement) {
        if (statement == mStmt) {
            mLock.set(false);
        }
    }

    private SupportSQLiteStatement createNewStatement() {
        return mDatabase.getOpenHelper().getWritableDatabase().compileStatement(createQuery());
    }
}
