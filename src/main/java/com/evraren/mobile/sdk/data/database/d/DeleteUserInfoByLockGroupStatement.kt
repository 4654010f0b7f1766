/*
 * Supplies the SQL that deleteUserInfo binds and runs to remove every user_info row of one lock
 * group.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

@SuppressWarnings(value = arrayOf("unchecked", "deprecation"))
internal class DeleteUserInfoByLockGroupStatement(
  __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "DELETE FROM user_info WHERE lockgroup_id = ?"
}
