/*
 * Rewrites one lockgroup row, picked by id, with every field of a LockGroup; Room binds each
 * entity and then runs the UPDATE. Positions 1 to 15 bind the same fields in the same order as
 * LockGroupInsertionAdapter, and position 16 carries the id again for the WHERE clause. The SET
 * list and the bind order must always change together.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.LockGroup

internal class LockGroupUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<LockGroup>(database) {
  /**
   * OR REPLACE: when the new values clash with a unique constraint held by another row, SQLite
   * deletes that other row and applies the update rather than aborting.
   */
  override fun createQuery(): String =
      "UPDATE OR REPLACE `lockgroup` SET `fnkeyid` = ?,`lockgroup_id` = ?,`code` = ?,`person_firstname` = ?,`person_lastname` = ?,`lg_name` = ?,`lg_contact_person` = ?,`lg_programming_admin` = ?,`mepin_url` = ?,`server_publickey` = ?,`mgrserver_publickey` = ?,`authorizer_url` = ?,`set_as_favourite_at` = ?,`id` = ?,`activationCode` = ? WHERE `id` = ?"

  override fun bind(statement: SupportSQLiteStatement, entity: LockGroup) {
    if(entity.fnKeyId == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, entity.fnKeyId)
    }
    if(entity.lockGroupId == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.lockGroupId)
    }
    if(entity.code == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.code)
    }
    if(entity.firstName == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, entity.firstName)
    }
    if(entity.lastName == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, entity.lastName)
    }
    if(entity.lockGroupName == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, entity.lockGroupName)
    }
    if(entity.lockGroupContactPerson == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, entity.lockGroupContactPerson)
    }
    if(entity.lockGroupAdmin == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, entity.lockGroupAdmin)
    }
    if(entity.managerUrl == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, entity.managerUrl)
    }
    if(entity.serverPublicKey == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, entity.serverPublicKey)
    }
    if(entity.managerServerPublicKey == null) {
      statement.bindNull(11)
    } else {
      statement.bindString(11, entity.managerServerPublicKey)
    }
    if(entity.authorizerUrl == null) {
      statement.bindNull(12)
    } else {
      statement.bindString(12, entity.authorizerUrl)
    }
    // setAsFavouriteAt cannot be null and is bound directly as an integer.
    statement.bindLong(13, entity.setAsFavouriteAt.toLong())
    if(entity.id == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, entity.id!!.toLong())
    }
    if(entity.activationCode == null) {
      statement.bindNull(15)
    } else {
      statement.bindString(15, entity.activationCode)
    }
    // Position 16 is the WHERE key: with id 12, positions 14 and 16 both bind 12, so row 12 is
    // updated and keeps its id. A null id binds NULL here, and `id = NULL` matches nothing, so no
    // row changes.
    if(entity.id == null) {
      statement.bindNull(16)
    } else {
      statement.bindLong(16, entity.id!!.toLong())
    }
  }
}
