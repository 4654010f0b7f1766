/*
 * One entry of the LockList array, pairing a lock serial number and a lock id with packet data
 * kept as a string.
 */
package com.evraren.mobile.sdk.data.network.response.credential

import com.google.gson.annotations.SerializedName

/**
 * The annotations are placed explicitly on the backing fields, which is where Gson reads them.
 */
data class CachedLockTaskResponse(
    @field:SerializedName("LockSerialNo")
    val lockSerialNumber: String,
    @field:SerializedName("PacketData")
    val packetData: String,
    @field:SerializedName("LLock_ID")
    val lLockId: String
)
