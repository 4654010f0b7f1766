/*
 * Shared statement that replaces the packet data, llockId and timestamp of the cachedprgpackets
 * row matching both the serial and the lockgroup id; callers bind these five values in that order.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateCachedPrgPacketDataStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  override fun createQuery(): String = "UPDATE cachedprgpackets SET cachedpacketdata = ?, llockId= ?, cachedtimestamp= ? WHERE cachedserial =? and lockgroup_id= ?"
}
