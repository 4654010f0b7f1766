/*
 * Reusable Room statement that sets a key packet's text timestamp; binds the new value first, then
 * id.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class KeyPacketTimestampStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String =
        "UPDATE keypackets SET timestamp = ? WHERE id =?"
}
