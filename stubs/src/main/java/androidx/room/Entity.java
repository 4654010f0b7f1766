// Replacement for androidx.room.Entity (Room is not on Maven Central). Names an entity's table; nothing reads it here (the schema is in IloqDatabase_Impl).
package androidx.room;

public @interface Entity {
    String tableName() default "";
}
