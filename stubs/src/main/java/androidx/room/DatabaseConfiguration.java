// Replacement for androidx.room.DatabaseConfiguration (Room is not on Maven Central): only the members
// this project and the Room replacement use.
package androidx.room;

import android.content.Context;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.List;

/** What RoomDatabase.Builder hands to the generated database. */
public class DatabaseConfiguration {
    public final Context context;
    public final String name;
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    /** The migrations added to the builder, and the database's auto migrations. */
    public final List<Migration> migrations;

    /**
     * This is package-private here; Room's constructor is public.
     */
    DatabaseConfiguration(Context context, String name, SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory, List<Migration> migrations) {
        this.context = context;
        this.name = name;
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
        this.migrations = migrations;
    }
}
