/*
 * Push settings nested in the session request, sent as "SenderType" and "Id" fields.
 */
package com.evraren.mobile.sdk.data.network.request.credential

import com.google.gson.annotations.SerializedName

data class PushNotificationParams(
    @SerializedName("SenderType")
    val pushNotificationType: String,
    @SerializedName("Id")
    val pushNotificationToken: String
)
