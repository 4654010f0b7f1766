/*
 * Inserts KeyPacket entities into keypackets: Room binds each entity's five fields at positions 1
 * to 5, in the order of the column list, and then executes the insert. Any change to the column
 * list must be mirrored in bind.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.KeyPacket

internal class KeyPacketInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<KeyPacket>(database) {
  /**
   * With OR IGNORE, inserting a packet whose id already exists keeps the stored row;
   * KeyPacketUpdateAdapter rewrites rows by id.
   */
  override fun createQuery(): String = "INSERT OR IGNORE INTO `keypackets` (`lockgroup_id`,`timestamp`,`lnkey_id`,`packetdata`,`id`) VALUES (?,?,?,?,?)"

  override fun bind(statement: SupportSQLiteStatement, entity: KeyPacket) {
    if(entity.lockGroupId == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, entity.lockGroupId)
    }
    if(entity.timeStamp == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.timeStamp)
    }
    if(entity.lnKeyId == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.lnKeyId)
    }
    if(entity.packetData == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, entity.packetData)
    }
    if(entity.id == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, entity.id!!.toLong())
    }
  }
}
