// Replacement for androidx.room.Delete (Room is not on Maven Central). Marks a DAO delete; nothing reads it here.
package androidx.room;

public @interface Delete {
}
