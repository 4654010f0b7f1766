package com.evraren.mobile.sdk.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * The primary key is lockgroup_id, so each lock group holds at most one pending row.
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

    @PrimaryKey
    @ColumnInfo(name = "lockgroup_id")
    val lockGroupId: String?
)
{
    /**
     * Ignored field, so it is not stored and reads back as null.
     */
    @Ignore
    var ackStatus: Int? = null
}
