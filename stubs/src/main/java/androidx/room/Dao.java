// Replacement for androidx.room.Dao (Room is not on Maven Central). Marks a DAO; nothing reads it here.
package androidx.room;

public @interface Dao {
}
