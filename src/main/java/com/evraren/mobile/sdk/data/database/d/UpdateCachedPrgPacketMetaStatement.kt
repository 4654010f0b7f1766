/*
 * Shared statement that updates the timestamp, version and request type mask of the row matching
 * the serial and lockgroup id, bound at positions 1 to 5 in that order; if no row matches, nothing
 * changes.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateCachedPrgPacketMetaStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  override fun createQuery(): String = "UPDATE cachedprgpackets SET cachedtimestamp= ?, cachedversion= ?, requesttypemask= ? WHERE cachedserial =? and lockgroup_id= ?"
}
