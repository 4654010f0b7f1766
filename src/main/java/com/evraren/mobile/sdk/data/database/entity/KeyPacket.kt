package com.evraren.mobile.sdk.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Stored rows are keyed by lnKeyId, in the id column. timeStamp is kept as text.
 */
@Entity(tableName = "keypackets")
data class KeyPacket (
    @ColumnInfo(name = "lockgroup_id")
    val lockGroupId: String?,

    @ColumnInfo(name = "timestamp")
    val timeStamp: String?,

    @PrimaryKey
    @ColumnInfo(name = "id")
    val lnKeyId: String?,

    @ColumnInfo(name = "packetdata")
    val packetData: String?
)
{
    /**
     * Ignored field, so it is not stored and reads back as null.
     */
    @Ignore
    var sendCount: Int? = null
}
