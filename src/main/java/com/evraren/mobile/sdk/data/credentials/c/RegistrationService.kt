/*
 * Builds device registration requests and hands them to CredentialRegistrationRepository. It also
 * looks up a stored lock group by id and passes it to that repository's one-time-code call, and
 * both paths return a LockGroup. The device identifiers come from the iloqSettings preferences,
 * read once at construction, and each request carries a UTC timestamp made when register is
 * called.
 */
package com.evraren.mobile.sdk.data.credentials.c

import android.content.Context
import android.content.SharedPreferences

import com.evraren.mobile.sdk.data.PushNotificationData
import com.evraren.mobile.sdk.data.credentials.credential.CredentialRepository
import com.evraren.mobile.sdk.data.database.entity.LockGroup
import com.evraren.mobile.sdk.data.network.request.credential.PushNotificationParams
import com.evraren.mobile.sdk.data.network.request.registration.RegistrationRequest
import com.evraren.mobile.sdk.e.AesHexCipher

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class RegistrationService(
        context: Context,
        private val registrationRepository: CredentialRegistrationRepository,
        private val credentialRepository: CredentialRepository) {

    private val preferences: SharedPreferences = context.getSharedPreferences("iloqSettings", Context.MODE_PRIVATE)
    /**
     * Read once in the constructor with an empty default, so a value saved later is not seen by
     * this instance.
     */
    private val imei = preferences.getString("imei", "")
    private val iccid = preferences.getString("iccid", "")
    private val dateFormat =  SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    init {
        // UTC makes the timestamp independent of the device time zone, even though the pattern has
        // no offset suffix.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    }

    fun register(registrationData: String, pushNotificationData: PushNotificationData): Single<LockGroup> {
        val registrationParts = AesHexCipher.getServerDomain(registrationData).let {
            // Two comma-separated values: the first goes into the request, the second to the repository,
            // which refuses an empty one as a parsing error
            if (it.isNotEmpty() && it != "None") {
                // Only the first two parts are used: "a,b,c" gives (a, b), and a value without a
                // comma leaves the second part empty.
                val split = it.split(",")
                Pair(split[0], split.getOrElse(1) { "" })
            } else {
                Pair("", "")
            }
        }

        val date = dateFormat.format(Date())
        val pushNotificationParams = PushNotificationParams(
                pushNotificationData.senderType,
                pushNotificationData.pushNotificationToken)
        val registrationRequest = RegistrationRequest(registrationParts.first, imei!!, iccid!!, date, pushNotificationParams, "1.61.0")
        return registrationRepository.register(registrationRequest, registrationParts.second)
    }

    fun fetchRegistration(lockGroupId: String, pushNotificationData: PushNotificationData): Single<LockGroup> {
        val lockGroup = credentialRepository.getLockGroup(lockGroupId)
        // flatMap means nothing is sent to the registration repository until the lookup emits. A
        // lookup error skips registration and is passed on.
        return lockGroup.flatMap { data -> lockGroupRegistration(this, pushNotificationData, data) }
    }

    private companion object {
        /**
         * Wraps the push settings the same way as register.
         */
        private fun lockGroupRegistration(owner: RegistrationService, pushNotificationData: PushNotificationData, data: LockGroup): SingleSource<LockGroup> {
            return owner.registrationRepository.withOneTimeCode(data, PushNotificationParams(pushNotificationData.senderType, pushNotificationData.pushNotificationToken))
        }
    }
}
