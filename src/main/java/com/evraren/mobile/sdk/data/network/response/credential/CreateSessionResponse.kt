package com.evraren.mobile.sdk.data.network.response.credential

import com.google.gson.annotations.SerializedName

/**
 * Modes arrive as plain strings.
 */
data class CreateSessionResponse(
    @SerializedName("SessionId")
    val sessionId: String,
    @SerializedName("PhoneApiVersion")
    val phoneApiVersion: String,
    @SerializedName("SupportedAuthenticationModes")
    val supportedAuthenticationModes: ArrayList<String>
)
