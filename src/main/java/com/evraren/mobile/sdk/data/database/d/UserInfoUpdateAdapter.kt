/*
 * Binds a UserInfoEntity into an UPDATE OR REPLACE on user_info that rewrites every column of the
 * row whose id equals the entity's id. With OR REPLACE, a new value that clashes with a unique
 * constraint on another row deletes that other row instead of failing the update.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.UserInfoEntity

@SuppressWarnings(value = arrayOf("unchecked", "deprecation"))
internal class UserInfoUpdateAdapter(
  __db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<UserInfoEntity>(__db) {
  protected override fun createQuery(): String =
      "UPDATE OR REPLACE `user_info` SET `common_name` = ?,`id_account` = ?,`user_name` = ?,`authorizer_url` = ?,`lockgroup_id` = ?,`id` = ? WHERE `id` = ?"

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
    // id fills two slots: slot 6 sets the column and slot 7 selects the row. For id 5, both bind
    // 5, so row 5 is rewritten in place, while a null id binds NULL to the WHERE slot and matches
    // no row.
    if (`value`.id == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, `value`.id!!.toLong())
    }
    if (`value`.id == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, `value`.id!!.toLong())
    }
  }
}
