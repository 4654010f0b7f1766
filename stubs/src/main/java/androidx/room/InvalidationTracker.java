// Replacement for androidx.room.InvalidationTracker (Room is not on Maven Central): only the members this
// project calls. Room tells observers of table changes through it; this project adds no observer.
package androidx.room;

import java.util.Map;
import java.util.Set;

/** Knows the tables that could be observed. */
public class InvalidationTracker {
    final String[] tableNames;

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables, String... tableNames) {
        this.tableNames = tableNames;
    }
}
