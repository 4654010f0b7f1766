package com.evraren.mobile.sdk.data.network.request.credential

import com.google.gson.annotations.SerializedName

/**
 * The property is named requestDateUtc but is sent under the "LNKey_ID" key.
 */
data class SetKeyProgrammingRequest(
    @SerializedName("LNKey_ID")
    val requestDateUtc: String
)
