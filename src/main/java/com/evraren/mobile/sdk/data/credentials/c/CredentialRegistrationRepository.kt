package com.evraren.mobile.sdk.data.credentials.c

import android.content.Context

import com.google.gson.Gson
import com.evraren.mobile.sdk.data.IloqMobileApiResult
import com.evraren.mobile.sdk.data.credentials.credential.CredentialRepository
import com.evraren.mobile.sdk.data.d.AuthService
import com.evraren.mobile.sdk.data.database.entity.CertificatePinningData
import com.evraren.mobile.sdk.data.network.api.RegistrationApiService
import com.evraren.mobile.sdk.data.network.request.credential.CreateSessionRequest
import com.evraren.mobile.sdk.data.network.request.credential.PushNotificationParams
import com.evraren.mobile.sdk.data.network.request.registration.RegistrationRequest
import com.evraren.mobile.sdk.data.network.response.credential.CreateSessionResponse
import com.evraren.mobile.sdk.data.network.response.error.ErrorResponse
import com.evraren.mobile.sdk.data.network.response.registration.RegistrationResponse

import io.reactivex.rxjava3.core.Single

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import okhttp3.ResponseBody

import retrofit2.HttpException

class CredentialRegistrationRepository(
    context: Context,
    private val credentialRepository: CredentialRepository,
    private val registrationApiService: RegistrationApiService,
    authService: AuthService
) {

    private val mSettings = context.getSharedPreferences(
        "iloqSettings",
        Context.MODE_PRIVATE
    )
    /**
     * Both values are read once, when the repository is built; later changes to these preferences
     * are not seen. A missing key gives an empty string, not null.
     */
    private val imei = mSettings.getString("imei", "")
    private val iccid = mSettings.getString("iccid", "")


    fun register(
        registerRequest: RegistrationRequest,
        serverAddress: String
    ): Single<CertificatePinningData> {

        // Both values feed the endpoint URLs, so an empty one is rejected before any network call.
        if(registerRequest.serverDomain.isEmpty() || serverAddress.isEmpty()) {
            return Single.error(IloqMobileApiResult.RegistrationLinkParsingException("Registration link parsing failed."))
        }

        // serverAddress is expected to end with a slash, as the path is appended directly.
        val endPoint: String = "${serverAddress}deviceapi/v4/Phone/REGISTERDEVICE"

        return registrationApiService.register(endPoint, registerRequest)
            .onErrorResumeNext { e: Throwable ->
                if (e is HttpException && e.code() >= 400) {

                    // Only 4xx/5xx HTTP errors are parsed for a server error code; known codes
                    // become typed exceptions and anything else passes through unchanged.
                    val errorBody = Gson().fromJson(
                        e.response()?.errorBody()?.charStream(),
                        ErrorResponse::class.java
                    )

                    when (errorBody.component1()) {
                        "RegisterDataNotFound" -> {
                            Single.error(
                                IloqMobileApiResult.RegistrationNotFoundException("Register failed for: ${registerRequest.serverDomain}")
                            )
                        }
                        "AuthorizerNotInUse" -> {
                            Single.error(
                                AuthorizerNotInUseException("Authorizer not in use.")
                            )
                        }
                        else -> {
                            Single.error(e)
                        }
                    }

                } else {
                    Single.error(e)
                }
            }
            .flatMap { response: RegistrationResponse ->
                Single.zip(Single.just(response), credentialRepository.fetchPublicKey(serverAddress,response.component2())) { res,pub ->
                    Pair(res,pub)
                }
            }.flatMap { pair ->
                Single.zip (Single.just(pair.first), RegistrationApiService.CertificatePinningData.component2(serverAddress)) { res, serverData ->
                    Pair(res, RegistrationDetailsDataModel(pair.second, serverData))
                }
            }
            .flatMap { response ->
                val certificatePinningData = CertificatePinningData(
                    certificatePinningData = response.first.certificatePinningData,
                    deviceId = response.first.component1(),
                    pin = response.first.component2(),
                    sha256Hash = response.first.sha256Hash.orEmpty(),
                    serverDomain = response.first.serverDomain.orEmpty(),
                    autoLockMeters = response.first.autoLockMeters,
                    demoRegistration = response.first.demoRegistration,
                    lockForcedOpenProtectionSeconds = response.first.lockForcedOpenProtectionSeconds,
                    serverAdress = response.second.serverUrl,
                    serverPublicKey = response.second.serverPublicKey,
                    oneTimeCode = "",
                    serverAddress = response.first.serverAddress
                )

                // Registration data is persisted before the one-time code is fetched, with
                // oneTimeCode left empty at this point.
                credentialRepository.save(certificatePinningData)
            }
            .flatMap {
                withOneTimeCode(it, registerRequest.component1())
            }

    }

    /**
     * Creates a session, requests an authorizer link, then kills the session, filling
     * lockGroup.oneTimeCode from the link response.
     */
    fun withOneTimeCode(lockGroup: CertificatePinningData, pushNotificationParams: PushNotificationParams): Single<CertificatePinningData> {

        return Single.create<CertificatePinningData> { emitter ->
            var session: CreateSessionResponse? = null
            var authLinkResponse: ResponseBody? = null
                try {
                    val url = "${lockGroup.serverAddress}deviceapi/v3/Phone/CREATESESSION"
                    // The timestamp is sent as UTC with no zone suffix and seconds precision, for
                    // example 2024-01-05T09:30:00 style.
                    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                    val timestampUtc = dateFormat.format(Date())
                    session = registrationApiService.createSession(
                        url,
                        CreateSessionRequest(
                            lockGroup.certificatePinningData!!,
                            lockGroup.component1()!!,
                            lockGroup.serverDomain!!,
                            imei!!,
                            iccid!!,
                            timestampUtc,
                            pushNotificationParams,
                            "1.61.0"
                        )
                    ).blockingGet()
                } catch (e: Exception) {
                    // a failed session is reported below
                }
                // The session call's exceptions are swallowed in the try above, so a null session
                // is the only sign that it failed.
                if (session == null) {
                    emitter.onError(Exception("Start session failed."))
                    return@create
                } else {
                    try {
                        authLinkResponse = registrationApiService.createAuthorizerLink(
                            "${lockGroup.serverAddress}deviceapi/v4/phone/CREATEAUTHORIZERLINK",
                            session.sha256Hash
                        ).blockingGet()
                    } catch (e: Exception) {
                        // a missing link is reported below
                    }

                    // The session is closed whether or not the link call worked, and before the
                    // link result is checked, so a failed link never leaves the session open.
                    try {
                        registrationApiService.killSession(
                            "${lockGroup.serverAddress}deviceapi/v3/Phone/KILLSESSION",
                            session.sha256Hash
                        ).blockingAwait()
                    } catch (e: Exception) {
                        // closing the session is best effort
                    }

                    if (authLinkResponse == null) {
                        emitter.onError(Exception("Create authorizer link failed."))
                        return@create
                    }

                    // The body has its quotes stripped and is split on "onetimecode=", so the code
                    // is everything after the first marker; a body without the marker leaves one
                    // element and sb[1] throws, which the create block turns into an error and
                    // onErrorReturn then absorbs.
                    val sb = authLinkResponse.string().replace("\"", "").split("onetimecode=")

                    lockGroup.oneTimeCode = sb[1]
                    emitter.onSuccess(lockGroup)
                }

        }.onErrorReturn { lockGroup }
    }

    class AuthorizerNotInUseException(message: String) : Exception(
        message
    )
}
