/*
 * Session-creation body with customer, lock group and key ids plus device, clock and software
 * details, and push settings nested as an object under "PushNotification".
 */
package com.evraren.mobile.sdk.data.network.request.credential

import com.google.gson.annotations.SerializedName

/**
 * Gson reads fields by reflection, so the private ones are still sent; InterfaceVersion is 1
 * unless a caller passes another value.
 */
data class CreateSessionRequest(
    @SerializedName("CustomerCode")
    val customerCode: String,
    @SerializedName("LockGroup_ID")
    val lockGroupId: String,
    @SerializedName("FNKey_ID")
    private val fnKeyId: String,
    @SerializedName("InterfaceVersion")
    private val interfaceVersion: Int = 1,
    @SerializedName("IMEI")
    private val imeiCode: String,
    @SerializedName("ICCID")
    private val simSerial: String,
    @SerializedName("PhoneClockUtc")
    private val phoneClockUtc: String,
    @SerializedName("PushNotification")
    private val pushNotificationParams: PushNotificationParams,
    @SerializedName("SoftwareVersion")
    private val swVersion: String
)
