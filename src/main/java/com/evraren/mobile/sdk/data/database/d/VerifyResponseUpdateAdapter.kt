/*
 * Binds a VerifyResponseEntity into an UPDATE OR REPLACE on verify_response that rewrites every
 * column, including the embedded Jwt's four, of the row whose id equals the entity's id.
 * updateVerifyResponse runs it after saveVerifyResponse has copied the stored row's id into the
 * entity. OR REPLACE means that a unique-constraint clash with another row removes that row rather
 * than failing the update.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.Jwt
import com.evraren.mobile.sdk.data.database.entity.VerifyResponseEntity

@SuppressWarnings(value = arrayOf("unchecked", "deprecation"))
internal class VerifyResponseUpdateAdapter(
  __db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<VerifyResponseEntity>(__db) {
  protected override fun createQuery(): String =
      "UPDATE OR REPLACE `verify_response` SET `access_token` = ?,`expires_in` = ?,`token_type` = ?,`authorizer_url` = ?,`lockgroup_id` = ?,`id` = ?,`jwt_accountType` = ?,`jwt_commonName` = ?,`jwt_identifier` = ?,`jwt_idLegalPerson` = ? WHERE `id` = ?"

  /**
   * Slots 1 to 10 follow the SET list in the same order as the insert adapter, and slot 11 is the
   * WHERE id.
   */
  protected override fun bind(statement: SupportSQLiteStatement, `value`: VerifyResponseEntity) {
    if (`value`.accessToken == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, `value`.accessToken)
    }
    statement.bindLong(2, `value`.expiresIn.toLong())
    if (`value`.tokenType == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, `value`.tokenType)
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
    if (`value`.id == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, `value`.id!!.toLong())
    }
    // A null jwt sets all four jwt_ columns to NULL, which is the state getVerifyResponse maps
    // back to a null Jwt.
    val _tmpJwt: Jwt? = `value`.jwt
    if (_tmpJwt != null) {
      if (_tmpJwt.accountType == null) {
        statement.bindNull(7)
      } else {
        statement.bindString(7, _tmpJwt.accountType)
      }
      if (_tmpJwt.commonName == null) {
        statement.bindNull(8)
      } else {
        statement.bindString(8, _tmpJwt.commonName)
      }
      if (_tmpJwt.identifier == null) {
        statement.bindNull(9)
      } else {
        statement.bindString(9, _tmpJwt.identifier)
      }
      statement.bindLong(10, _tmpJwt.idLegalPerson.toLong())
    } else {
      statement.bindNull(7)
      statement.bindNull(8)
      statement.bindNull(9)
      statement.bindNull(10)
    }
    // id is bound a second time for the WHERE clause: with id 7, slot 6 keeps the id at 7 and slot
    // 11 selects row 7.
    if (`value`.id == null) {
      statement.bindNull(11)
    } else {
      statement.bindLong(11, `value`.id!!.toLong())
    }
  }
}
