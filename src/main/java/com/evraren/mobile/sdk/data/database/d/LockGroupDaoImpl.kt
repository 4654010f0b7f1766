/*
 * Stores and reads six kinds of records in a Room database: key packets, lock groups, admin
 * messages, server acknowledgements, lock group programming packets and cached programming
 * packets. Single-entity writes go through per-entity insertion, deletion and update adapters.
 * Field-level updates and bulk deletes go through shared prepared statements. Each write runs in
 * its own begin, setTransactionSuccessful and end sequence, so an exception rolls it back. The
 * save and delete-by-id methods run the interface's default logic inside one transaction, so the
 * DAO calls made there commit or roll back together. Reads take a pooled RoomSQLiteQuery, bind
 * their parameters and map cursor columns by name into entity objects. They then close the cursor
 * and release the query in finally.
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
import com.evraren.mobile.sdk.data.database.entity.AckToServer
import com.evraren.mobile.sdk.data.database.entity.AdminMessage
import com.evraren.mobile.sdk.data.database.entity.CachedPrgPacket
import com.evraren.mobile.sdk.data.database.entity.KeyPacket
import com.evraren.mobile.sdk.data.database.entity.LockGroup
import com.evraren.mobile.sdk.data.database.entity.LockGroupProgrammingPacket

/**
 * The constructor takes the RoomDatabase that every method works against. Each public method opens
 * and ends its own transaction or cursor, so callers need no setup order beyond constructing the
 * DAO.
 */
@Suppress("UNCHECKED_CAST")
public class LockGroupDaoImpl(
  __database: RoomDatabase,
) : LockGroupDao {
  /**
   * This is the single database handle used for every transaction, query and
   * assertNotSuspendingTransaction check. All adapters and statements below are built from the
   * same instance.
   */
  private val __db: RoomDatabase

  /**
   * There is one insertion adapter per entity type. Each turns an entity into an insert and
   * returns the new row id. All are created once in init and reused by every insert call.
   */
  private val __insertAdapterOfKeyPacket: EntityInsertionAdapter<KeyPacket>

  private val __insertAdapterOfLockGroup: EntityInsertionAdapter<LockGroup>

  /**
   * This adapter stores AdminMessage objects for insertMessage. This class has no delete or update
   * adapter for messages; clearMessages is the method here that removes them.
   */
  private val __insertAdapterOfMessage: EntityInsertionAdapter<AdminMessage>

  private val __insertAdapterOfAckToServer: EntityInsertionAdapter<AckToServer>

  private val __insertAdapterOfLockGroupProgrammingPacket:
      EntityInsertionAdapter<LockGroupProgrammingPacket>

  private val __insertAdapterOfCachedPrgPacket: EntityInsertionAdapter<CachedPrgPacket>

  /**
   * Deletion adapters exist only for key packets, lock groups, acknowledgements and cached
   * programming packets. Lock group programming packets and messages are removed through prepared
   * statements instead.
   */
  private val __deleteAdapterOfKeyPacket: EntityDeletionOrUpdateAdapter<KeyPacket>

  private val __deleteAdapterOfLockGroup: EntityDeletionOrUpdateAdapter<LockGroup>

  private val __deleteAdapterOfAckToServer: EntityDeletionOrUpdateAdapter<AckToServer>

  private val __deleteAdapterOfCachedPrgPacket: EntityDeletionOrUpdateAdapter<CachedPrgPacket>

  /**
   * Update adapters cover key packets, lock groups and lock group programming packets. Cached
   * programming packets and acknowledgements are changed field by field through the prepared
   * statements below.
   */
  private val __updateAdapterOfKeyPacket: EntityDeletionOrUpdateAdapter<KeyPacket>

  private val __updateAdapterOfLockGroup: EntityDeletionOrUpdateAdapter<LockGroup>

  private val __updateAdapterOfLockGroupProgrammingPacket:
      EntityDeletionOrUpdateAdapter<LockGroupProgrammingPacket>

  /**
   * Each shared prepared statement is acquired for one call, bound, executed and released in
   * finally. This lets Room hand the same compiled statement to the next caller instead of
   * building a new one.
   */
  private val __preparedStmtOfUpdateKeyPacketTimestamp: SharedSQLiteStatement

  private val __preparedStmtOfUpdateSetAsFavouriteAt: SharedSQLiteStatement

  private val __preparedStmtOfClearMessages: SharedSQLiteStatement

  private val __preparedStmtOfUpdateAckTriedToSend: SharedSQLiteStatement

  private val __preparedStmtOfDeleteLockGroupProgrammingPackets: SharedSQLiteStatement

  private val __preparedStmtOfUpdateCachedPrgPacketData: SharedSQLiteStatement

  private val __preparedStmtOfUpdateCachedPrgPacketMeta: SharedSQLiteStatement

  /**
   * Every val declared above is assigned here exactly once. A new field needs its assignment in
   * this block, or the class does not compile.
   */
  init {
    this.__db = __database
    this.__insertAdapterOfKeyPacket = KeyPacketInsertionAdapter(__database)
    this.__insertAdapterOfLockGroup = LockGroupInsertionAdapter(__database)
    this.__insertAdapterOfMessage = MessageInsertionAdapter(__database)
    this.__insertAdapterOfAckToServer = AckToServerInsertionAdapter(__database)
    this.__insertAdapterOfLockGroupProgrammingPacket =
        LockGroupProgrammingPacketInsertionAdapter(__database)
    this.__insertAdapterOfCachedPrgPacket = CachedPrgPacketInsertionAdapter(__database)
    this.__deleteAdapterOfKeyPacket = KeyPacketDeletionAdapter(__database)
    this.__deleteAdapterOfLockGroup = LockGroupDeletionAdapter(__database)
    this.__deleteAdapterOfAckToServer = AckToServerDeletionAdapter(__database)
    this.__deleteAdapterOfCachedPrgPacket = CachedPrgPacketDeletionAdapter(__database)
    this.__updateAdapterOfKeyPacket = KeyPacketUpdateAdapter(__database)
    this.__updateAdapterOfLockGroup = LockGroupUpdateAdapter(__database)
    this.__updateAdapterOfLockGroupProgrammingPacket =
        LockGroupProgrammingPacketUpdateAdapter(__database)
    // These statements are created but not used by any method of this DAO
    AuthorizerUrlStatement(__database)
    ServerPublicKeyStatement(__database)
    this.__preparedStmtOfUpdateKeyPacketTimestamp = KeyPacketTimestampStatement(__database)
    this.__preparedStmtOfUpdateSetAsFavouriteAt = SetAsFavouriteAtStatement(__database)
    this.__preparedStmtOfClearMessages = DeleteAllMessagesStatement(__database)
    this.__preparedStmtOfUpdateAckTriedToSend =
        UpdateAckToServerTriedToSendStatement(__database)
    this.__preparedStmtOfDeleteLockGroupProgrammingPackets = DeleteLockGroupProgrammingPacketsStatement(__database)
    this.__preparedStmtOfUpdateCachedPrgPacketData = UpdateCachedPrgPacketDataStatement(__database)
    this.__preparedStmtOfUpdateCachedPrgPacketMeta = UpdateCachedPrgPacketMetaStatement(__database)
  }

  /**
   * Returns the row id produced by insertAndReturnId. When this runs inside an outer transaction,
   * the begin and end calls nest, and the outer transaction commits only if every nested step was
   * marked successful.
   */
  override fun insertKeyPacket(keyPacket: KeyPacket): Long {
      // Room throws here when the call comes from a coroutine that holds a suspending transaction,
      // which keeps this blocking access off that path.
      this.__db.assertNotSuspendingTransaction()
      this.__db.beginTransaction()
      try {
        val _result: Long = this.__insertAdapterOfKeyPacket.insertAndReturnId(keyPacket)
        // Marking success before returning is what makes endTransaction commit. Returning from
        // inside try still runs the finally block. If insertAndReturnId throws, this line is
        // skipped and endTransaction rolls the insert back.
        this.__db.setTransactionSuccessful()
        return _result
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * This follows the same pattern as insertKeyPacket. The returned Long is the new row id, not the
   * lock group's lockgroup_id string.
   */
  override fun insertLockGroup(lockGroup: LockGroup): Long {
      this.__db.assertNotSuspendingTransaction()
      this.__db.beginTransaction()
      try {
        val _result: Long = this.__insertAdapterOfLockGroup.insertAndReturnId(lockGroup)
        this.__db.setTransactionSuccessful()
        return _result
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * The message is written through __insertAdapterOfMessage in its own transaction. The returned
   * row id is passed straight back to the caller.
   */
  override fun insertMessage(message: AdminMessage): Long {
      this.__db.assertNotSuspendingTransaction()
      this.__db.beginTransaction()
      try {
        val _result: Long = this.__insertAdapterOfMessage.insertAndReturnId(message)
        this.__db.setTransactionSuccessful()
        return _result
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * The acknowledgement is stored with whatever triedtosend value the entity carries.
   * updateAckTriedToSend later changes that value by id.
   */
  override fun insertAckToServer(ackToServer: AckToServer): Long {
      this.__db.assertNotSuspendingTransaction()
      this.__db.beginTransaction()
      try {
        val _result: Long = this.__insertAdapterOfAckToServer.insertAndReturnId(ackToServer)
        this.__db.setTransactionSuccessful()
        return _result
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * The whole packet entity is inserted as given. findLockGroupProgrammingPacket can then locate
   * it by its lock group id and exact packet data.
   */
  override fun insertLockGroupProgrammingPacket(packet: LockGroupProgrammingPacket): Long {
      this.__db.assertNotSuspendingTransaction()
      this.__db.beginTransaction()
      try {
        val _result: Long =
            this.__insertAdapterOfLockGroupProgrammingPacket.insertAndReturnId(packet)
        this.__db.setTransactionSuccessful()
        return _result
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * This inserts directly. Callers wanting the interface's combined logic use saveCachedPrgPacket,
   * which wraps the default implementation in a transaction.
   */
  override fun insertCachedPrgPacket(packet: CachedPrgPacket): Long {
      this.__db.assertNotSuspendingTransaction()
      this.__db.beginTransaction()
      try {
        val _result: Long = this.__insertAdapterOfCachedPrgPacket.insertAndReturnId(packet)
        this.__db.setTransactionSuccessful()
        return _result
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * The count of deleted rows that handle returns is discarded. Deleting an entity that no longer
   * matches a stored row therefore completes silently.
   */
  override fun deleteKeyPacket(keyPacket: KeyPacket) {
      this.__db.assertNotSuspendingTransaction()
      this.__db.beginTransaction()
      try {
        this.__deleteAdapterOfKeyPacket.handle(keyPacket)
        this.__db.setTransactionSuccessful()
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * This removes only through the lock group adapter. The method itself issues no delete against
   * the key packet, acknowledgement or programming packet tables.
   */
  override fun deleteLockGroup(lockGroup: LockGroup) {
      this.__db.assertNotSuspendingTransaction()
      this.__db.beginTransaction()
      try {
        this.__deleteAdapterOfLockGroup.handle(lockGroup)
        this.__db.setTransactionSuccessful()
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * As with the other deletes, a zero-row result is not reported to the caller.
   */
  override fun deleteAckToServer(ackToServer: AckToServer) {
      this.__db.assertNotSuspendingTransaction()
      this.__db.beginTransaction()
      try {
        this.__deleteAdapterOfAckToServer.handle(ackToServer)
        this.__db.setTransactionSuccessful()
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * The cached packet is deleted through the adapter by entity. deleteCachedPrgPacketBySerial
   * instead takes serial and lock group strings.
   */
  override fun deleteCachedPrgPacket(packet: CachedPrgPacket) {
      this.__db.assertNotSuspendingTransaction()
      this.__db.beginTransaction()
      try {
        this.__deleteAdapterOfCachedPrgPacket.handle(packet)
        this.__db.setTransactionSuccessful()
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * The affected-row count is dropped, as in the deletes. An update whose entity matches no row
   * changes nothing and reports nothing.
   */
  override fun updateKeyPacket(keyPacket: KeyPacket) {
      this.__db.assertNotSuspendingTransaction()
      this.__db.beginTransaction()
      try {
        this.__updateAdapterOfKeyPacket.handle(keyPacket)
        this.__db.setTransactionSuccessful()
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * The adapter runs inside its own transaction, so a failure leaves the stored lock group as it
   * was.
   */
  override fun updateLockGroup(lockGroup: LockGroup) {
      this.__db.assertNotSuspendingTransaction()
      this.__db.beginTransaction()
      try {
        this.__updateAdapterOfLockGroup.handle(lockGroup)
        this.__db.setTransactionSuccessful()
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * This is the only update path for lock group programming packets. No field-level prepared
   * statement exists for them.
   */
  override fun updateLockGroupProgrammingPacket(packet: LockGroupProgrammingPacket) {
      this.__db.assertNotSuspendingTransaction()
      this.__db.beginTransaction()
      try {
        this.__updateAdapterOfLockGroupProgrammingPacket.handle(packet)
        this.__db.setTransactionSuccessful()
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * Runs the interface's default saveKeyPacket inside one transaction, so the DAO calls it makes
   * commit together or roll back together. Unlike the adapter methods, no
   * assertNotSuspendingTransaction check runs before beginTransaction here.
   */
  override fun saveKeyPacket(keyPacket: KeyPacket) {
      this.__db.beginTransaction()
      try {
        super<LockGroupDao>.saveKeyPacket(keyPacket)
        this.__db.setTransactionSuccessful()
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * The default deleteKeyPacketByLockGroupId runs inside this transaction. If it throws,
   * setTransactionSuccessful is skipped and all its changes roll back.
   */
  override fun deleteKeyPacketByLockGroupId(lockGroupId: String) {
      this.__db.beginTransaction()
      try {
        super<LockGroupDao>.deleteKeyPacketByLockGroupId(lockGroupId)
        this.__db.setTransactionSuccessful()
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * This wraps the default saveLockGroup in a single transaction, with the same
   * commit-or-roll-back rule as saveKeyPacket.
   */
  override fun saveLockGroup(lockGroup: LockGroup) {
      this.__db.beginTransaction()
      try {
        super<LockGroupDao>.saveLockGroup(lockGroup)
        this.__db.setTransactionSuccessful()
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * The default deleteLockGroupById runs as one unit. A failure part way through leaves the
   * database as it was before the call.
   */
  override fun deleteLockGroupById(lockGroupId: String) {
      this.__db.beginTransaction()
      try {
        super<LockGroupDao>.deleteLockGroupById(lockGroupId)
        this.__db.setTransactionSuccessful()
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * This wraps the default saveLockGroupProgrammingPacket in one transaction.
   */
  override fun saveLockGroupProgrammingPacket(packet: LockGroupProgrammingPacket) {
      this.__db.beginTransaction()
      try {
        super<LockGroupDao>.saveLockGroupProgrammingPacket(packet)
        this.__db.setTransactionSuccessful()
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * This wraps the default saveCachedPrgPacket in one transaction, so its lookups and writes see
   * one consistent state.
   */
  override fun saveCachedPrgPacket(packet: CachedPrgPacket) {
      this.__db.beginTransaction()
      try {
        super<LockGroupDao>.saveCachedPrgPacket(packet)
        this.__db.setTransactionSuccessful()
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * Both keys pass straight through to the default implementation in the order serial, then
   * lockGroupId.
   */
  override fun deleteCachedPrgPacketBySerial(serial: String, lockGroupId: String) {
      this.__db.beginTransaction()
      try {
        super<LockGroupDao>.deleteCachedPrgPacketBySerial(serial, lockGroupId)
        this.__db.setTransactionSuccessful()
      } finally {
        this.__db.endTransaction()
      }
  }

  /**
   * Parameter order follows the SQL placeholders: index 1 is timeStamp and index 2 is id. The
   * other setters bind in their own order, so check each statement before reordering arguments.
   */
  override fun updateKeyPacketTimestamp(timeStamp: String?, id: Int) {
    this.__db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = this.__preparedStmtOfUpdateKeyPacketTimestamp.acquire()
    // _argIndex tracks the 1-based SQLite placeholder being filled.
    var _argIndex: Int = 1
    // bindString takes only non-null text, so a null timestamp is written as SQL NULL through
    // bindNull instead.
    if (timeStamp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, timeStamp)
    }
    _argIndex = 2
    // The Int id is widened to Long for bindLong. Every Int value fits, so nothing is lost.
    _stmt.bindLong(_argIndex, id.toLong())
    // Binding happens before the transaction begins, so the transaction covers only the execution.
    this.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      this.__db.setTransactionSuccessful()
    } finally {
      this.__db.endTransaction()
      // The release sits after endTransaction in finally, so the shared statement returns to Room
      // for reuse even when executeUpdateDelete throws.
      this.__preparedStmtOfUpdateKeyPacketTimestamp.release(_stmt)
    }
  }

  /**
   * Here value is bound first and lockGroupId second.
   */
  override fun updateSetAsFavouriteAt(lockGroupId: String?, value: Int) {
    this.__db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = this.__preparedStmtOfUpdateSetAsFavouriteAt.acquire()
    var _argIndex: Int = 1
    // value is non-nullable, so placeholder 1 always receives an integer. For example, a call with
    // value 7 binds 7 there.
    _stmt.bindLong(_argIndex, value.toLong())
    _argIndex = 2
    // A null lockGroupId is bound as SQL NULL rather than skipped, which keeps placeholder 2
    // filled.
    if (lockGroupId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, lockGroupId)
    }
    this.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      this.__db.setTransactionSuccessful()
    } finally {
      this.__db.endTransaction()
      this.__preparedStmtOfUpdateSetAsFavouriteAt.release(_stmt)
    }
  }

  /**
   * Nothing is bound, so the shared statement runs as it is. It is released even if the execute
   * throws.
   */
  override fun clearMessages() {
    this.__db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = this.__preparedStmtOfClearMessages.acquire()
    this.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      this.__db.setTransactionSuccessful()
    } finally {
      this.__db.endTransaction()
      this.__preparedStmtOfClearMessages.release(_stmt)
    }
  }

  /**
   * triedToSend and id are widened to Long only because SQLite binds integers as 64-bit. No value is
   * lost.
   */
  override fun updateAckTriedToSend(triedToSend: Int, id: Int) {
    this.__db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = this.__preparedStmtOfUpdateAckTriedToSend.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, triedToSend.toLong())
    _argIndex = 2
    _stmt.bindLong(_argIndex, id.toLong())
    this.__db.beginTransaction()
    try {
      // executeUpdateDelete returns the number of affected rows, which is discarded here.
      _stmt.executeUpdateDelete()
      this.__db.setTransactionSuccessful()
    } finally {
      this.__db.endTransaction()
      this.__preparedStmtOfUpdateAckTriedToSend.release(_stmt)
    }
  }

  /**
   * This removes rows through a shared statement keyed on a lock group id string, rather than
   * through an entity as deleteLockGroup does.
   */
  override fun deleteLockGroupProgrammingPackets(lockGroupId: String?) {
    this.__db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = this.__preparedStmtOfDeleteLockGroupProgrammingPackets.acquire()
    var _argIndex: Int = 1
    // A null id is bound as SQL NULL, never as an empty string.
    if (lockGroupId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, lockGroupId)
    }
    this.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      this.__db.setTransactionSuccessful()
    } finally {
      this.__db.endTransaction()
      this.__preparedStmtOfDeleteLockGroupProgrammingPackets.release(_stmt)
    }
  }

  /**
   * The arguments come serial first; they bind in the statement's order: packet data, llockId,
   * timestamp, serial, lock group.
   */
  override fun updateCachedPrgPacketData(
    serial: String?,
    lLockId: String?,
    timeStamp: String?,
    packetData: String?,
    lockGroupId: String?,
  ) {
    this.__db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = this.__preparedStmtOfUpdateCachedPrgPacketData.acquire()
    var _argIndex: Int = 1
    // Placeholder 1 takes packetData even though it is the fourth parameter. For example,
    // updateCachedPrgPacketData("S1", "L1", "T1", "P1", "G1") binds 1=P1, 2=L1, 3=T1, 4=S1 and
    // 5=G1. Swapping two String arguments at a call site still compiles.
    if (packetData == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, packetData)
    }
    _argIndex = 2
    if (lLockId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, lLockId)
    }
    _argIndex = 3
    if (timeStamp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, timeStamp)
    }
    _argIndex = 4
    // The serial and lockGroupId placeholders come last. Every one of the five parameters is
    // nullable and gets bindNull on null.
    if (serial == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, serial)
    }
    _argIndex = 5
    if (lockGroupId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, lockGroupId)
    }
    this.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      this.__db.setTransactionSuccessful()
    } finally {
      this.__db.endTransaction()
      this.__preparedStmtOfUpdateCachedPrgPacketData.release(_stmt)
    }
  }

  /**
   * The binding order is timeStamp, versionNumber, requestTypeMask, serial, lockGroupId; 1 to 5 must keep
   * matching the statement's placeholders.
   */
  override fun updateCachedPrgPacketMeta(
    timeStamp: String?,
    versionNumber: Int,
    requestTypeMask: Int,
    serial: String?,
    lockGroupId: String?,
  ) {
    this.__db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = this.__preparedStmtOfUpdateCachedPrgPacketMeta.acquire()
    var _argIndex: Int = 1
    // For example, updateCachedPrgPacketMeta("T1", 3, 5, "S1", "G1") binds 1=T1, 2=3, 3=5, 4=S1
    // and 5=G1.
    if (timeStamp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, timeStamp)
    }
    _argIndex = 2
    // versionNumber and requestTypeMask are non-nullable Ints, so these two placeholders are
    // always integers and never NULL.
    _stmt.bindLong(_argIndex, versionNumber.toLong())
    _argIndex = 3
    _stmt.bindLong(_argIndex, requestTypeMask.toLong())
    _argIndex = 4
    if (serial == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, serial)
    }
    _argIndex = 5
    if (lockGroupId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, lockGroupId)
    }
    this.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      this.__db.setTransactionSuccessful()
    } finally {
      this.__db.endTransaction()
      this.__preparedStmtOfUpdateCachedPrgPacketMeta.release(_stmt)
    }
  }

  /**
   * Reads every key packet, highest id first, so ids 1, 2 and 3 come back as 3, 2, 1. An empty
   * table gives an empty list, never null.
   */
  override fun getAllKeyPackets(): List<KeyPacket> {
    val _sql: String = "SELECT * FROM  keypackets ORDER BY id desc"
    // The argument count 0 matches the query's lack of placeholders. The pooled query object is
    // returned to Room by release in finally.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    this.__db.assertNotSuspendingTransaction()
    // false means the cursor is used as returned, not copied. null means no cancellation signal is
    // attached.
    val _cursor: Cursor = DBUtil.query(this.__db, _statement, false, null)
    try {
      // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow throws if
      // a column such as packetdata is absent from the result.
      val _cursorIndexOfLockGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id")
      val _cursorIndexOfTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")
      val _cursorIndexOfLnkeyId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lnkey_id")
      val _cursorIndexOfPacketData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "packetdata")
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      // getCount presizes the list to the number of rows.
      val _result: MutableList<KeyPacket> = ArrayList<KeyPacket>(_cursor.getCount())
      // moveToNext starts before the first row and visits each row once.
      while (_cursor.moveToNext()) {
        val _item: KeyPacket
        val _tmpLockGroupId: String?
        if (_cursor.isNull(_cursorIndexOfLockGroupId)) {
          _tmpLockGroupId = null
        } else {
          _tmpLockGroupId = _cursor.getString(_cursorIndexOfLockGroupId)
        }
        val _tmpTimestamp: String?
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp)
        }
        val _tmpLnkeyId: String?
        if (_cursor.isNull(_cursorIndexOfLnkeyId)) {
          _tmpLnkeyId = null
        } else {
          _tmpLnkeyId = _cursor.getString(_cursorIndexOfLnkeyId)
        }
        val _tmpPacketData: String?
        if (_cursor.isNull(_cursorIndexOfPacketData)) {
          _tmpPacketData = null
        } else {
          _tmpPacketData = _cursor.getString(_cursorIndexOfPacketData)
        }
        // The constructor takes the four payload columns. id is not a constructor parameter, so it
        // is assigned after construction.
        _item = KeyPacket(_tmpLockGroupId,_tmpTimestamp,_tmpLnkeyId,_tmpPacketData)
        val _tmpId: Int?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId)
        }
        _item.id = _tmpId
        _result.add(_item)
      }
      return _result
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when a column lookup
      // throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Reads the lock group's key packet from the keypackets table. Only
   * the first matching row is returned, and null when none match.
   */
  override fun findKeyPacket(lockGroupId: String?): KeyPacket? {
    val _sql: String = "SELECT * FROM keypackets WHERE lockgroup_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // A null id is bound as SQL NULL. Because lockgroup_id = NULL is never true in SQL, a null
    // argument always yields null.
    if (lockGroupId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lockGroupId)
    }
    this.__db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(this.__db, _statement, false, null)
    try {
      val _cursorIndexOfLockGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id")
      val _cursorIndexOfTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")
      val _cursorIndexOfLnkeyId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lnkey_id")
      val _cursorIndexOfPacketData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "packetdata")
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _result: KeyPacket?
      if (_cursor.moveToFirst()) {
        val _tmpLockGroupId: String?
        if (_cursor.isNull(_cursorIndexOfLockGroupId)) {
          _tmpLockGroupId = null
        } else {
          _tmpLockGroupId = _cursor.getString(_cursorIndexOfLockGroupId)
        }
        val _tmpTimestamp: String?
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp)
        }
        val _tmpLnkeyId: String?
        if (_cursor.isNull(_cursorIndexOfLnkeyId)) {
          _tmpLnkeyId = null
        } else {
          _tmpLnkeyId = _cursor.getString(_cursorIndexOfLnkeyId)
        }
        val _tmpPacketData: String?
        if (_cursor.isNull(_cursorIndexOfPacketData)) {
          _tmpPacketData = null
        } else {
          _tmpPacketData = _cursor.getString(_cursorIndexOfPacketData)
        }
        _result = KeyPacket(_tmpLockGroupId,_tmpTimestamp,_tmpLnkeyId,_tmpPacketData)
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
   * COUNT(lockgroup_id) counts rows whose lockgroup_id is non-null and equal to the argument. With
   * a null argument the = test is never true, so the answer is 0. For example, three stored
   * packets for group G give 3 for G and 0 for null.
   */
  override fun countKeyPackets(lockGroupId: String?): Int {
    val _sql: String = "SELECT COUNT(lockgroup_id) FROM keypackets WHERE lockgroup_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (lockGroupId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lockGroupId)
    }
    this.__db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(this.__db, _statement, false, null)
    try {
      val _result: Int
      // An aggregate without GROUP BY returns exactly one row, so moveToFirst succeeds and the 0
      // branch is only a fallback.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Rows are ordered by set_as_favourite_at, largest first, so values 0, 5 and 2 return as 5, 2,
   * 0. Rows with equal values, such as several at 0, have no defined order among themselves.
   */
  override fun getAllLockGroups(): List<LockGroup> {
    val _sql: String = "SELECT * FROM lockgroup ORDER BY set_as_favourite_at desc"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    this.__db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(this.__db, _statement, false, null)
    try {
      // Fifteen columns are resolved by name. Thirteen go positionally into the LockGroup
      // constructor, and id and activationCode are set afterwards as properties. A change to the
      // constructor's parameter order must be mirrored here and in findLockGroupByGroupId.
      val _cursorIndexOfFnkeyId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fnkeyid")
      val _cursorIndexOfLockGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id")
      val _cursorIndexOfCode: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "code")
      val _cursorIndexOfPersonFirstname: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "person_firstname")
      val _cursorIndexOfPersonLastname: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "person_lastname")
      val _cursorIndexOfLgName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lg_name")
      val _cursorIndexOfLgContactPerson: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "lg_contact_person")
      val _cursorIndexOfLgProgrammingAdmin: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "lg_programming_admin")
      val _cursorIndexOfMepinUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mepin_url")
      val _cursorIndexOfServerPublickey: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "server_publickey")
      val _cursorIndexOfMgrserverPublickey: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "mgrserver_publickey")
      val _cursorIndexOfAuthorizerUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "authorizer_url")
      val _cursorIndexOfSetAsFavouriteAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "set_as_favourite_at")
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfActivationCode: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "activationCode")
      val _result: MutableList<LockGroup> = ArrayList<LockGroup>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: LockGroup
        val _tmpFnkeyId: String?
        if (_cursor.isNull(_cursorIndexOfFnkeyId)) {
          _tmpFnkeyId = null
        } else {
          _tmpFnkeyId = _cursor.getString(_cursorIndexOfFnkeyId)
        }
        val _tmpLockGroupId: String?
        if (_cursor.isNull(_cursorIndexOfLockGroupId)) {
          _tmpLockGroupId = null
        } else {
          _tmpLockGroupId = _cursor.getString(_cursorIndexOfLockGroupId)
        }
        val _tmpCode: String?
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode)
        }
        val _tmpFirstName: String?
        if (_cursor.isNull(_cursorIndexOfPersonFirstname)) {
          _tmpFirstName = null
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfPersonFirstname)
        }
        val _tmpLastName: String?
        if (_cursor.isNull(_cursorIndexOfPersonLastname)) {
          _tmpLastName = null
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfPersonLastname)
        }
        val _tmpName: String?
        if (_cursor.isNull(_cursorIndexOfLgName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfLgName)
        }
        val _tmpContactPerson: String?
        if (_cursor.isNull(_cursorIndexOfLgContactPerson)) {
          _tmpContactPerson = null
        } else {
          _tmpContactPerson = _cursor.getString(_cursorIndexOfLgContactPerson)
        }
        val _tmpProgrammingAdmin: String?
        if (_cursor.isNull(_cursorIndexOfLgProgrammingAdmin)) {
          _tmpProgrammingAdmin = null
        } else {
          _tmpProgrammingAdmin = _cursor.getString(_cursorIndexOfLgProgrammingAdmin)
        }
        val _tmpMepinUrl: String?
        if (_cursor.isNull(_cursorIndexOfMepinUrl)) {
          _tmpMepinUrl = null
        } else {
          _tmpMepinUrl = _cursor.getString(_cursorIndexOfMepinUrl)
        }
        val _tmpServerPublickey: String?
        if (_cursor.isNull(_cursorIndexOfServerPublickey)) {
          _tmpServerPublickey = null
        } else {
          _tmpServerPublickey = _cursor.getString(_cursorIndexOfServerPublickey)
        }
        val _tmpMgrServerPublickey: String?
        if (_cursor.isNull(_cursorIndexOfMgrserverPublickey)) {
          _tmpMgrServerPublickey = null
        } else {
          _tmpMgrServerPublickey = _cursor.getString(_cursorIndexOfMgrserverPublickey)
        }
        val _tmpAuthorizerUrl: String?
        if (_cursor.isNull(_cursorIndexOfAuthorizerUrl)) {
          _tmpAuthorizerUrl = null
        } else {
          _tmpAuthorizerUrl = _cursor.getString(_cursorIndexOfAuthorizerUrl)
        }
        // set_as_favourite_at is read with getInt and no isNull check, so the constructor gets a
        // plain Int. On Android's SQLite cursor, a NULL in this column reads as 0.
        val _tmpSetAsFavouriteAt: Int
        _tmpSetAsFavouriteAt = _cursor.getInt(_cursorIndexOfSetAsFavouriteAt)
        _item = LockGroup(_tmpFnkeyId,_tmpLockGroupId,_tmpCode,_tmpFirstName,_tmpLastName,_tmpName,_tmpContactPerson,_tmpProgrammingAdmin,_tmpMepinUrl,_tmpServerPublickey,_tmpMgrServerPublickey,_tmpAuthorizerUrl,_tmpSetAsFavouriteAt)
        val _tmpId: Int?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId)
        }
        // id and activationCode are mutable properties outside the constructor, so they are filled
        // only after the object exists.
        _item.id = _tmpId
        val _tmpActivationCode: String?
        if (_cursor.isNull(_cursorIndexOfActivationCode)) {
          _tmpActivationCode = null
        } else {
          _tmpActivationCode = _cursor.getString(_cursorIndexOfActivationCode)
        }
        _item.activationCode = _tmpActivationCode
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Uses the same fifteen-column mapping as getAllLockGroups for a single row. It returns null
   * when no row matches, including for a null id. With duplicate ids, the first row SQLite yields
   * wins, since there is no ORDER BY.
   */
  override fun findLockGroupByGroupId(lockGroupId: String?): LockGroup? {
    val _sql: String = "SELECT * FROM lockgroup WHERE lockgroup_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (lockGroupId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lockGroupId)
    }
    this.__db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(this.__db, _statement, false, null)
    try {
      val _cursorIndexOfFnkeyId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "fnkeyid")
      val _cursorIndexOfLockGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id")
      val _cursorIndexOfCode: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "code")
      val _cursorIndexOfPersonFirstname: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "person_firstname")
      val _cursorIndexOfPersonLastname: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "person_lastname")
      val _cursorIndexOfLgName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lg_name")
      val _cursorIndexOfLgContactPerson: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "lg_contact_person")
      val _cursorIndexOfLgProgrammingAdmin: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "lg_programming_admin")
      val _cursorIndexOfMepinUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mepin_url")
      val _cursorIndexOfServerPublickey: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "server_publickey")
      val _cursorIndexOfMgrserverPublickey: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "mgrserver_publickey")
      val _cursorIndexOfAuthorizerUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "authorizer_url")
      val _cursorIndexOfSetAsFavouriteAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "set_as_favourite_at")
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfActivationCode: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "activationCode")
      val _result: LockGroup?
      if (_cursor.moveToFirst()) {
        val _tmpFnkeyId: String?
        if (_cursor.isNull(_cursorIndexOfFnkeyId)) {
          _tmpFnkeyId = null
        } else {
          _tmpFnkeyId = _cursor.getString(_cursorIndexOfFnkeyId)
        }
        val _tmpLockGroupId: String?
        if (_cursor.isNull(_cursorIndexOfLockGroupId)) {
          _tmpLockGroupId = null
        } else {
          _tmpLockGroupId = _cursor.getString(_cursorIndexOfLockGroupId)
        }
        val _tmpCode: String?
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode)
        }
        val _tmpFirstName: String?
        if (_cursor.isNull(_cursorIndexOfPersonFirstname)) {
          _tmpFirstName = null
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfPersonFirstname)
        }
        val _tmpLastName: String?
        if (_cursor.isNull(_cursorIndexOfPersonLastname)) {
          _tmpLastName = null
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfPersonLastname)
        }
        val _tmpName: String?
        if (_cursor.isNull(_cursorIndexOfLgName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfLgName)
        }
        val _tmpContactPerson: String?
        if (_cursor.isNull(_cursorIndexOfLgContactPerson)) {
          _tmpContactPerson = null
        } else {
          _tmpContactPerson = _cursor.getString(_cursorIndexOfLgContactPerson)
        }
        val _tmpProgrammingAdmin: String?
        if (_cursor.isNull(_cursorIndexOfLgProgrammingAdmin)) {
          _tmpProgrammingAdmin = null
        } else {
          _tmpProgrammingAdmin = _cursor.getString(_cursorIndexOfLgProgrammingAdmin)
        }
        val _tmpMepinUrl: String?
        if (_cursor.isNull(_cursorIndexOfMepinUrl)) {
          _tmpMepinUrl = null
        } else {
          _tmpMepinUrl = _cursor.getString(_cursorIndexOfMepinUrl)
        }
        val _tmpServerPublickey: String?
        if (_cursor.isNull(_cursorIndexOfServerPublickey)) {
          _tmpServerPublickey = null
        } else {
          _tmpServerPublickey = _cursor.getString(_cursorIndexOfServerPublickey)
        }
        val _tmpMgrServerPublickey: String?
        if (_cursor.isNull(_cursorIndexOfMgrserverPublickey)) {
          _tmpMgrServerPublickey = null
        } else {
          _tmpMgrServerPublickey = _cursor.getString(_cursorIndexOfMgrserverPublickey)
        }
        val _tmpAuthorizerUrl: String?
        if (_cursor.isNull(_cursorIndexOfAuthorizerUrl)) {
          _tmpAuthorizerUrl = null
        } else {
          _tmpAuthorizerUrl = _cursor.getString(_cursorIndexOfAuthorizerUrl)
        }
        val _tmpSetAsFavouriteAt: Int
        _tmpSetAsFavouriteAt = _cursor.getInt(_cursorIndexOfSetAsFavouriteAt)
        _result = LockGroup(_tmpFnkeyId,_tmpLockGroupId,_tmpCode,_tmpFirstName,_tmpLastName,_tmpName,_tmpContactPerson,_tmpProgrammingAdmin,_tmpMepinUrl,_tmpServerPublickey,_tmpMgrServerPublickey,_tmpAuthorizerUrl,_tmpSetAsFavouriteAt)
        val _tmpId: Int?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId)
        }
        _result.id = _tmpId
        val _tmpActivationCode: String?
        if (_cursor.isNull(_cursorIndexOfActivationCode)) {
          _tmpActivationCode = null
        } else {
          _tmpActivationCode = _cursor.getString(_cursorIndexOfActivationCode)
        }
        _result.activationCode = _tmpActivationCode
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
   * The result is 0 for both "no rows" and a null id, because of the same COUNT rule as
   * countKeyPackets.
   */
  override fun countLockGroupByGroupId(lockGroupId: String?): Int {
    // A result above 0 means a lockgroup row with this id exists, and a result above 1 means more
    // than one is stored.
    val _sql: String = "SELECT COUNT(lockgroup_id) FROM lockgroup WHERE lockgroup_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (lockGroupId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lockGroupId)
    }
    this.__db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(this.__db, _statement, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns all messages across every lock group, highest id first. lockgroup_id is read into each
   * object but not used as a filter.
   */
  override fun getAllMessages(): List<AdminMessage> {
    val _sql: String = "SELECT * FROM messages ORDER BY id desc"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    this.__db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(this.__db, _statement, false, null)
    try {
      val _cursorIndexOfTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")
      val _cursorIndexOfMessage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "message")
      val _cursorIndexOfLockGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id")
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _result: MutableList<AdminMessage> = ArrayList<AdminMessage>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: AdminMessage
        val _tmpTimestamp: String?
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp)
        }
        val _tmpMessage: String?
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage)
        }
        val _tmpLockGroupId: String?
        if (_cursor.isNull(_cursorIndexOfLockGroupId)) {
          _tmpLockGroupId = null
        } else {
          _tmpLockGroupId = _cursor.getString(_cursorIndexOfLockGroupId)
        }
        // AdminMessage takes timestamp, message and lock group id in that order, and id is set
        // afterwards.
        _item = AdminMessage(_tmpTimestamp,_tmpMessage,_tmpLockGroupId)
        val _tmpId: Int?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId)
        }
        _item.id = _tmpId
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns the acknowledgements of one lock group. With no ORDER BY, list order is whatever
   * SQLite yields, and a null id gives an empty list.
   */
  override fun getAckToServer(lockGroupId: String?): List<AckToServer> {
    val _sql: String = "SELECT * FROM  ackstoserver WHERE lockgroup_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (lockGroupId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lockGroupId)
    }
    this.__db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(this.__db, _statement, false, null)
    try {
      val _cursorIndexOfTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")
      val _cursorIndexOfPacketType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "packettype")
      val _cursorIndexOfTriedtosend: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "triedtosend")
      val _cursorIndexOfPacketData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "packetdata")
      val _cursorIndexOfLockGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id")
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _result: MutableList<AckToServer> = ArrayList<AckToServer>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: AckToServer
        val _tmpTimestamp: String?
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp)
        }
        val _tmpPacketType: String?
        if (_cursor.isNull(_cursorIndexOfPacketType)) {
          _tmpPacketType = null
        } else {
          _tmpPacketType = _cursor.getString(_cursorIndexOfPacketType)
        }
        // triedtosend is nullable here, so a NULL column becomes a null Int, not 0. This differs
        // from set_as_favourite_at in the lock group readers.
        val _tmpTriedToSend: Int?
        if (_cursor.isNull(_cursorIndexOfTriedtosend)) {
          _tmpTriedToSend = null
        } else {
          _tmpTriedToSend = _cursor.getInt(_cursorIndexOfTriedtosend)
        }
        val _tmpPacketData: String?
        if (_cursor.isNull(_cursorIndexOfPacketData)) {
          _tmpPacketData = null
        } else {
          _tmpPacketData = _cursor.getString(_cursorIndexOfPacketData)
        }
        val _tmpLockGroupId: String?
        if (_cursor.isNull(_cursorIndexOfLockGroupId)) {
          _tmpLockGroupId = null
        } else {
          _tmpLockGroupId = _cursor.getString(_cursorIndexOfLockGroupId)
        }
        _item = AckToServer(_tmpTimestamp,_tmpPacketType,_tmpTriedToSend,_tmpPacketData,_tmpLockGroupId)
        val _tmpId: Int?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId)
        }
        _item.id = _tmpId
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Counts acknowledgements across all lock groups. COUNT(id) skips rows whose id is NULL.
   */
  override fun countAckToServer(): Int {
    val _sql: String = "SELECT COUNT(id) FROM ackstoserver"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    this.__db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(this.__db, _statement, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * lockGroupId binds to the lockgroup_id placeholder; packetData
   * binds second. A null in either one matches nothing.
   */
  override fun findLockGroupProgrammingPacket(lockGroupId: String?, packetData: String?):
      LockGroupProgrammingPacket? {
    val _sql: String = "SELECT * FROM lockgroupprogrammingpackets WHERE lockgroup_id = ? and packetdata = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (lockGroupId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lockGroupId)
    }
    _argIndex = 2
    if (packetData == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, packetData)
    }
    this.__db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(this.__db, _statement, false, null)
    try {
      // Only lockgroup_id and packetdata take part in the match. packettype and timestamp are read
      // back but never compared.
      val _cursorIndexOfLockGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id")
      val _cursorIndexOfPacketType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "packettype")
      val _cursorIndexOfPacketData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "packetdata")
      val _cursorIndexOfTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _result: LockGroupProgrammingPacket?
      if (_cursor.moveToFirst()) {
        val _tmpLockGroupId: String?
        if (_cursor.isNull(_cursorIndexOfLockGroupId)) {
          _tmpLockGroupId = null
        } else {
          _tmpLockGroupId = _cursor.getString(_cursorIndexOfLockGroupId)
        }
        val _tmpPacketType: String?
        if (_cursor.isNull(_cursorIndexOfPacketType)) {
          _tmpPacketType = null
        } else {
          _tmpPacketType = _cursor.getString(_cursorIndexOfPacketType)
        }
        val _tmpPacketData: String?
        if (_cursor.isNull(_cursorIndexOfPacketData)) {
          _tmpPacketData = null
        } else {
          _tmpPacketData = _cursor.getString(_cursorIndexOfPacketData)
        }
        val _tmpTimestamp: String?
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp)
        }
        // The constructor order is lock group id, packet type, packet data and timestamp, and id
        // follows as a property.
        _result = LockGroupProgrammingPacket(_tmpLockGroupId,_tmpPacketType,_tmpPacketData,_tmpTimestamp)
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
   * Returns all programming packets for the group, in no defined order. An unknown or null id
   * gives an empty list.
   */
  override fun getLockGroupProgrammingPackets(lockGroupId: String?):
      List<LockGroupProgrammingPacket> {
    val _sql: String = "SELECT * FROM lockgroupprogrammingpackets WHERE lockgroup_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (lockGroupId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lockGroupId)
    }
    this.__db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(this.__db, _statement, false, null)
    try {
      val _cursorIndexOfLockGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id")
      val _cursorIndexOfPacketType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "packettype")
      val _cursorIndexOfPacketData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "packetdata")
      val _cursorIndexOfTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _result: MutableList<LockGroupProgrammingPacket> =
          ArrayList<LockGroupProgrammingPacket>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: LockGroupProgrammingPacket
        val _tmpLockGroupId: String?
        if (_cursor.isNull(_cursorIndexOfLockGroupId)) {
          _tmpLockGroupId = null
        } else {
          _tmpLockGroupId = _cursor.getString(_cursorIndexOfLockGroupId)
        }
        val _tmpPacketType: String?
        if (_cursor.isNull(_cursorIndexOfPacketType)) {
          _tmpPacketType = null
        } else {
          _tmpPacketType = _cursor.getString(_cursorIndexOfPacketType)
        }
        val _tmpPacketData: String?
        if (_cursor.isNull(_cursorIndexOfPacketData)) {
          _tmpPacketData = null
        } else {
          _tmpPacketData = _cursor.getString(_cursorIndexOfPacketData)
        }
        val _tmpTimestamp: String?
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp)
        }
        _item =
            LockGroupProgrammingPacket(_tmpLockGroupId,_tmpPacketType,_tmpPacketData,_tmpTimestamp)
        val _tmpId: Int?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId)
        }
        _item.id = _tmpId
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Parameters arrive serial first, but placeholder 1 is lockgroup_id and placeholder 2 is
   * cachedserial, so the binds below are crossed relative to the signature. With serial S1 and
   * group G1, index 1 gets G1 and index 2 gets S1.
   */
  override fun findCachedPrgPacket(serial: String?, lockGroupId: String?): CachedPrgPacket? {
    val _sql: String = "SELECT * FROM cachedprgpackets WHERE lockgroup_id = ? and cachedserial = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (lockGroupId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lockGroupId)
    }
    _argIndex = 2
    if (serial == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, serial)
    }
    this.__db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(this.__db, _statement, false, null)
    try {
      val _cursorIndexOfTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedtimestamp")
      val _cursorIndexOfSerial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedserial")
      val _cursorIndexOfVersion: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedversion")
      val _cursorIndexOfPacketData: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "cachedpacketdata")
      val _cursorIndexOfLockGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id")
      val _cursorIndexOfRequestTypeMask: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "requesttypemask")
      val _cursorIndexOfLlockId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "llockId")
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _result: CachedPrgPacket?
      if (_cursor.moveToFirst()) {
        val _tmpTimestamp: String?
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp)
        }
        val _tmpSerial: String?
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial)
        }
        // cachedversion and requesttypemask are read as nullable Int. A NULL in either column
        // gives null, while a stored 0 gives 0.
        val _tmpVersion: Int?
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion)
        }
        val _tmpPacketData: String?
        if (_cursor.isNull(_cursorIndexOfPacketData)) {
          _tmpPacketData = null
        } else {
          _tmpPacketData = _cursor.getString(_cursorIndexOfPacketData)
        }
        val _tmpLockGroupId: String?
        if (_cursor.isNull(_cursorIndexOfLockGroupId)) {
          _tmpLockGroupId = null
        } else {
          _tmpLockGroupId = _cursor.getString(_cursorIndexOfLockGroupId)
        }
        val _tmpRequestTypeMask: Int?
        if (_cursor.isNull(_cursorIndexOfRequestTypeMask)) {
          _tmpRequestTypeMask = null
        } else {
          _tmpRequestTypeMask = _cursor.getInt(_cursorIndexOfRequestTypeMask)
        }
        val _tmpLlockId: String?
        if (_cursor.isNull(_cursorIndexOfLlockId)) {
          _tmpLlockId = null
        } else {
          _tmpLlockId = _cursor.getString(_cursorIndexOfLlockId)
        }
        // CachedPrgPacket takes seven constructor values in the order timestamp, serial, version,
        // packet data, lock group id, request type mask and llockId. id is set afterwards.
        _result = CachedPrgPacket(_tmpTimestamp,_tmpSerial,_tmpVersion,_tmpPacketData,_tmpLockGroupId,_tmpRequestTypeMask,_tmpLlockId)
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
   * Returns every cached programming packet of one lock group, in no defined order. Each row is
   * mapped the same way as in findCachedPrgPacket.
   */
  override fun getCachedPrgPackets(lockGroupId: String?): List<CachedPrgPacket> {
    val _sql: String = "SELECT * FROM cachedprgpackets WHERE lockgroup_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (lockGroupId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lockGroupId)
    }
    this.__db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(this.__db, _statement, false, null)
    try {
      val _cursorIndexOfTimestamp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedtimestamp")
      val _cursorIndexOfSerial: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedserial")
      val _cursorIndexOfVersion: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedversion")
      val _cursorIndexOfPacketData: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "cachedpacketdata")
      val _cursorIndexOfLockGroupId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id")
      val _cursorIndexOfRequestTypeMask: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
          "requesttypemask")
      val _cursorIndexOfLlockId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "llockId")
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _result: MutableList<CachedPrgPacket> = ArrayList<CachedPrgPacket>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: CachedPrgPacket
        val _tmpTimestamp: String?
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp)
        }
        val _tmpSerial: String?
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial)
        }
        val _tmpVersion: Int?
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion)
        }
        val _tmpPacketData: String?
        if (_cursor.isNull(_cursorIndexOfPacketData)) {
          _tmpPacketData = null
        } else {
          _tmpPacketData = _cursor.getString(_cursorIndexOfPacketData)
        }
        val _tmpLockGroupId: String?
        if (_cursor.isNull(_cursorIndexOfLockGroupId)) {
          _tmpLockGroupId = null
        } else {
          _tmpLockGroupId = _cursor.getString(_cursorIndexOfLockGroupId)
        }
        val _tmpRequestTypeMask: Int?
        if (_cursor.isNull(_cursorIndexOfRequestTypeMask)) {
          _tmpRequestTypeMask = null
        } else {
          _tmpRequestTypeMask = _cursor.getInt(_cursorIndexOfRequestTypeMask)
        }
        val _tmpLlockId: String?
        if (_cursor.isNull(_cursorIndexOfLlockId)) {
          _tmpLlockId = null
        } else {
          _tmpLlockId = _cursor.getString(_cursorIndexOfLlockId)
        }
        _item =
            CachedPrgPacket(_tmpTimestamp,_tmpSerial,_tmpVersion,_tmpPacketData,_tmpLockGroupId,_tmpRequestTypeMask,_tmpLlockId)
        val _tmpId: Int?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId)
        }
        _item.id = _tmpId
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * The empty list from getRequiredConverters reports that this DAO needs no type converters,
   * since every column here is read as a String or an Int.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
