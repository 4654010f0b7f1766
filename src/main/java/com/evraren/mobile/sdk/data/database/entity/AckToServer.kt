package com.evraren.mobile.sdk.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An acknowledgement waiting to be sent, keyed by the row id; a lock group may have several.
 */
@Entity(tableName = "acktoserver")
data class AckToServer(

    @ColumnInfo(name = "timestamp")
    val timeStamp: String?,

    @ColumnInfo(name = "type")
    val type: String?,

    @ColumnInfo(name = "tried_to_send")
    val triedToSend: Int?,

    @ColumnInfo(name = "data_packet")
    val packetData: String?,

    @ColumnInfo(name = "lockgroup_id")
    val lockGroupId: String?
)
{
    /**
     * The row id, null until inserted; the DAO updates and deletes the row by it.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
}
