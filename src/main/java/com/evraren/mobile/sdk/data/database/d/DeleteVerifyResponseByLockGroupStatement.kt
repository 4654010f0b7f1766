/*
 * Supplies the SQL that deleteVerifyResponse binds and runs to remove every verify_response row of
 * one lock group.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

@SuppressWarnings(value = arrayOf("unchecked", "deprecation"))
internal class DeleteVerifyResponseByLockGroupStatement(
  __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "DELETE FROM verify_response WHERE lockgroup_id = ?"
}
