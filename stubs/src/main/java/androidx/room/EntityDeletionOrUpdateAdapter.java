// Replacement for androidx.room.EntityDeletionOrUpdateAdapter (Room is not on Maven Central): only the
// members this project calls.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Deletes or updates entities with the subclass's statement and its bind(). */
public abstract class EntityDeletionOrUpdateAdapter<T> extends SharedSQLiteStatement {
    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    /** @return the number of rows changed */
    public final int handle(T entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }
}
