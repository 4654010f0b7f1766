/*
 * Inserts AdminMessage entities into messages: Room binds the timestamp, message text, lockgroup
 * id and id in that order and then executes the insert. DeleteAllMessagesStatement empties the
 * same table.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.AdminMessage

internal class MessageInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<AdminMessage>(database) {
  /**
   * OR IGNORE skips a message that conflicts with a stored row, such as one with an existing id,
   * without raising an error.
   */
  override fun createQuery(): String = "INSERT OR IGNORE INTO `messages` (`timestamp`,`message`,`lockgroup_id`,`id`) VALUES (?,?,?,?)"

  override fun bind(statement: SupportSQLiteStatement, entity: AdminMessage) {
    if(entity.timeStamp == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, entity.timeStamp)
    }
    if(entity.message == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.message)
    }
    if(entity.lockGroupId == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.lockGroupId)
    }
    if(entity.id == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, entity.id!!.toLong())
    }
  }
}
