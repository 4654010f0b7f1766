/*
 * Request body listing lock serial numbers, sent as a JSON array under "LockSerialNumberList".
 */
package com.evraren.mobile.sdk.data.network.request.credential

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class GetLockProgrammingPacketsRequest(
    @SerializedName("LockSerialNumberList")
    val serialNumberList: ArrayList<String>
)
