package com.evraren.mobile.sdk.data.network.response.credential

import com.google.gson.annotations.SerializedName

/**
 * Modes arrive as plain strings; the property name sessiondId still maps to "SessionId".
 */
data class CreateSessionResponse(
    @SerializedName("SessionId")
    val sessiondId: String,
    @SerializedName("PhoneApiVersion")
    val phoneApiVersion: String,
    @SerializedName("SupportedAuthenticationModes")
    val supportedAuthenticationModes: ArrayList<String>
)
