/*
 * Parsed reply giving an authorizer URL as a string and the UserCreated flag as a Boolean.
 */
package com.evraren.mobile.sdk.data.network.response.credential

import com.google.gson.annotations.SerializedName

data class LinkToAuthorizerKeyIdResponse(
    @SerializedName("AuthorizerUrl")
    val authorizerUrl: String,
    @SerializedName("UserCreated")
    val userCreated: Boolean
)
