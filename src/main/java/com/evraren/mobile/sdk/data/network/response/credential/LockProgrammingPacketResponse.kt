/*
 * Gson model pairing a numeric programming packet type with its packet data string.
 */
package com.evraren.mobile.sdk.data.network.response.credential

import com.google.gson.annotations.SerializedName

data class LockProgrammingPacketResponse(
    @SerializedName("PacketType")
    val packetType: Int,
    @SerializedName("PacketData")
    val packetData: String
)
