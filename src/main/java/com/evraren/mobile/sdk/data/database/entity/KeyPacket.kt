package com.evraren.mobile.sdk.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One lock group's key packet, keyed by the row id. timeStamp is kept as text.
 */
@Entity(tableName = "keypackets")
data class KeyPacket (
    @ColumnInfo(name = "lockgroup_id")
    val lockGroupId: String?,

    @ColumnInfo(name = "timestamp")
    val timeStamp: String?,

    @ColumnInfo(name = "lnkey_id")
    val lnKeyId: String?,

    @ColumnInfo(name = "packetdata")
    val packetData: String?
)
{
    /**
     * The row id, null until inserted; the DAO updates and deletes the row by it.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
}
