/*
 * Shared statement that deletes every lockgroupprogrammingpackets row for one lockgroup id; the
 * caller binds that id at position 1 before executing.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteLockGroupProgrammingPacketsStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  override fun createQuery(): String = "DELETE FROM lockgroupprogrammingpackets WHERE lockgroup_id = ?"
}
