/*
 * Implements AuthDataDao on top of a RoomDatabase. Each insert, update and delete runs inside its
 * own transaction. Each read binds its arguments into a pooled query, maps the first cursor row to
 * an entity, and releases the cursor and query in finally. The statement adapters built in init
 * hold the SQL text and the column bindings, so the methods here only manage transactions and
 * statement lifetimes. saveVerifyResponse and saveUserInfo open an outer transaction and then call
 * the interface's default bodies, so the lookup, the ignoring insert and the fallback update nest
 * inside it and commit or roll back together.
 */
package com.evraren.mobile.sdk.data.database.d

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.Jwt
import com.evraren.mobile.sdk.data.database.entity.SigningKeys
import com.evraren.mobile.sdk.data.database.entity.UserInfoEntity
import com.evraren.mobile.sdk.data.database.entity.VerifyResponseEntity

/**
 * Needs the RoomDatabase at construction, and init binds every adapter and shared statement to
 * that same instance, so one DAO object serves one database.
 */
@SuppressWarnings(value = ["unchecked", "deprecation"])
public class AuthDataDaoImpl(
  __db: RoomDatabase,
) : AuthDataDao {
  /**
   * Used here for transaction control and for the read queries; the adapters below keep their own
   * reference to the same database.
   */
  private val __db: RoomDatabase

  /**
   * The verify-response and user-info adapters use INSERT OR IGNORE and report -1 on a conflict,
   * while the signing-key adapter uses INSERT OR REPLACE.
   */
  private val __verifyResponseInsertionAdapter: EntityInsertionAdapter<VerifyResponseEntity>

  private val __signingKeyInsertionAdapter: EntityInsertionAdapter<SigningKeys>

  private val __userInfoInsertionAdapter: EntityInsertionAdapter<UserInfoEntity>

  /**
   * Update adapters find the row by id, so the entity's id must already match a stored row for any
   * change to be written.
   */
  private val __verifyResponseUpdateAdapter: EntityDeletionOrUpdateAdapter<VerifyResponseEntity>

  private val __userInfoUpdateAdapter: EntityDeletionOrUpdateAdapter<UserInfoEntity>

  /**
   * Each delete acquires, binds and then releases its shared statement, so one compiled statement
   * is reused across calls instead of being rebuilt.
   */
  private val __preparedStmtOfDeleteUserInfo: SharedSQLiteStatement

  private val __preparedStmtOfDeleteVerifyResponse: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__verifyResponseInsertionAdapter = VerifyResponseInsertionAdapter(__db)
    this.__signingKeyInsertionAdapter = SigningKeyInsertionAdapter(__db)
    this.__userInfoInsertionAdapter = UserInfoInsertionAdapter(__db)
    this.__verifyResponseUpdateAdapter = VerifyResponseUpdateAdapter(__db)
    this.__userInfoUpdateAdapter = UserInfoUpdateAdapter(__db)
    this.__preparedStmtOfDeleteUserInfo = DeleteUserInfoByLockGroupStatement(__db)
    this.__preparedStmtOfDeleteVerifyResponse = DeleteVerifyResponseByLockGroupStatement(__db)
  }

  /**
   * Returns the new rowid, or -1 when INSERT OR IGNORE skipped a conflicting row;
   * saveVerifyResponse treats -1 as its signal to update instead.
   */
  public override fun insertVerifyResponse(verifyResponse: VerifyResponseEntity): Long {
    // Throws when the calling thread is inside a suspending (coroutine) transaction, where
    // blocking DAO calls are not allowed.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __verifyResponseInsertionAdapter.insertAndReturnId(verifyResponse)
      // Marking success before endTransaction makes the end commit; if the insert throws, this
      // line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * REPLACE deletes any row that conflicts on a unique key and then writes this one, so saving
   * again with the same id overwrites the stored keys.
   */
  public override fun insertSigningKey(signingKey: SigningKeys): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __signingKeyInsertionAdapter.insert(signingKey)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Same result contract as insertVerifyResponse: a rowid, or -1 when a conflict was ignored,
   * which saveUserInfo checks.
   */
  public override fun insertUserInfo(userInfo: UserInfoEntity): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __userInfoInsertionAdapter.insertAndReturnId(userInfo)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The count of changed rows returned by handle is not used, so an entity whose id matches no row
   * changes nothing and raises no error.
   */
  public override fun updateVerifyResponse(verifyResponse: VerifyResponseEntity): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __verifyResponseUpdateAdapter.handle(verifyResponse)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun updateUserInfo(userInfo: UserInfoEntity): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __userInfoUpdateAdapter.handle(userInfo)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The outer transaction makes the lookup, the insert and the update in the default body one
   * unit, so a failure in any step rolls back all of them.
   */
  public override fun saveVerifyResponse(verifyResponseEntity: VerifyResponseEntity): Unit {
    __db.beginTransaction()
    try {
      // Runs the interface body: look up by URL and lock group, copy the stored id, insert with
      // IGNORE, then update if the insert returned -1.
      super.saveVerifyResponse(verifyResponseEntity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Same wrapping as saveVerifyResponse; here lockGroupId is passed separately and is used only
   * for the lookup.
   */
  public override fun saveUserInfo(userInfoEntity: UserInfoEntity, lockGroupId: String): Unit {
    __db.beginTransaction()
    try {
      super.saveUserInfo(userInfoEntity, lockGroupId)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * A null lockGroupId binds NULL, and because lockgroup_id = NULL is never true in SQL, that call
   * deletes no rows.
   */
  public override fun deleteUserInfo(lockGroupId: String?): Unit {
    __db.assertNotSuspendingTransaction()
    // The shared compiled statement is handed out here and released in finally even if the delete
    // throws, so the next call can reuse it.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteUserInfo.acquire()
    var _argIndex: Int = 1
    if (lockGroupId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, lockGroupId)
    }
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __preparedStmtOfDeleteUserInfo.release(_stmt)
    }
  }

  /**
   * Same pattern as deleteUserInfo, applied to verify_response; a null lock group also deletes
   * nothing here.
   */
  public override fun deleteVerifyResponse(lockGroupId: String?): Unit {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteVerifyResponse.acquire()
    var _argIndex: Int = 1
    if (lockGroupId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, lockGroupId)
    }
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __preparedStmtOfDeleteVerifyResponse.release(_stmt)
    }
  }

  /**
   * Returns the first row that matches both the URL and the lock group, or null if none match. A
   * null for either argument binds NULL, which never equals a column value, so the result is then
   * null.
   */
  public override fun getVerifyResponse(authorizerUrl: String?, lockGroupId: String?): VerifyResponseEntity? {
    val _sql: String = "SELECT * FROM verify_response WHERE authorizer_url = ? and lockgroup_id = ?"
    // Acquires a pooled query with two bind slots; released in finally after the cursor closes.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (authorizerUrl == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, authorizerUrl)
    }
    _argIndex = 2
    if (lockGroupId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lockGroupId)
    }
    __db.assertNotSuspendingTransaction()
    // The false argument skips copying the cursor into memory, and the null argument passes no
    // cancellation signal.
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      // Column indices are looked up by name once, before any row is read; a missing column throws
      // IllegalArgumentException instead of reading the wrong slot.
      val _cursorIndexOfAccessToken: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token")
      val _cursorIndexOfExpiresIn: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_in")
      val _cursorIndexOfTokenType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "token_type")
      val _cursorIndexOfAuthorizerUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizer_url")
      val _cursorIndexOfLockGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id")
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfJwtAccountType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_accountType")
      val _cursorIndexOfJwtCommonName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_commonName")
      val _cursorIndexOfJwtIdentifier: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_identifier")
      val _cursorIndexOfJwtIdLegalPerson: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_idLegalPerson")
      val _result: VerifyResponseEntity?
      if (_cursor.moveToFirst()) {
        val _tmpAccessToken: String?
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _tmpAccessToken = null
        } else {
          _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken)
        }
        val _tmpExpiresIn: Int
        _tmpExpiresIn = _cursor.getInt(_cursorIndexOfExpiresIn)
        val _tmpTokenType: String?
        if (_cursor.isNull(_cursorIndexOfTokenType)) {
          _tmpTokenType = null
        } else {
          _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType)
        }
        val _tmpAuthorizerUrl: String?
        if (_cursor.isNull(_cursorIndexOfAuthorizerUrl)) {
          _tmpAuthorizerUrl = null
        } else {
          _tmpAuthorizerUrl = _cursor.getString(_cursorIndexOfAuthorizerUrl)
        }
        val _tmpLockGroupId: String?
        if (_cursor.isNull(_cursorIndexOfLockGroupId)) {
          _tmpLockGroupId = null
        } else {
          _tmpLockGroupId = _cursor.getString(_cursorIndexOfLockGroupId)
        }
        // The four jwt_ columns together form one embedded Jwt. It is null only when all four are
        // NULL, which mirrors the adapters writing four NULLs for a null jwt.
        val _tmpJwt: Jwt?
        if (_cursor.isNull(_cursorIndexOfJwtAccountType) && _cursor.isNull(_cursorIndexOfJwtCommonName) && _cursor.isNull(_cursorIndexOfJwtIdentifier) && _cursor.isNull(_cursorIndexOfJwtIdLegalPerson)) {
          _tmpJwt = null
        } else {
          val _tmpJwtAccountType: String?
          if (_cursor.isNull(_cursorIndexOfJwtAccountType)) {
            _tmpJwtAccountType = null
          } else {
            _tmpJwtAccountType = _cursor.getString(_cursorIndexOfJwtAccountType)
          }
          val _tmpJwtCommonName: String?
          if (_cursor.isNull(_cursorIndexOfJwtCommonName)) {
            _tmpJwtCommonName = null
          } else {
            _tmpJwtCommonName = _cursor.getString(_cursorIndexOfJwtCommonName)
          }
          val _tmpJwtIdentifier: String?
          if (_cursor.isNull(_cursorIndexOfJwtIdentifier)) {
            _tmpJwtIdentifier = null
          } else {
            _tmpJwtIdentifier = _cursor.getString(_cursorIndexOfJwtIdentifier)
          }
          val _tmpIdLegalPerson: Int
          _tmpIdLegalPerson = _cursor.getInt(_cursorIndexOfJwtIdLegalPerson)
          _tmpJwt = Jwt(_tmpJwtAccountType!!,_tmpJwtCommonName!!,_tmpJwtIdentifier!!,_tmpIdLegalPerson)
        }
        _result = VerifyResponseEntity(_tmpAccessToken!!,_tmpExpiresIn,_tmpJwt!!,_tmpTokenType!!,_tmpAuthorizerUrl!!,_tmpLockGroupId!!)
        // id is not a constructor argument, so it is set on the built entity afterwards; a NULL id
        // column leaves it null.
        val _tmpId: Int?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId)
        }
        _result.id = _tmpId
      } else {
        _result = null
      }
      return _result
    } finally {
      // The cursor is closed before the statement is released, so the pooled query goes back to
      // the pool only after its results are no longer in use.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Binds no arguments and reads only the row whose id is 0, returning null until a row with that
   * id has been stored through insertSigningKey.
   */
  public override fun getSigningKey(): SigningKeys? {
    val _sql: String = "select * from signing_keys where id = 0"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      val _cursorIndexOfPublicKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key")
      val _cursorIndexOfPrivateKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key")
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _result: SigningKeys?
      if (_cursor.moveToFirst()) {
        val _tmpPublicKey: String?
        if (_cursor.isNull(_cursorIndexOfPublicKey)) {
          _tmpPublicKey = null
        } else {
          _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey)
        }
        val _tmpPrivateKey: String?
        if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
          _tmpPrivateKey = null
        } else {
          _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey)
        }
        _result = SigningKeys(_tmpPublicKey!!,_tmpPrivateKey!!)
        val _tmpId: Int
        // id is read as a plain Int with no null check, which matches the non-null id that
        // SigningKeys holds.
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        _result.id = _tmpId
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * The same lookup as getVerifyResponse, on user_info; saveUserInfo uses it to find the stored id
   * before writing.
   */
  public override fun getUserInfo(authorizerUrl: String?, lockGroupId: String?): UserInfoEntity? {
    val _sql: String = "SELECT * FROM user_info WHERE authorizer_url = ? and lockgroup_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (authorizerUrl == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, authorizerUrl)
    }
    _argIndex = 2
    if (lockGroupId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lockGroupId)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      val _cursorIndexOfCommonName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "common_name")
      val _cursorIndexOfIdAccount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id_account")
      val _cursorIndexOfUserName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name")
      val _cursorIndexOfAuthorizerUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizer_url")
      val _cursorIndexOfLockGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id")
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _result: UserInfoEntity?
      if (_cursor.moveToFirst()) {
        val _tmpCommonName: String?
        if (_cursor.isNull(_cursorIndexOfCommonName)) {
          _tmpCommonName = null
        } else {
          _tmpCommonName = _cursor.getString(_cursorIndexOfCommonName)
        }
        val _tmpIdAccount: Int
        // id_account is read with getInt and no null check, which matches the non-null Int the
        // constructor takes.
        _tmpIdAccount = _cursor.getInt(_cursorIndexOfIdAccount)
        val _tmpUserName: String?
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName)
        }
        val _tmpAuthorizerUrl: String?
        if (_cursor.isNull(_cursorIndexOfAuthorizerUrl)) {
          _tmpAuthorizerUrl = null
        } else {
          _tmpAuthorizerUrl = _cursor.getString(_cursorIndexOfAuthorizerUrl)
        }
        val _tmpLockGroupId: String?
        if (_cursor.isNull(_cursorIndexOfLockGroupId)) {
          _tmpLockGroupId = null
        } else {
          _tmpLockGroupId = _cursor.getString(_cursorIndexOfLockGroupId)
        }
        _result = UserInfoEntity(_tmpCommonName!!,_tmpIdAccount,_tmpUserName!!,_tmpAuthorizerUrl!!,_tmpLockGroupId!!)
        val _tmpId: Int?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId)
        }
        _result.id = _tmpId
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Reports that this DAO needs no type converters, since every column maps directly to a String
   * or an integer.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
