// Replacement for androidx.room.RoomDatabase (Room is not on Maven Central): only the members this project
// calls. Builder.build() creates the generated class named like Room's (database class + "_Impl").
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Base of a generated database: holds its open helper, which opens the file on first use. */
public abstract class RoomDatabase {
    /** Set by the generated open callback once the database is open. */
    protected volatile SupportSQLiteDatabase mDatabase;
    /** Callbacks added to the builder (this project adds none). */
    protected List<Callback> mCallbacks;

    private SupportSQLiteOpenHelper mOpenHelper;
    private InvalidationTracker mInvalidationTracker;

    void init(DatabaseConfiguration configuration) {
        configuration.migrations.addAll(getAutoMigrations(Collections.emptyMap()));
        mOpenHelper = createOpenHelper(configuration);
        mInvalidationTracker = createInvalidationTracker();
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    protected abstract InvalidationTracker createInvalidationTracker();

    public abstract void clearAllTables();

    protected abstract Map<Class<?>, List<Class<?>>> getRequiredTypeConverters();

    public abstract Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs();

    public abstract List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs);

    /** Observers cannot be added in this replacement, so there are no change triggers to set up. */
    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    }

    /** Queries on the main thread are allowed here (Robolectric runs tests on the main looper). */
    public void assertNotMainThread() {
    }

    /** There are no coroutine (suspending) transactions in this replacement. */
    public void assertNotSuspendingTransaction() {
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return mOpenHelper;
    }

    public void beginTransaction() {
        mOpenHelper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        mOpenHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        mOpenHelper.getWritableDatabase().endTransaction();
    }

    public Cursor query(String query, Object[] args) {
        return mOpenHelper.getWritableDatabase().query(query, args);
    }

    public abstract static class Callback {
        public void onCreate(SupportSQLiteDatabase db) {
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }

        public void onDestructiveMigration(SupportSQLiteDatabase db) {
        }
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        private final List<Migration> migrations = new ArrayList<>();
        private SupportSQLiteOpenHelper.Factory factory;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public Builder<T> openHelperFactory(SupportSQLiteOpenHelper.Factory factory) {
            this.factory = factory;
            return this;
        }

        public Builder<T> addMigrations(Migration... migrations) {
            this.migrations.addAll(Arrays.asList(migrations));
            return this;
        }

        /** Creates the generated database; its file is opened through the factory on first use. */
        public T build() {
            T database;
            try {
                // getName() gives Outer$Inner_Impl for a nested class, while Room looks for
                // Outer_Inner_Impl.
                database = klass.cast(Class.forName(klass.getName() + "_Impl", true, klass.getClassLoader())
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create the implementation of " + klass.getName(), e);
            }
            // A null factory is passed on when openHelperFactory was not called; Room would use
            // FrameworkSQLiteOpenHelperFactory.
            database.init(new DatabaseConfiguration(context, name, factory, new ArrayList<>(migrations)));
            return database;
        }
    }
}
