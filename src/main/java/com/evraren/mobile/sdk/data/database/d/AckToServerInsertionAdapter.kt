/*
 * Inserts AckToServer entities into ackstoserver: for each entity, Room binds the fields on the
 * statement from createQuery and then runs the insert. Bind positions 1 to 6 must follow the
 * column list in the query, so adding or reordering a column means changing both together.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.AckToServer

internal class AckToServerInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<AckToServer>(database) {
  /**
   * OR IGNORE makes SQLite skip a row that breaks a constraint, such as one with an existing id,
   * instead of failing the call.
   */
  override fun createQuery(): String = "INSERT OR IGNORE INTO `ackstoserver` (`timestamp`,`packettype`,`triedtosend`,`packetdata`,`lockgroup_id`,`id`) VALUES (?,?,?,?,?,?)"

  override fun bind(statement: SupportSQLiteStatement, entity: AckToServer) {
    // Each absent field is bound as SQL NULL, so the stored column holds NULL.
    if(entity.timeStamp == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, entity.timeStamp)
    }
    if(entity.type == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.type)
    }
    if(entity.triedToSend == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, entity.triedToSend.toLong())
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
    if(entity.id == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, entity.id!!.toLong())
    }
  }
}
