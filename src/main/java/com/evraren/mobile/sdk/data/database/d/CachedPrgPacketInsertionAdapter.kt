/*
 * Inserts CachedPrgPacket entities into cachedprgpackets by binding eight fields to the columns
 * named in createQuery; Room runs bind for each entity and then executes the insert. Field names
 * differ from column names (serialNumber goes to cachedserial, lLockId to llockId), so only the
 * bind position ties a field to its column.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.CachedPrgPacket

internal class CachedPrgPacketInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<CachedPrgPacket>(database) {
  /**
   * OR IGNORE leaves a stored row untouched when a new row conflicts with it; the two
   * UpdateCachedPrgPacket statements in this package change rows in place instead.
   */
  override fun createQuery(): String = "INSERT OR IGNORE INTO `cachedprgpackets` (`cachedtimestamp`,`cachedserial`,`cachedversion`,`cachedpacketdata`,`lockgroup_id`,`requesttypemask`,`llockId`,`id`) VALUES (?,?,?,?,?,?,?,?)"

  override fun bind(statement: SupportSQLiteStatement, entity: CachedPrgPacket) {
    if(entity.timeStamp == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, entity.timeStamp)
    }
    if(entity.serialNumber == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.serialNumber)
    }
    if(entity.versionNumber == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, entity.versionNumber.toLong())
    }
    if(entity.packetData == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, entity.packetData)
    }
    if(entity.lockGroupId == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, entity.lockGroupId)
    }
    if(entity.requestTypeMask == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, entity.requestTypeMask.toLong())
    }
    if(entity.lLockId == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, entity.lLockId)
    }
    if(entity.id == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, entity.id!!.toLong())
    }
  }
}
