/*
 * Request body pairing an integer log type with packet data held as a string.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import com.google.gson.annotations.SerializedName

data class ManageLockLogPacketRequest(
    @SerializedName("LogType")
    val logType: Int,
    @SerializedName("PacketData")
    val packetData: String
)
