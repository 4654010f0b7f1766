/*
 * Room entity that caches an authorizer verify response together with the authorizer URL and the
 * lock group it belongs to.
 */
package com.evraren.mobile.sdk.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evraren.mobile.sdk.data.network.response.authorizer.VerifyResponse

@Entity
data class VerifyResponseEntity(
    val accessToken: String,
    val expiresIn: Int,
    val jwt: Jwt,
    val tokenType: String,
    val authorizerUrl: String,
    val lockGroupId: String
) {

    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    /**
     * Internal, so only module code can build a row from a VerifyResponse. It copies the four
     * token fields and adds the URL and lock group that the caller passes in.
     */
    internal constructor(verifyResponse: VerifyResponse, authorizerUrl: String, lockGroupId: String) : this (
        accessToken = verifyResponse.accessToken,
        expiresIn = verifyResponse.expiresIn,
        jwt = verifyResponse.jwt,
        tokenType = verifyResponse.tokenType,
        authorizerUrl = authorizerUrl,
        lockGroupId = lockGroupId
    )
}
