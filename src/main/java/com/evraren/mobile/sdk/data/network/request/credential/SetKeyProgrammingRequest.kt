package com.evraren.mobile.sdk.data.network.request.credential

import com.google.gson.annotations.SerializedName

/**
 * The id of the key packet, sent under the "LNKey_ID" key.
 */
data class SetKeyProgrammingRequest(
    @SerializedName("LNKey_ID")
    val lnKeyId: String
)
