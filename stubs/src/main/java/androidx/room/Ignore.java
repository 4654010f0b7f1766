// Replacement for androidx.room.Ignore (Room is not on Maven Central). Marks a field that is not a column; nothing reads it here.
package androidx.room;

public @interface Ignore {
}
