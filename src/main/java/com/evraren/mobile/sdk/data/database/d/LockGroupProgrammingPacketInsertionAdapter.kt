/*
 * Inserts LockGroupProgrammingPacket entities into lockgroupprogrammingpackets: Room binds five
 * fields per entity and then executes the insert. Each row keeps its lockgroup id in column 1,
 * which DeleteLockGroupProgrammingPacketsStatement uses to clear all packets of one group at once.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.LockGroupProgrammingPacket

internal class LockGroupProgrammingPacketInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<LockGroupProgrammingPacket>(database) {
  /**
   * OR IGNORE drops a row that conflicts with a constraint instead of throwing, so inserting a
   * list keeps going past a conflicting entity.
   */
  override fun createQuery(): String = "INSERT OR IGNORE INTO `lockgroupprogrammingpackets` (`lockgroup_id`,`packettype`,`packetdata`,`timestamp`,`id`) VALUES (?,?,?,?,?)"

  override fun bind(statement: SupportSQLiteStatement, entity: LockGroupProgrammingPacket) {
    if(entity.lockGroupId == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, entity.lockGroupId)
    }
    if(entity.packetType == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.packetType)
    }
    if(entity.packetData == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.packetData)
    }
    if(entity.timeStamp == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, entity.timeStamp)
    }
    if(entity.id == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, entity.id!!.toLong())
    }
  }
}
