/*
 * Binds a VerifyResponseEntity into an INSERT OR IGNORE on verify_response, flattening its
 * embedded Jwt into four jwt_ columns. A conflict leaves the table unchanged and makes
 * insertVerifyResponse return -1, and saveVerifyResponse answers that with an update.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.Jwt
import com.evraren.mobile.sdk.data.database.entity.VerifyResponseEntity

@SuppressWarnings(value = arrayOf("unchecked", "deprecation"))
internal class VerifyResponseInsertionAdapter(
  __db: RoomDatabase,
) : EntityInsertionAdapter<VerifyResponseEntity>(__db) {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `verify_response` (`access_token`,`expires_in`,`token_type`,`authorizer_url`,`lockgroup_id`,`id`,`jwt_accountType`,`jwt_commonName`,`jwt_identifier`,`jwt_idLegalPerson`) VALUES (?,?,?,?,?,?,?,?,?,?)"

  /**
   * Slots follow the column list: 1 access_token, 2 expires_in, 3 token_type, 4 authorizer_url, 5
   * lockgroup_id, 6 id, and 7 to 10 the Jwt fields.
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
    // Reading jwt once into a local lets the null check and the four binds use the same value. A
    // null jwt writes NULL to all four columns, and getVerifyResponse reads such a row back as a
    // null Jwt. A non-null Jwt always binds idLegalPerson as an integer, so at least one of its
    // columns is set.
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
  }
}
