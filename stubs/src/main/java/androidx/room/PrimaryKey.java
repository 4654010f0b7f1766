// Replacement for androidx.room.PrimaryKey (Room is not on Maven Central). Marks the key column; nothing reads it here.
package androidx.room;

public @interface PrimaryKey {
    boolean autoGenerate() default false;
}
