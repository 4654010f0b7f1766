/*
 * Writes a SigningKeys entity into signing_keys with INSERT OR REPLACE, so an existing row with
 * the same id is overwritten rather than kept.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.SigningKeys

@SuppressWarnings(value = arrayOf("unchecked", "deprecation"))
internal class SigningKeyInsertionAdapter(
  __db: RoomDatabase,
) : EntityInsertionAdapter<SigningKeys>(__db) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `signing_keys` (`public_key`,`private_key`,`id`) VALUES (?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, `value`: SigningKeys) {
    if (`value`.publicKey == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, `value`.publicKey)
    }
    if (`value`.privateKey == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, `value`.privateKey)
    }
    // id is bound without a null check because SigningKeys holds it as a non-null Int;
    // getSigningKey later reads back the row with id 0.
    statement.bindLong(3, `value`.id.toLong())
  }
}
