/*
 * Builds the Gson-serialised registration body: the device identifiers, the phone's UTC clock as a
 * string and the software version, with push-notification parameters nested as a JSON object under
 * PushNotification. The primary constructor is private, so callers must go through the secondary
 * one and cannot set InterfaceVersion themselves.
 */
package com.evraren.mobile.sdk.data.network.request.registration

import com.google.gson.annotations.SerializedName
import com.evraren.mobile.sdk.data.network.request.credential.PushNotificationParams

/**
 * The Kotlin name simSerialNumber is written under the JSON key ICCID, and swVersion under
 * SoftwareVersion.
 */
data class RegistrationRequest private constructor(
    @SerializedName("RegistrationId")
    val registrationId: String,
    @SerializedName("InterfaceVersion")
    val interfaceVersion: Int,
    @SerializedName("IMEI")
    val imei: String,
    @SerializedName("ICCID")
    val simSerialNumber: String,
    @SerializedName("PhoneClockUtc")
    val phoneClockUtc: String,
    @SerializedName("PushNotification")
    val pushNotificationParams: PushNotificationParams,
    @SerializedName("SoftwareVersion")
    val swVersion: String
) {
    // The interface version is always sent as 1
    constructor(
        registrationId: String,
        imei: String,
        simSerialNumber: String,
        phoneClockUtc: String,
        pushNotificationParams: PushNotificationParams,
        swVersion: String
    ) : this(registrationId, 1, imei, simSerialNumber, phoneClockUtc, pushNotificationParams, swVersion)
}
