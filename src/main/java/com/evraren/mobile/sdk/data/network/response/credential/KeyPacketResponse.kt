/*
 * Parsed reply holding one LNKey_ID together with its packet data, kept as a string.
 */
package com.evraren.mobile.sdk.data.network.response.credential

import com.google.gson.annotations.SerializedName

data class KeyPacketResponse(
    @SerializedName("LNKey_ID")
    val lnKeyId: String,
    @SerializedName("PacketData")
    val packetData: String
)
