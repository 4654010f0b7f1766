// Replacement for androidx.room.Insert (Room is not on Maven Central). Marks a DAO insert; nothing reads it here.
package androidx.room;

public @interface Insert {
    int onConflict() default OnConflictStrategy.ABORT;
}
