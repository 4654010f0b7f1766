package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.Message

/**
 * Stores one message row; a row clashing with an existing key is ignored rather than replacing it.
 */
internal class MessageInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<Message>(database) {
  override fun createQuery(): String = "INSERT OR IGNORE INTO `messages` (`timestamp`,`message`,`lockgroup_id`,`id`) VALUES (?,?,?,?)"

  /**
   * Four placeholders in query order: timestamp, message, lockgroup_id, id.
   */
  override fun bind(statement: SupportSQLiteStatement, entity: Message) {
    if(entity.timestamp == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, entity.timestamp)
    }
    if(entity.message == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.message)
    }
    if(entity.lockgroupId == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.lockgroupId)
    }
    // A null id lets SQLite pick the key when id is an integer primary key.
    if(entity.id == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, entity.id.toLong())
    }
  }
}
