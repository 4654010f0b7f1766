/*
 * Request body naming a blacklist packet id under "BlacklistPacket_ID".
 */
package com.evraren.mobile.sdk.data.network.request.credential

import com.google.gson.annotations.SerializedName

data class BlackListReceivedRequest(
    @SerializedName("BlacklistPacket_ID")
    val blackListPacketId: String
)
