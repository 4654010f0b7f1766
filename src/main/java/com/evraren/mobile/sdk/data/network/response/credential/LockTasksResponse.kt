/*
 * Gson model of a task reply: request date text plus LockRequestResponse entries read from
 * LockRequestList.
 */
package com.evraren.mobile.sdk.data.network.response.credential

import com.google.gson.annotations.SerializedName

data class LockTasksResponse(
    @SerializedName("RequestDateUtc")
    val requestDateUtc: String,
    @SerializedName("LockRequestList")
    val lockTaskList: ArrayList<LockRequestResponse>
)
