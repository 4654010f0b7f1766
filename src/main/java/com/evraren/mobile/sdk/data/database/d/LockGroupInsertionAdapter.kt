/*
 * Inserts LockGroup entities into lockgroup by writing fifteen fields to the columns named in
 * createQuery; Room binds each entity and then executes the insert. Bind positions follow the
 * column list, not the field names: managerUrl goes to mepin_url, lockGroupAdmin to
 * lg_programming_admin, and firstName and lastName to the person_ columns.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.evraren.mobile.sdk.data.database.entity.LockGroup

internal class LockGroupInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<LockGroup>(database) {
  /**
   * OR IGNORE skips an insert that conflicts with a constraint on an existing row;
   * LockGroupUpdateAdapter writes the same fifteen columns over a stored row instead.
   */
  override fun createQuery(): String = "INSERT OR IGNORE INTO `lockgroup` (`fnkeyid`,`lockgroup_id`,`code`,`person_firstname`,`person_lastname`,`lg_name`,`lg_contact_person`,`lg_programming_admin`,`mepin_url`,`server_publickey`,`mgrserver_publickey`,`authorizer_url`,`set_as_favourite_at`,`id`,`activationCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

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
    // setAsFavouriteAt is the only field here bound without a null check, because toLong is called
    // on it directly, so it cannot be null; it is stored as an integer.
    statement.bindLong(13, entity.setAsFavouriteAt.toLong())
    if(entity.id == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, entity.id!!.toLong())
    }
    // activationCode is bound at 15, after id, to match its place at the end of the column list.
    if(entity.activationCode == null) {
      statement.bindNull(15)
    } else {
      statement.bindString(15, entity.activationCode)
    }
  }
}
