// Replacement for androidx.room.migration.AutoMigrationSpec (Room is not on Maven Central): the type only.
package androidx.room.migration;

/** Settings for a generated migration; this project has none. */
public interface AutoMigrationSpec {
}
