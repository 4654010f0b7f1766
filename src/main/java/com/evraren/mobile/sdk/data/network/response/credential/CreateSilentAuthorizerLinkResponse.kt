/*
 * Parsed reply carrying a one-time link and its one-time password, both kept as plain strings.
 */
package com.evraren.mobile.sdk.data.network.response.credential

import com.google.gson.annotations.SerializedName

data class CreateSilentAuthorizerLinkResponse(
    @SerializedName("OnetimeLink")
    val onetimeLink: String,
    @SerializedName("OnetimePassword")
    val onetimePassword: String
)
