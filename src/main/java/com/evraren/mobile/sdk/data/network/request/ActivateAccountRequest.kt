/*
 * Gson request body pairing a one-time password with a password under lowercase JSON keys.
 */
package com.evraren.mobile.sdk.data.network.request

import com.google.gson.annotations.SerializedName

data class ActivateAccountRequest(
    @SerializedName(value = "onetimepassword")
    val onetimepassword: String,
    @SerializedName("password")
    val password: String
)
