// Replacement for androidx.room.Transaction (Room is not on Maven Central). Marks a DAO method run in one transaction; the DAO implementations open it themselves.
package androidx.room;

public @interface Transaction {
}
