// Replacement for androidx.room.OnConflictStrategy (Room is not on Maven Central). The conflict strategies the annotations name.
package androidx.room;

/** What an insert or update does when it clashes with a key: the SQL "OR ..." clause. */
public final class OnConflictStrategy {
    public static final int REPLACE = 1;
    public static final int ABORT = 3;
    public static final int IGNORE = 5;

    private OnConflictStrategy() {
    }
}
