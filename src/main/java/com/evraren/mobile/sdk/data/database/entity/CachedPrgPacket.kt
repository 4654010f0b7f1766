/*
 * Room entity caching one programming packet per row, keyed by serial number, version, lock group
 * and lock.
 */
package com.evraren.mobile.sdk.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CachedPrgPacket(
    val timeStamp: String?,
    val serialNumber: String?,
    val versionNumber: Int?,
    val packetData: String?,
    val lockGroupId: String?,
    val requestTypeMask: Int?,
    val lLockId: String?
) {
    /**
     * Declared in the body, so data class equality ignores it.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
}
