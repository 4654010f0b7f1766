/*
 * Parsed verify reply holding an access token, its expires_in lifetime as an Int, its token type,
 * and a jwt object read straight into the database entity Jwt.
 */
package com.evraren.mobile.sdk.data.network.response.authorizer

import com.google.gson.annotations.SerializedName
import com.evraren.mobile.sdk.data.database.entity.Jwt

internal data class VerifyResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("jwt")
    val jwt: Jwt,
    @SerializedName("token_type")
    val tokenType: String
)
