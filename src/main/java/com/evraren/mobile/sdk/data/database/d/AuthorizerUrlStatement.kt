/*
 * Reusable Room statement that sets a lock group's authorizer_url; binds the new value first, then
 * id.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class AuthorizerUrlStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String =
        "UPDATE lockgroup SET authorizer_url = ? WHERE id =?"
}
