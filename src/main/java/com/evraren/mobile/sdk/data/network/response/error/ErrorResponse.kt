/*
 * Gson model of a server error body with its code and message.
 */
package com.evraren.mobile.sdk.data.network.response.error

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("Code")
    val errorCode: String,
    @SerializedName("Message")
    val message: String
)
