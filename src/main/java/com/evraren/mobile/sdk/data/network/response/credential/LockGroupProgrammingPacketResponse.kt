/*
 * Parsed group reply holding a PacketList array of LockProgrammingPacketResponse entries and an
 * optional blacklist packet id.
 */
package com.evraren.mobile.sdk.data.network.response.credential

import com.google.gson.annotations.SerializedName

/**
 * Only blackListPacketId is declared nullable, so callers must handle a reply that carries no
 * blacklist packet.
 */
data class LockGroupProgrammingPacketResponse(
    @SerializedName("PacketList")
    val packetList: ArrayList<LockProgrammingPacketResponse>,
    @SerializedName("BlacklistPacket_ID")
    val blackListPacketId: String?
)
