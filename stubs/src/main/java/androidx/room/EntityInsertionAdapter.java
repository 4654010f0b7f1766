// Replacement for androidx.room.EntityInsertionAdapter (Room is not on Maven Central): only the members this
// project calls.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Inserts entities with the subclass's INSERT statement and its bind(). */
public abstract class EntityInsertionAdapter<T> extends SharedSQLiteStatement {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    public final void insert(T entity) {
        insertAndReturnId(entity);
    }

    /** @return the new row id, or -1 when the statement inserted nothing */
    public final long insertAndReturnId(T entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}
