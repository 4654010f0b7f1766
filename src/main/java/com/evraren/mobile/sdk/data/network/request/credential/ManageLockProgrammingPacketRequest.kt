/*
 * Request body sending packet data as one string under "PacketData".
 */
package com.evraren.mobile.sdk.data.network.request.credential

import com.google.gson.annotations.SerializedName

data class ManageLockProgrammingPacketRequest(
    @SerializedName("PacketData")
    val packetData: String
)
