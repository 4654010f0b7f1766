/*
 * Gson model of one lock request: serial, version number, request type mask as text, and a
 * nullable lLockId.
 */
package com.evraren.mobile.sdk.data.network.response.credential

import com.google.gson.annotations.SerializedName

data class LockRequestResponse(
    @SerializedName("LockSerialNo")
    val lockSerialNumber: String,
    @SerializedName("VersionNo")
    val versionNumber: Int,
    @SerializedName("RequestTypeMask")
    val requestTypeMask: String,
    @SerializedName("LLock_ID")
    val lLockId: String?
)
