/*
 * Shared statement that empties the messages table in one call and takes no bound arguments.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteAllMessagesStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  override fun createQuery(): String = "DELETE FROM messages"
}
