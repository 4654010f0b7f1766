/*
 * Reusable Room statement that sets a lock group's server_publickey; binds the new key first, then
 * id.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class ServerPublicKeyStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String =
        "UPDATE lockgroup SET server_publickey = ? WHERE id =?"
}
