/*
 * Wrapper class that Gson fills from the LockList JSON array, producing a list of
 * CachedLockTaskResponse entries.
 */
package com.evraren.mobile.sdk.data.network.response.credential

import com.google.gson.annotations.SerializedName

data class CachedLockTasksResponse(
    @field:SerializedName("LockList")
    val cachedLockTaskList: ArrayList<CachedLockTaskResponse>
)
