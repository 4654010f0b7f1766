/*
 * Request body carrying one key id under the "LNKey_ID" JSON key.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import com.google.gson.annotations.SerializedName

data class IsKeyProgrammingPacketValidRequest(
    @SerializedName("LNKey_ID")
    val lnKeyId: String
)
