package com.evraren.mobile.sdk.data.network.request.credential

import com.google.gson.annotations.SerializedName

/**
 * The property is named lnKeyId but is sent under the "RequestDateUtc" key.
 */
data class LockTasksReceivedRequest(
    @SerializedName("RequestDateUtc")
    val lnKeyId: String
)
