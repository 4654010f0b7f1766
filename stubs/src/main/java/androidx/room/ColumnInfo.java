// Replacement for androidx.room.ColumnInfo (Room is not on Maven Central). Names a column; nothing reads it here.
package androidx.room;

public @interface ColumnInfo {
    /**
     * This is required here; Room's defaults to the field name.
     */
    String name();
}
