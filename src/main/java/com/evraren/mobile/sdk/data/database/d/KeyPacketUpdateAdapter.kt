/*
 * Overwrites a keypackets row, chosen by its id, with every field of a KeyPacket; Room binds each
 * entity and then executes the UPDATE.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.KeyPacket

internal class KeyPacketUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<KeyPacket>(database) {
  /**
   * OR REPLACE: if the new values clash with a unique constraint on another row, SQLite deletes
   * that row instead of aborting.
   */
  override fun createQuery(): String = "UPDATE OR REPLACE `keypackets` SET `lockgroup_id` = ?,`timestamp` = ?,`lnkey_id` = ?,`packetdata` = ?,`id` = ? WHERE `id` = ?"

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
    // Positions 5 and 6 both take id, so SET `id` keeps its value: for id 7, both bind 7 and row 7
    // is rewritten in place. A null id matches no row.
    if(entity.id == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, entity.id!!.toLong())
    }
    if(entity.id == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, entity.id!!.toLong())
    }
  }
}
