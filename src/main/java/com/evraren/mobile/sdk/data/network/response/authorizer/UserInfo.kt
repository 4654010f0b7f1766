/*
 * Gson target for the nested userinfo object; idaccount is read as an Int, so it must arrive as a
 * JSON number.
 */
package com.evraren.mobile.sdk.data.network.response.authorizer

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("commonname")
    val commonName: String,
    @SerializedName("idaccount")
    val idAccount: Int,
    @SerializedName("username")
    val userName: String
)
