/*
 * Parsed activation reply holding a message plus the nested userinfo object, which Gson maps into
 * UserInfo.
 */
package com.evraren.mobile.sdk.data.network.response.authorizer

import com.google.gson.annotations.SerializedName

data class ActivationResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("userinfo")
    val userInfo: UserInfo
)
