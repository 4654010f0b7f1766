// Replacement for androidx.room.Update (Room is not on Maven Central). Marks a DAO update; nothing reads it here.
package androidx.room;

public @interface Update {
    int onConflict() default OnConflictStrategy.ABORT;
}
