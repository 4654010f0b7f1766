/*
 * Deletes one cachedprgpackets row chosen by its id: Room's deletion adapter binds each entity
 * through bind and then runs the DELETE.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.CachedPrgPacket

internal class CachedPrgPacketDeletionAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<CachedPrgPacket>(database) {
  override fun createQuery(): String = "DELETE FROM `cachedprgpackets` WHERE `id` = ?"

  override fun bind(statement: SupportSQLiteStatement, entity: CachedPrgPacket) {
    // A null id binds NULL, and `id = NULL` never matches in SQL, so nothing is removed.
    if(entity.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.id!!.toLong())
    }
  }
}
