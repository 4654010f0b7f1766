/*
 * Deletes one keypackets row by id: Room's deletion adapter binds each entity and then runs the
 * statement.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.KeyPacket

internal class KeyPacketDeletionAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<KeyPacket>(database) {
  override fun createQuery(): String = "DELETE FROM `keypackets` WHERE `id` = ?"

  override fun bind(statement: SupportSQLiteStatement, entity: KeyPacket) {
    // A null id binds NULL, which matches no row, so nothing is deleted.
    if(entity.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.id!!.toLong())
    }
  }
}
