package com.evraren.mobile.sdk.data.network.request.credential

import com.google.gson.annotations.SerializedName

/**
 * The request date of the received lock tasks, sent under the "RequestDateUtc" key.
 */
data class LockTasksReceivedRequest(
    @SerializedName("RequestDateUtc")
    val requestDateUtc: String
)
