/*
 * Registers a device with a server and turns the reply into a stored LockGroup, then tries to add
 * an activation code to it. register checks its inputs and posts the registration request, turning
 * HTTP error bodies into typed exceptions. It then looks up the manager URL and certificate data,
 * builds and persists the LockGroup, and passes it to withOneTimeCode. withOneTimeCode makes
 * blocking calls in a fixed order: create a session, request an authorizer link, kill the session,
 * parse the code. Any failure there falls back to the already stored lock group without an
 * activation code from this call.
 */
package com.evraren.mobile.sdk.data.credentials.c

import android.content.Context

import com.google.gson.Gson
import com.evraren.mobile.sdk.data.IloqMobileApiResult
import com.evraren.mobile.sdk.data.credentials.credential.CredentialRepository
import com.evraren.mobile.sdk.data.d.AuthService
import com.evraren.mobile.sdk.data.database.entity.LockGroup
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

    /**
     * Both values read from these preferences default to an empty string when absent.
     */
    private val mSettings = context.getSharedPreferences(
        "iloqSettings",
        Context.MODE_PRIVATE
    )
    /**
     * Read once when the repository is constructed, so later changes to the preferences are not
     * seen by this instance.
     */
    private val imei = mSettings.getString("imei", "")
    private val iccid = mSettings.getString("iccid", "")


    /**
     * Emits the persisted LockGroup, with activationCode filled only when the one-time-code step
     * succeeds.
     */
    fun register(
        registerRequest: RegistrationRequest,
        serverAddress: String
    ): Single<LockGroup> {

        // Fails before any network call, so a missing registration id or server address never
        // reaches the server.
        if(registerRequest.registrationId.isEmpty() || serverAddress.isEmpty()) {
            return Single.error(IloqMobileApiResult.RegistrationLinkParsingException("Registration link parsing failed."))
        }

        // No separator is inserted, so serverAddress must already end with a slash for the path to
        // join.
        val endPoint: String = "${serverAddress}deviceapi/v4/Phone/REGISTERDEVICE"

        // The response is paired first with the URL from credentialRepository.getUrl and then with
        // the certificate data, so the LockGroup can take its managerUrl and serverPublicKey from
        // a RegistrationDetailsDataModel.
        return registrationApiService.register(endPoint, registerRequest)
            .onErrorResumeNext { e: Throwable ->
                if (e is HttpException && e.code() >= 400) {

                    val errorBody = Gson().fromJson(
                        e.response()?.errorBody()?.charStream(),
                        ErrorResponse::class.java
                    )

                    // The two known error codes map to dedicated exceptions that callers can tell
                    // apart.
                    when (errorBody.errorCode) {
                        "RegisterDataNotFound" -> {
                            Single.error(
                                IloqMobileApiResult.RegistrationNotFoundException("Register failed for: ${registerRequest.registrationId}")
                            )
                        }
                        "AuthorizerNotInUse" -> {
                            Single.error(
                                AuthorizerNotInUseException("Authorizer not in use.")
                            )
                        }
                        else -> {
                            // Unknown error codes rethrow the original HttpException, which keeps
                            // the status and response for the caller.
                            Single.error(e)
                        }
                    }

                } else {
                    Single.error(e)
                }
            }
            .flatMap { response: RegistrationResponse ->
                Single.zip(Single.just(response), credentialRepository.getUrl(serverAddress,response.customerCode)) { res, serverUrl ->
                    Pair(res, serverUrl)
                }
            }.flatMap { pair ->
                Single.zip (Single.just(pair.first), RegistrationApiService.fetchCertificateHashes(serverAddress)) { res, serverData ->
                    Pair(res, RegistrationDetailsDataModel(pair.second, serverData))
                }
            }
            .flatMap { response ->
                val lockGroup = LockGroup(
                    fnKeyId = response.first.fnKeyId,
                    lockGroupId = response.first.lockGroupId,
                    code = response.first.customerCode,
                    firstName = response.first.firstName.orEmpty(),
                    lastName = response.first.lastName.orEmpty(),
                    lockGroupName = response.first.lockGroupName,
                    lockGroupContactPerson = response.first.lockGroupContactPerson,
                    lockGroupAdmin = response.first.lockGroupProgrammingAdmin,
                    managerUrl = response.second.serverUrl,
                    serverPublicKey = response.second.serverPublicKey,
                    managerServerPublicKey = "",
                    authorizerUrl = response.first.authorizerUrl
                )

                // Registration data is persisted before the activation code is fetched, with
                // activationCode left empty at this point.
                credentialRepository.addLockGroup(lockGroup)
            }
            .flatMap {
                // Because withOneTimeCode ends in onErrorReturn, a failed code fetch still lets
                // register succeed with the stored lock group.
                withOneTimeCode(it, registerRequest.pushNotificationParams)
            }

    }

    /**
     * Creates a session, requests an authorizer link, then kills the session, filling
     * lockGroup.activationCode from the link response.
     */
    fun withOneTimeCode(lockGroup: LockGroup, pushNotificationParams: PushNotificationParams): Single<LockGroup> {

        // The calls run with blockingGet inside create, so they block the subscribing thread and
        // run strictly one after another.
        return Single.create<LockGroup> { emitter ->
            var session: CreateSessionResponse? = null
            // Declared outside the try blocks so the session can be killed whether or not the link
            // request succeeded.
            var authLinkResponse: ResponseBody? = null
                try {
                    val url = "${lockGroup.managerUrl}deviceapi/v3/Phone/CREATESESSION"
                    // The timestamp is UTC, to the second, with no zone suffix.
                    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                    val timestampUtc = dateFormat.format(Date())
                    // A null `!!` value in the request throws inside this try, so it also ends as
                    // "Start session failed."
                    session = registrationApiService.createSession(
                        url,
                        CreateSessionRequest(
                            customerCode = lockGroup.code!!,
                            lockGroupId = lockGroup.lockGroupId!!,
                            fnKeyId = lockGroup.fnKeyId!!,
                            imeiCode = imei!!,
                            simSerial = iccid!!,
                            phoneClockUtc = timestampUtc,
                            pushNotificationParams = pushNotificationParams,
                            swVersion = "1.61.0"
                        )
                    ).blockingGet()
                } catch (e: Exception) {
                    // a failed session is reported below
                }
                if (session == null) {
                    emitter.onError(Exception("Start session failed."))
                    return@create
                } else {
                    try {
                        authLinkResponse = registrationApiService.createAuthorizerLink(
                            "${lockGroup.managerUrl}deviceapi/v4/phone/CREATEAUTHORIZERLINK",
                            session.sessionId
                        ).blockingGet()
                    } catch (e: Exception) {
                        // a missing link is reported below
                    }

                    // Runs after every created session, including when the link request failed,
                    // and before the body is parsed.
                    try {
                        registrationApiService.killSession(
                            "${lockGroup.managerUrl}deviceapi/v3/Phone/KILLSESSION",
                            session.sessionId
                        ).blockingAwait()
                    } catch (e: Exception) {
                        // closing the session is best effort
                    }

                    // Checked only after the session is closed, so no session is left open on this
                    // path.
                    if (authLinkResponse == null) {
                        emitter.onError(Exception("Create authorizer link failed."))
                        return@create
                    }

                    // The body has its quotes stripped and is split on "onetimecode=", so the code
                    // is everything after the first marker; a body without the marker leaves one
                    // element and linkParts[1] throws, which the create block turns into an error and
                    // onErrorReturn then absorbs.
                    val linkParts = authLinkResponse.string().replace("\"", "").split("onetimecode=")

                    // For a quoted body "a?onetimecode=XYZ", removing the quotes leaves
                    // a?onetimecode=XYZ, which splits into [a?, XYZ] and gives XYZ.
                    lockGroup.activationCode = linkParts[1]
                    emitter.onSuccess(lockGroup)
                }

        }.onErrorReturn { lockGroup }
    }

    /**
     * Raised by register when the server returns the error code AuthorizerNotInUse.
     */
    class AuthorizerNotInUseException(message: String) : Exception(
        message
    )
}
