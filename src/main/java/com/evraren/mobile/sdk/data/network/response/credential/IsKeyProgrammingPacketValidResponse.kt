/*
 * Parsed reply pairing a validity flag, read from Valid, with packet data kept as a string.
 */
package com.evraren.mobile.sdk.data.network.response.credential

import com.google.gson.annotations.SerializedName

data class IsKeyProgrammingPacketValidResponse(
    @SerializedName("Valid")
    val valid: Boolean,
    @SerializedName("PacketData")
    val packetData: String
)
