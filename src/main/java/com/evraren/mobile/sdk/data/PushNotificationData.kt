/*
 * Immutable value that pairs a sender type with a push notification token.
 */
package com.evraren.mobile.sdk.data

data class PushNotificationData(
    val senderType: String,
    val pushNotificationToken: String
)
