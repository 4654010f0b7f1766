// Replacement for androidx.room.Room (Room is not on Maven Central): only the members this project calls.
package androidx.room;

import android.content.Context;

/** Entry point for building a database. */
public final class Room {
    private Room() {
    }

    /** @param name the file name under the app's databases directory */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        // Room rejects a null or blank name; this does not check.
        return new RoomDatabase.Builder<>(context, klass, name);
    }
}
