/*
 * Room entity holding one lock group's programming packet. packetType and timeStamp label it, and
 * Room generates the id.
 */
package com.evraren.mobile.sdk.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LockGroupProgrammingPacket(
    val lockGroupId: String?,
    val packetType: String?,
    val packetData: String?,
    val timeStamp: String?
) {
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
}
