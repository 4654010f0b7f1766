/*
 * Shared statement that sets triedtosend on one ackstoserver row; the caller binds the new value
 * at position 1 and the row id at position 2.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateAckToServerTriedToSendStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  override fun createQuery(): String = "UPDATE ackstoserver SET triedtosend = ? WHERE id =?"
}
