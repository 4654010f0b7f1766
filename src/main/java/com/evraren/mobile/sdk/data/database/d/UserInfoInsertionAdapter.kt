/*
 * Binds a UserInfoEntity into an INSERT OR IGNORE on user_info for insertUserInfo. On a constraint
 * conflict nothing is written and the returned id is -1, which makes saveUserInfo fall back to an
 * update.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.UserInfoEntity

@SuppressWarnings(value = arrayOf("unchecked", "deprecation"))
internal class UserInfoInsertionAdapter(
  __db: RoomDatabase,
) : EntityInsertionAdapter<UserInfoEntity>(__db) {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `user_info` (`common_name`,`id_account`,`user_name`,`authorizer_url`,`lockgroup_id`,`id`) VALUES (?,?,?,?,?,?)"

  /**
   * Placeholders are filled in the order of the column list, 1 for common_name through 6 for id,
   * and each nullable field binds NULL when it is absent.
   */
  protected override fun bind(statement: SupportSQLiteStatement, `value`: UserInfoEntity) {
    if (`value`.commonName == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, `value`.commonName)
    }
    statement.bindLong(2, `value`.idAccount.toLong())
    if (`value`.userName == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, `value`.userName)
    }
    if (`value`.authorizerUrl == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, `value`.authorizerUrl)
    }
    if (`value`.lockGroupId == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, `value`.lockGroupId)
    }
    // A null id binds NULL here, which is the case where saveUserInfo found no stored row to copy
    // an id from.
    if (`value`.id == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, `value`.id!!.toLong())
    }
  }
}
