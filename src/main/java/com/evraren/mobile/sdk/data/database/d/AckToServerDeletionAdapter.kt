/*
 * Deletes one ackstoserver row chosen by its id: Room's deletion adapter binds each entity through
 * bind and then runs the DELETE from createQuery.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.AckToServer

internal class AckToServerDeletionAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<AckToServer>(database) {
  override fun createQuery(): String = "DELETE FROM `ackstoserver` WHERE `id` = ?"

  override fun bind(statement: SupportSQLiteStatement, entity: AckToServer) {
    // A null id binds NULL, and `id = NULL` is never true in SQL, so no row is deleted.
    if(entity.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.id!!.toLong())
    }
  }
}
