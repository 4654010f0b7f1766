/*
 * Deletes one lockgroup row by id: Room's deletion adapter binds each entity and then runs the
 * statement.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.LockGroup

internal class LockGroupDeletionAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<LockGroup>(database) {
  override fun createQuery(): String = "DELETE FROM `lockgroup` WHERE `id` = ?"

  override fun bind(statement: SupportSQLiteStatement, entity: LockGroup) {
    // A null id binds NULL, and `id = NULL` never matches, so no row is deleted.
    if(entity.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.id!!.toLong())
    }
  }
}
