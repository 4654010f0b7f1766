// Replacement for androidx.room.Query (Room is not on Maven Central). Holds a DAO method's SQL; nothing reads it here (the DAO implementations run it).
package androidx.room;

public @interface Query {
    String value();
}
