/*
 * Connects a local database of lock groups, key packets, cached lock programming packets, acks and
 * admin messages with a remote device API. It offers small reactive wrappers over the DAO and two
 * multi-step flows: key sync and key validation. Both flows start with startSession, which
 * resolves the server address, opens a session, may link an authorizer, and yields one mutable
 * session data object. Every later stage reads that object and some stages update it. Sync stores
 * the key packet, lock group packets, lock tasks and their programming packets, then sends stored
 * acks and closes the session; validation asks the server whether the local key packet is still
 * valid. Errors in either flow become result codes, and two specific errors also delete the lock
 * group locally.
 */
package com.evraren.mobile.sdk.data.credentials.credential

import android.content.Context
import android.os.SystemClock
import com.google.gson.Gson
import com.evraren.mobile.sdk.data.IloqMobileApiResult
import com.evraren.mobile.sdk.data.credentials.credential.CredentialSyncSessionData as SessionData
import com.evraren.mobile.sdk.data.credentials.credential.e.KeyNotProgrammedException
import com.evraren.mobile.sdk.data.credentials.credential.e.RegistrationPendingException
import com.evraren.mobile.sdk.data.d.AuthService
import com.evraren.mobile.sdk.data.database.d.LockGroupDao
import com.evraren.mobile.sdk.data.database.entity.AckToServer
import com.evraren.mobile.sdk.data.database.entity.AdminMessage
import com.evraren.mobile.sdk.data.database.entity.CachedPrgPacket
import com.evraren.mobile.sdk.data.database.entity.KeyPacket
import com.evraren.mobile.sdk.data.database.entity.LockGroup
import com.evraren.mobile.sdk.data.database.entity.LockGroupProgrammingPacket as LockGroupPacket
import com.evraren.mobile.sdk.data.network.api.CredentialApiService
import com.evraren.mobile.sdk.data.network.request.credential.BlackListReceivedRequest
import com.evraren.mobile.sdk.data.network.request.credential.CreateSessionRequest
import com.evraren.mobile.sdk.data.network.request.credential.GetLockProgrammingPacketsRequest
import com.evraren.mobile.sdk.data.network.request.credential.IsKeyProgrammingPacketValidRequest
import com.evraren.mobile.sdk.data.network.request.credential.LockTasksReceivedRequest
import com.evraren.mobile.sdk.data.network.request.credential.ManageLockLogPacketRequest
import com.evraren.mobile.sdk.data.network.request.credential.ManageLockProgrammingPacketRequest
import com.evraren.mobile.sdk.data.network.request.credential.SetKeyProgrammingRequest
import com.evraren.mobile.sdk.data.network.request.registration.GetUrlRequest
import com.evraren.mobile.sdk.data.network.response.credential.CachedLockTasksResponse
import com.evraren.mobile.sdk.data.network.response.credential.GetPhoneTasksResponse
import com.evraren.mobile.sdk.data.network.response.credential.IsKeyProgrammingPacketValidResponse
import com.evraren.mobile.sdk.data.network.response.credential.KeyPacketResponse
import com.evraren.mobile.sdk.data.network.response.credential.LinkToAuthorizerKeyIdResponse
import com.evraren.mobile.sdk.data.network.response.credential.LockGroupProgrammingPacketResponse
import com.evraren.mobile.sdk.data.network.response.credential.LockRequestResponse
import com.evraren.mobile.sdk.data.network.response.credential.LockTasksResponse
import com.evraren.mobile.sdk.data.network.response.error.ErrorResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

/**
 * Endpoint addresses are built by appending a fixed path to a server address string, so addresses
 * passed in or resolved by getUrl need a trailing slash. A server address ending in a slash plus
 * "deviceapi/v3/Phone/KILLSESSION" gives a well-formed address; without the slash, the last path
 * segment would run into "deviceapi".
 */
class CredentialRepository
    (
    private val credentialDao: LockGroupDao,
    private val credentialApiService: CredentialApiService,
    private val authService: AuthService,
    context: Context
) {

    // Holds only the "timeDiff" value written by saveTimeDiff; MODE_PRIVATE keeps the file
    // readable by this app alone.
    private val sharedPreferences = context.getSharedPreferences("iloqSettings", Context.MODE_PRIVATE)

    fun getKeyPacket(lockGroupId: String): Single<KeyPacket> {
        // Single.fromCallable runs the DAO lookup when subscribed, not when this method is called.
        // The !! turns a missing row into a NullPointerException that reaches subscribers as an
        // error rather than as a null value.
        return Single.fromCallable { credentialDao.findKeyPacket(lockGroupId)!! }
    }

    fun getAllKeyPackets(): Single<List<KeyPacket>> {
        return Single.fromCallable { credentialDao.getAllKeyPackets() }
    }

    fun getCachedPrgPacket(serialNumber: String, lockGroupId: String): Single<CachedPrgPacket> {
        // A missing row fails this Single with NullPointerException; lockRequestCheck relies on
        // that failure to treat the lock as needing fresh packets.
        return Single.fromCallable { credentialDao.findCachedPrgPacket(serialNumber, lockGroupId)!! }
    }

    fun addAckToServer(ackToServer: AckToServer): Completable {
        // Stored acks are later sent, counted and eventually removed by sendAcksToServer during a
        // sync.
        return Completable.fromCallable { credentialDao.insertAckToServer(ackToServer) }
    }

    fun getCachedPackets(lockGroupId: String): Single<List<LockGroupPacket>> {
        // Returns the set last written by saveLockGroupPackets, which replaces a group's packets
        // as a whole.
        return Single.fromCallable { credentialDao.getLockGroupProgrammingPackets(lockGroupId) }
    }

    fun getLockGroup(lockGroupId: String): Single<LockGroup> {
        // As with getKeyPacket, a lock group id with no row fails the Single instead of emitting
        // null.
        return Single.fromCallable { credentialDao.findLockGroupByGroupId(lockGroupId)!! }
    }

    fun getAllLockGroups(): Single<List<LockGroup>> {
        return Single.fromCallable { credentialDao.getAllLockGroups() }
    }

    fun hasLockGroup(lockGroupId: String): Single<Boolean> {
        // Emits true for one or more matching rows, so duplicate rows still count as present.
        return Single.fromCallable { credentialDao.countLockGroupByGroupId(lockGroupId) > 0 }
    }

    fun addAdminMessage(adminMessage: AdminMessage): Completable {
        return Completable.fromCallable { credentialDao.insertMessage(adminMessage) }
    }

    fun getAllMessages(): Single<List<AdminMessage>> {
        return Single.fromCallable { credentialDao.getAllMessages() }
    }

    fun deleteAllMessages() : Completable {
        return Completable.fromCallable { credentialDao.clearMessages() }
    }

    fun setAsFavourite(lockGroupId: String): Completable {
        return Completable.fromCallable {
            // Stores Unix time in whole seconds: milliseconds are divided by 1000 before toInt, so
            // 5,000,123 ms becomes 5,000.
            credentialDao.updateSetAsFavouriteAt(lockGroupId, (System.currentTimeMillis() / 1000).toInt())
        }
    }

    fun deleteLockGroup(lockGroupId: String): Completable {
        // The key packet delete is chained with andThen, so it runs only after the lock group
        // delete completes; if the first delete throws, the key packet row stays. syncError and
        // validateError use this to drop a credential the server rejected.
        return Completable.fromCallable {
            credentialDao.deleteLockGroupById(lockGroupId)
        }.doOnComplete {
        }.doOnError {
        }.andThen(Completable.fromCallable {
            credentialDao.deleteKeyPacketByLockGroupId(lockGroupId)
        }.doOnComplete {
        }.doOnError {
        })
    }

    fun deleteCachedPrgPacket(serialNumber: String, lockGroupId: String): Completable {
        // Also used by cachedPrgPacketCheck to drop cached packets that no longer match the
        // server's lock task list.
        return Completable.fromCallable {
            credentialDao.deleteCachedPrgPacketBySerial(serialNumber, lockGroupId)
        }
    }

    fun addLockGroup(lockGroup: LockGroup): Single<LockGroup> {
        // Emits the same instance it was given once the save has run.
        return Single.fromCallable {
            credentialDao.saveLockGroup(lockGroup)
            lockGroup
        }
    }

    fun getLockProgrammingPackets(
        url: String,
        sessionId: String,
        getLockProgrammingPacketsRequest: GetLockProgrammingPacketsRequest
    ): Single<CachedLockTasksResponse> {
        // This overload sends no bearer token, unlike the private fetchLockProgrammingPackets,
        // which calls the same endpoint with sessionData.authToken.
        val serverUrl = "${url}deviceapi/v3/Phone/GETLOCKPROGRAMMINGPACKETS"
        return credentialApiService.getLockProgrammingPackets(
            serverUrl,
            sessionId,
            getLockProgrammingPacketsRequest
        )
    }

    fun isKeyProgrammingPacketValid(
        lnKeyId: String,
        url: String,
        sessionId: String
    ): Single<IsKeyProgrammingPacketValidResponse> {
        // Public counterpart of the check made inside validateKeyPair; it returns the raw server
        // response and stores nothing locally.
        val serverUrl = "${url}deviceapi/v3/Phone/ISKEYPROGRAMMINGPACKETVALID"
        return credentialApiService.isKeyProgrammingPacketValid(
            serverUrl,
            sessionId,
            IsKeyProgrammingPacketValidRequest(lnKeyId)
        )
    }

    @Throws(URISyntaxException::class)
    fun getUrl(baseUrl: String, customerCode: String): Single<String> {
        // Resolving an absolute path keeps the scheme and authority of baseUrl and replaces its
        // whole path, so any path in baseUrl is dropped. A malformed baseUrl throws
        // URISyntaxException here, while getUrl is being called and before any Single exists, so
        // onErrorReturn below never sees it.
        val path = URI(baseUrl).resolve("/iloqws/").toString()

        // The lookup result goes through resolveUrl. Any failure of the request or of resolveUrl,
        // including a malformed returned address, falls back to baseUrl unchanged instead of
        // failing the session.
        return credentialApiService.getUrl("${path}deviceapi/v1/url/GETURL", GetUrlRequest(customerCode, path))
            .flatMap { body -> resolveUrl(baseUrl, body) }
            .onErrorReturn { throwable -> onUrlError(baseUrl, throwable) }
    }

    @Throws(IOException::class, URISyntaxException::class)
    private fun resolveUrl(baseUrl: String, body: ResponseBody): SingleSource<String> {
        // The body is read as plain text and every double quote is stripped, so a JSON string
        // literal becomes the bare address. string() consumes the body, so it can be read only
        // once.
        val domainName = body.string().replace("\"", "")

        val uri = URI(domainName)
        val path = uri.path
         // Three cases. A path that already ends in "/" is returned unchanged. An absolute address
         // without a trailing slash gets one appended, so endpoint paths can be appended to it.
         // Anything else, such as a relative value with no scheme, is ignored and baseUrl is used.
         return when {
            path.endsWith("/") -> Single.just(domainName)
            uri.isAbsolute -> Single.just("${domainName}/")
            else -> {
                Single.just(baseUrl)
            }
        }
    }

    private fun onUrlError(baseUrl: String, e: Throwable): String {
        return baseUrl
    }

    @Throws(URISyntaxException::class)
    fun startSession(baseUrl: String, authToken: String,
                     createSessionRequest: CreateSessionRequest,
                     authorizerUrl: String
    ): Single<SessionData> {

        // getUrl is called eagerly here, so a URISyntaxException from baseUrl escapes
        // startSession, and with it syncKeys and validateKey, as a thrown exception rather than a
        // Single error. The zip keeps the resolved address next to the create-session response for
        // the next stage.
        return getUrl(baseUrl, createSessionRequest.customerCode).flatMap { serverDomain ->
            Single.zip(
                Single.just(serverDomain),
                credentialApiService.createSession(
                    "${serverDomain}deviceapi/v3/Phone/CREATESESSION",
                    createSessionRequest
                ),
                { s, createSessionResponse -> Pair(s, createSessionResponse) }
            )
        }.onErrorResumeNext {error ->
                error.let {
                    // Only HTTP errors have their body parsed as an ErrorResponse with Gson;
                    // network and other failures pass on untouched through the return below.
                    if (it is HttpException) {
                       val errorResponse =
                                Gson().fromJson(it.response()?.errorBody()?.charStream(), ErrorResponse::class.java)
                        // The three listed codes all become RegistrationPendingException.
                        // syncError and validateError turn that exception into
                        // RESULT_REGISTRATION_PENDING after deleting the lock group locally. Any
                        // other HTTP error code is rethrown as the original HttpException and ends
                        // as RESULT_FAILED.
                        return@onErrorResumeNext if (errorResponse.errorCode == "PhoneRegistrationPending" ||
                            errorResponse.errorCode == "KeyNotInUse" ||
                            errorResponse.errorCode == "AnotherDeviceRegistered"
                        ) {
                            Single.error(RegistrationPendingException(errorResponse.message))
                        } else {
                            Single.error(it)
                        }
                    }
                    return@onErrorResumeNext Single.error(error)
                }
        }.flatMap {
            val serverDomain = it.first
            val sessionId = it.second.sessionId
            // The raw token from the caller gets the "Bearer " prefix here;
            // createSilentAuthorizerLink may later overwrite this field with a token from
            // authService.
            val auth = "Bearer $authToken"
            val lockGroupId = createSessionRequest.lockGroupId
            // The session is marked as an authorizer session when the returned authentication
            // modes include "AUTHORIZER".
            val isAuthorizer = it.second.supportedAuthenticationModes.contains("AUTHORIZER")

            // One SessionData instance is created per session and carried through every later
            // stage of syncKeys or validateKey. Stages write authToken, forceLockTasksUpdate and
            // lockTaskServerRequestDateUtc on it, so its state depends on which stages have
            // already run.
            Single.just(
                SessionData(
                    serverDomain,
                    sessionId,
                    auth,
                    lockGroupId,
                    isAuthorizer
                )
            )
        }.flatMap { data ->
            authService.getAccountData(authorizerUrl, data.lockGroupId)
                .flatMap { userInfo ->
                    return@flatMap Single.just(data)
                }.onErrorResumeNext {
                    // A failure to read account data for this lock group triggers linking.
                    // linkToAuthorizer resolves to either updated or original session data, and
                    // the chain then checks the stored lock groups.
                    linkToAuthorizer(data)
                }.flatMap { updatedSessionData ->
                    checkLockGroups(updatedSessionData)
                }
            }.doOnSuccess {
                  onSessionStarted(it)
        }
    }

    private fun onSessionStarted(sessionData: SessionData) {

    }

    private fun linkToAuthorizer(sessionData: SessionData): SingleSource<SessionData> {
        val lockGroupId = sessionData.lockGroupId
        // Asks the server for the authorizer address tied to this key, then performs the silent
        // link. A failure in either step is replaced below by the unchanged session data, so a
        // linking problem does not stop a sync or validation.
        return credentialApiService.linkToAuthorizerKeyId(
            "${sessionData.baseUrl}deviceapi/v4/Phone/LINKTOAUTHORIZERKEYID",
            sessionData.sessionId,
            sessionData.authToken
        ).flatMap { linkResponse ->
            createSilentAuthorizerLink(sessionData, lockGroupId, linkResponse)
        }.doOnError {

        }.onErrorResumeNext {
            Single.just(sessionData)
        }
    }

    private fun createSilentAuthorizerLink(sessionData: SessionData,
                                           lockGroupId: String,
                                           linkResponse: LinkToAuthorizerKeyIdResponse
    ): SingleSource<SessionData> {
        // Requests a one-time link and password, activates the authorizer with them, then signs a
        // verify request. The session's authToken is replaced only after all three succeed, so a
        // failure midway leaves the original token in place.
        return credentialApiService.createSilentAuthorizerLink(
            "${sessionData.baseUrl}deviceapi/v3/Phone/CREATESILENTAUTHORIZERLINK",
            sessionData.sessionId
        ).flatMap { silentLinkResponse ->
            // The one-time code follows "onetimecode=" in the returned link
            val oneTimeCode = silentLinkResponse.onetimeLink
                .replace("\"", "")
                .split("onetimecode=")[1]
            // andThen makes the verify signing wait for activation to complete. The split above
            // takes the text between the first and any second "onetimecode=" marker. A link
            // without the marker leaves one element, so [1] throws IndexOutOfBoundsException,
            // which linkToAuthorizer turns into the unchanged session data.
            authService.activate(
                linkResponse.authorizerUrl,
                oneTimeCode,
                silentLinkResponse.onetimePassword,
                sessionData.lockGroupId
            ).andThen(
                authService.signVerifyRequest(linkResponse.authorizerUrl, lockGroupId)
                    .flatMap { token ->
                        sessionData.authToken = "Bearer $token"
                        // sessionData is changed in place and the same object is emitted, so later
                        // stages send the new bearer token.
                        Single.just(sessionData)
                    }
            )
        }
    }

    // Looks up account data for every stored lock group and maps each lookup to its lock group id,
    // or to "" when the lookup fails. The tallies only decide whether clearAccountData is called,
    // and any failure of that call is ignored by onErrorComplete. After that, the method emits the
    // sessionData it received.
    private fun checkLockGroups(sessionData: SessionData): SingleSource<SessionData> {
        var lockGroupCount = 0
        return getAllLockGroups().toObservable()
            .flatMap { lockGroups ->
                lockGroupCount = lockGroups.size
                // Single.merge below subscribes to all lookups together, so the id list follows
                // completion order, not the order of lockGroups; with no stored groups the list is
                // empty.
                Observable.fromIterable(lockGroups)
                    .map { lockGroup -> lockGroupUserInfo(lockGroup) }
                    .toList()
                    .toObservable()
            }.flatMap { result ->
                Single.merge(result).toList().toObservable()
            }.flatMapCompletable { lockGroupIds ->
                var nonEmptyCount = 0
                var hasEmpty = false
                // Tallies the resolved ids and records whether any lookup fell back to the empty
                // string.
                for (lockGroupId in lockGroupIds) {
                    if (lockGroupId.isNotEmpty()) {
                        nonEmptyCount++
                        continue
                    }
                    hasEmpty = true
                }
                if (nonEmptyCount == lockGroupCount && hasEmpty) {
                    authService.clearAccountData("").onErrorComplete()
                } else {
                    Completable.complete()
                }
            }.toSingleDefault(sessionData)
    }

    private fun lockGroupUserInfo(lockGroup: LockGroup): Single<String> {
        // Both !! operators throw for a lock group missing its authorizer URL or id. Because this
        // runs inside map in checkLockGroups, that exception fails the session instead of
        // producing "". Failures from getAccountData itself become "".
        return authService.getAccountData(lockGroup.authorizerUrl!!, lockGroup.lockGroupId!!)
            .flatMap { userInfo -> Single.just(userInfo.lockGroupId) }
            .onErrorResumeNext { Single.just("") }
    }

    fun killSession(sessionId: String, url: String) : Completable {
        // Closes the server session; errors still reach the subscriber after onKillSessionError
        // runs.
        return credentialApiService.killSession(
            "${url}deviceapi/v3/Phone/KILLSESSION",
            sessionId
        ).doOnComplete {
        }.doOnError {
            onKillSessionError(it)
        }
    }

    private fun onKillSessionError(error: Throwable) {
    }

    @Throws(URISyntaxException::class)
    fun syncKeys(baseUrl: String, authToken: String,
                 createSessionRequest: CreateSessionRequest,
                 authorizerUrl: String
    ): Single<IloqMobileApiResult.SyncKeyResult> {
        // Stage order matters. The local key packet count is read before fetchAndSaveKey stores a
        // new packet, so forceLockTasksUpdate shows whether this lock group had a key before this
        // sync. Lock group packet errors are swallowed, and sendAcks does not fail. Errors in the
        // session, key, phone task or lock task stages skip the remaining stages and go to
        // syncError.
        return startSession(baseUrl, authToken, createSessionRequest, authorizerUrl)
            .flatMap { sessionData ->
                keyPacketCount(sessionData)
            }.flatMap {
                checkKeyPacketCount(it)
            }
            .flatMap {
                fetchAndSaveKey(it)
            }
            .flatMap { sessionData ->
                fetchLockGroupPackets(sessionData).toSingleDefault(sessionData)
            }
            .flatMap {
                fetchPhoneTasks(it)
            }
            .flatMap {
                fetchLockTasks(it)
            }.flatMap { sessionData ->
                sendAcks(sessionData)
            }.flatMap { data ->
                finishSync(data)
            }.onErrorResumeNext {
                // syncError maps each error to a SyncKeyResult. Only RegistrationPendingException
                // and KeyNotProgrammedException also delete the lock group.
                syncError(createSessionRequest, it)
            }.doAfterSuccess {
                // doAfterSuccess runs after the result is delivered, so saving the clock offset
                // cannot delay or change the result.
                onSyncResult(it)
            }
    }

    private fun checkKeyPacketCount(pair: Pair<SessionData, Int?>) : SingleSource<SessionData> {
        val sessionData = pair.first
        // A first sync for a new lock group reads count 0, so fetchLockTasks fetches lock tasks
        // even when the phone tasks report none. A null count does not equal 0 and forces nothing.
        if (pair.second == 0) {
            // No key packets stored locally for this lock group yet
            sessionData.forceLockTasksUpdate = true
        }
        return Single.just(sessionData)
    }

    private fun keyPacketCount(sessionData: SessionData) : SingleSource<Pair<SessionData, Int?>> {
        // zip carries the session data alongside the number of key packets stored for this lock
        // group.
        return Single.zip(
            Single.just(sessionData),
            Single.fromCallable { credentialDao.countKeyPackets(sessionData.lockGroupId) },
            { data, count -> Pair(data, count) }
        )
    }

    private fun fetchAndSaveKey(sessionData: SessionData): SingleSource<SessionData> {
        // The key packet is saved locally as soon as it arrives, before the server is told through
        // SETKEYPROGRAMMING and MANAGEKEYPROGRAMMED. If the server then answers "1", syncError
        // deletes the lock group and its key packet, which removes the row just saved.
        return credentialApiService.getKeyPacket(
            "${sessionData.baseUrl}deviceapi/v3/Phone/GETKEYPROGRAMMINGPACKETS",
            sessionData.sessionId,
            sessionData.authToken
        ).flatMap { response -> saveKeyPacketResponse(sessionData, response)
        }.flatMap { lnKeyId ->
            setKeyProgramming(sessionData, lnKeyId)
        }.flatMap { lnKeyId ->
            manageKeyProgrammed(sessionData, lnKeyId)
        }.flatMapCompletable { body ->
            parseProgrammedResult(body)
        }.doOnComplete {
        }.doOnError {

        }.toSingleDefault(sessionData)
    }

    private fun fetchPhoneTasks(sessionData: SessionData) : SingleSource<Pair<SessionData, GetPhoneTasksResponse>> {
        // Pairs the session data with the phone task response so fetchLockTasks can read
        // hasLockTasks.
        return Single.zip(
            Single.just(sessionData),
            credentialApiService.getPhoneTasks(
                "${sessionData.baseUrl}deviceapi/v3/Phone/GETPHONETASKS",
                sessionData.sessionId
            )
            ,  { data, phoneTasksResponse -> Pair(data, phoneTasksResponse) }
        )
    }

    private fun  fetchLockTasks(pair : Pair<SessionData, GetPhoneTasksResponse>)
            : SingleSource<SessionData>
    {
        val sessionData = pair.first
        // Lock tasks are fetched when the server reports pending ones or when this lock group had
        // no key packet before this sync. The response is stored, serial numbers that need new
        // programming packets are found and their packets fetched in chunks, and receipt is
        // confirmed only if every chunk succeeded. Otherwise the session data passes through with
        // no request.
        return if (pair.second.hasLockTasks || sessionData.forceLockTasksUpdate) {
            credentialApiService.getLockTasks(
                "${sessionData.baseUrl}deviceapi/v3/Phone/GETLOCKTASKS",
                sessionData.sessionId,
                sessionData.authToken
            ).flatMap { response ->
                processLockTasks(sessionData, response)
            }.flatMapObservable { response ->
                outdatedSerialNumbers(sessionData, response)
            }.flatMap { serialNumbers ->
                fetchLockProgrammingPacketChunks(sessionData, serialNumbers)
            }.flatMapCompletable { results ->
                confirmLockTasksReceived(sessionData, results)
            }.toSingleDefault(sessionData)
        } else {
            Single.just(sessionData)
        }
    }

    private fun sendAcks(sessionData: SessionData) : SingleSource<SessionData> {
        // The Boolean from sendAcksToServer is ignored; sync continues with the same session data
        // whether or not acks were pending.
        return sendAcksToServer(sessionData).flatMap {
            Single.just(sessionData)
        }
    }

    fun sendAcksToServer(sessionData: SessionData): Single<Boolean> {
        // Runs synchronously inside create and blocks on each network call with blockingAwait, so
        // acks are sent one after another on the subscribing thread. Errors from database calls go
        // to onError, and onErrorReturnItem below turns them into false.
        return Single.create<Boolean> { emitter ->
            try {
                // Loads only the acks for this session's lock group, unlike checkAckCount, which
                // counts acks across all groups.
                val acks = credentialDao.getAckToServer(sessionData.lockGroupId)
                for (ack in acks) {
                    // The attempt counter is raised in the database before sending, so an attempt
                    // counts even if the request fails. The !! throws for a null counter or id,
                    // which ends the whole loop through the outer catch.
                    val retryCount = ack.triedToSend!!.toInt() + 1
                    credentialDao.updateAckTriedToSend(retryCount, ack.id!!)
                    val content = ack.packetData
                    // Types "1" and "3" go to the log packet endpoint with first request argument
                    // 0 and 1, and "2" goes to the programming ack endpoint. An ack with any other
                    // type, or with null packet data, sends nothing but still has its counter
                    // raised.
                    when (ack.type) {
                        "1" -> if (content != null) {
                            try {
                                credentialApiService.manageLockLogPacket(
                                    "${sessionData.baseUrl}deviceapi/v3/Phone/MANAGELOCKLOGPACKET",
                                    sessionData.sessionId,
                                    sessionData.authToken,
                                    ManageLockLogPacketRequest(0, content)
                                ).blockingAwait()
                                // Deleted only after the server call completes without error.
                                credentialDao.deleteAckToServer(ack)
                            } catch (e: Throwable) {
                                // The ack stays stored and is sent again on the next sync
                            }
                        }
                        "2" -> if (content != null) {
                            try {
                                credentialApiService.manageLockProgrammingPacket(
                                    "${sessionData.baseUrl}deviceapi/v3/Phone/MANAGELOCKPROGRAMMINGACKPACKET",
                                    sessionData.sessionId,
                                    sessionData.authToken,
                                    ManageLockProgrammingPacketRequest(content)
                                ).blockingAwait()
                                credentialDao.deleteAckToServer(ack)
                            } catch (e: Throwable) {
                                // The ack stays stored and is sent again on the next sync
                            }
                        }
                        "3" -> if (content != null) {
                            try {
                                credentialApiService.manageLockLogPacket(
                                    "${sessionData.baseUrl}deviceapi/v3/Phone/MANAGELOCKLOGPACKET",
                                    sessionData.sessionId,
                                    sessionData.authToken,
                                    ManageLockLogPacketRequest(1, content)
                                ).blockingAwait()
                                credentialDao.deleteAckToServer(ack)
                            } catch (e: Throwable) {
                                // The ack stays stored and is sent again on the next sync
                            }
                        }
                    }
                    // Acks retried too many times are dropped
                    if (ack.triedToSend!!.toInt() > 10) {
                        // The check uses ack.triedToSend as loaded, before this round's increment.
                        // An ack starting at 0 has a stored count of 11 after eleven syncs and is
                        // removed during the twelfth, after that sync's send attempt.
                        credentialDao.deleteAckToServer(ack)
                    }
                }
                // True when the lock group had acks to send, so the caller syncs its credentials
                emitter.onSuccess(acks.isNotEmpty())
            } catch (e: Exception) {
                // Exceptions thrown outside the per-ack try blocks, such as a failed database call
                // or a !! on a null field, end up here.
                emitter.onError(e)
            }
        }.doOnSuccess {
        }.doOnError {
        }.onErrorReturnItem(false)
    }

    @Throws(URISyntaxException::class)
    fun validateKey(baseUrl: String, authToken: String,
                    createSessionRequest: CreateSessionRequest,
                    authorizerUrl: String
    ): Single<IloqMobileApiResult.ValidateKeyResult> {
        // Validation reuses startSession, then judges key validity from the server check, pending
        // phone tasks and stored acks. It fetches lock group packets only for a valid key and then
        // closes the session. Errors, including a missing local key packet, are mapped by
        // validateError.
        return startSession(baseUrl, authToken, createSessionRequest, authorizerUrl)
            .flatMap { sessionData ->
                validateFetchKey(createSessionRequest, sessionData)
            }
            .flatMap { // session data, key packet
                validateKeyPair(it)
            }
            .flatMap { // session data, is key valid
                toValidateKeyResult(createSessionRequest, it)
            }
            .flatMap { // session data, validation result
                fetchLockGroupPacketsIfValid(it)
            }
            .flatMap {
                finishValidate(it)
            }
            .onErrorResumeNext {
                validateError(createSessionRequest, it)
            }
            .doAfterSuccess {
                onValidateResult(it)
            }
    }

    private fun validateFetchKey(createSessionRequest: CreateSessionRequest,
                                 sessionData: SessionData
    ) : Single<Pair<SessionData, KeyPacket?>>
    {
        return Single.zip(
            Single.just(sessionData),
            Single.fromCallable { credentialDao.findKeyPacket(createSessionRequest.lockGroupId)!! },
            { data, keypacket -> Pair(data, keypacket) }
        )
    }

    private fun validateKeyPair(pair: Pair<SessionData, KeyPacket?>)
            : SingleSource<Pair<SessionData, Boolean>>
    {
        val sessionData = pair.first
        val keyPacket = pair.second!!
        // The checks run in this order: server validity, a local timestamp update when valid,
        // pending phone tasks, stored acks. The result is true only when the server says valid, no
        // lock tasks are pending and the ack table is empty; a valid key with one stored ack for
        // any lock group gives false.
        return Single.zip(
            Single.just(sessionData),
            credentialApiService.isKeyProgrammingPacketValid(
                "${sessionData.baseUrl}deviceapi/v3/Phone/ISKEYPROGRAMMINGPACKETVALID",
                sessionData.sessionId,
                IsKeyProgrammingPacketValidRequest(keyPacket.lnKeyId!!)
            ).flatMap { response ->
                updateTimestampIfValid(keyPacket, response)
            }.flatMap { response ->
                checkPhoneTasks(sessionData, response)
        }.flatMap {
            keyPacketCheck(it)
        }.flatMap {
            keyPacketResult(it)
        }.doOnSuccess {
        },
        { data, keyResult -> Pair(data, keyResult) }
        )
    }

    private fun toValidateKeyResult(createSessionRequest: CreateSessionRequest,
                                 pair: Pair<SessionData, Boolean>
    ) : Single<Pair<SessionData, IloqMobileApiResult.ValidateKeyResult>>
    {
        // The result code is RESULT_OK on this path; a negative outcome is carried in the validity
        // flag, and failures leave this path for validateError.
        return Single.zip(
            Single.just(pair.first),
            Single.just(IloqMobileApiResult.ValidateKeyResult(
                createSessionRequest.lockGroupId,
                pair.second,
                IloqMobileApiResult.CredentialSyncResult.RESULT_OK
            )),
            { sessionData, keyResult -> Pair(sessionData, keyResult) }
        )
    }

    private fun fetchLockGroupPacketsIfValid(pair: Pair<SessionData, IloqMobileApiResult.ValidateKeyResult>)
            : SingleSource<Pair<SessionData, IloqMobileApiResult.ValidateKeyResult>>
    {
        // Lock group packets are only fetched for a valid key
        return if (pair.second.isKeyValid) {
            // A failed lock group packet fetch is swallowed inside fetchLockGroupPackets, so the
            // key result passes through unchanged.
            Single.zip(
                Single.just(pair.first),
                fetchLockGroupPackets(pair.first).toSingleDefault(pair.second),
                { sessionData, keyResult -> Pair(sessionData, keyResult) }
            )
        } else {
            Single.zip(
                Single.just(pair.first),
                Single.just(pair.second),
                { sessionData, keyResult -> Pair(sessionData, keyResult) }
            )
        }
    }

    private fun finishValidate(pair: Pair<SessionData, IloqMobileApiResult.ValidateKeyResult>)
            : SingleSource<IloqMobileApiResult.ValidateKeyResult>
     {
        // A failed session close fails the chain, and validateError then reports RESULT_FAILED
        // even though validity was already worked out.
        return credentialApiService.killSession(
            "${pair.first.baseUrl}deviceapi/v3/Phone/KILLSESSION",
            pair.first.sessionId
        ).doOnComplete {
        }.doOnError {

        }.toSingleDefault(pair.second)
    }

    private fun validateError(createSessionRequest: CreateSessionRequest, e: Throwable) : SingleSource<IloqMobileApiResult.ValidateKeyResult> {
        // Registration pending and key not programmed both delete the lock group and its key
        // packet before reporting. Any other error reports RESULT_FAILED and keeps local data. The
        // validity flag is false in all three cases.
        return when (e) {
            is RegistrationPendingException -> deleteLockGroup(createSessionRequest.lockGroupId).toSingleDefault(
                IloqMobileApiResult.ValidateKeyResult(
                    createSessionRequest.lockGroupId,
                    false,
                    IloqMobileApiResult.CredentialSyncResult.RESULT_REGISTRATION_PENDING
                )
            )
            is KeyNotProgrammedException -> deleteLockGroup(createSessionRequest.lockGroupId).toSingleDefault(
                IloqMobileApiResult.ValidateKeyResult(
                    createSessionRequest.lockGroupId,
                    false,
                    IloqMobileApiResult.CredentialSyncResult.RESULT_KEY_NOT_PROGRAMMED
                )
            )
            else -> Single.just(
                IloqMobileApiResult.ValidateKeyResult(
                    createSessionRequest.lockGroupId,
                    false,
                    IloqMobileApiResult.CredentialSyncResult.RESULT_FAILED
                )
            )
        }
    }

    private fun onValidateResult(result: IloqMobileApiResult.ValidateKeyResult) {
        // Only RESULT_OK saves the clock offset, and that includes results where the key was
        // judged invalid.
        if (result.result == IloqMobileApiResult.CredentialSyncResult.RESULT_OK) {
            saveTimeDiff()
        }
    }

    private fun saveTimeDiff() {
        // Wall-clock time minus time since boot gives the wall-clock time at boot; adding a later
        // elapsedRealtime reading gives a current time unaffected by later changes to the device
        // clock. For example, 900,000 ms wall time with 300,000 ms since boot stores 600,000.
        val diff: Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        val editor = sharedPreferences.edit()
        editor.putLong("timeDiff", diff)
        // apply makes the new value visible in memory at once and writes it to disk in the
        // background.
        editor.apply()
    }



    private fun syncError(createSessionRequest: CreateSessionRequest, error: Throwable): SingleSource<IloqMobileApiResult.SyncKeyResult> {
        // Mirrors validateError for sync results: the two specific exceptions delete the lock
        // group and key packet and report their own codes, and everything else is RESULT_FAILED
        // with local data kept.
        return when (error) {
            is RegistrationPendingException -> {
                deleteLockGroup(createSessionRequest.lockGroupId).toSingleDefault(
                    IloqMobileApiResult.SyncKeyResult(
                        createSessionRequest.lockGroupId,
                        IloqMobileApiResult.CredentialSyncResult.RESULT_REGISTRATION_PENDING
                    )
                )
            }
            is KeyNotProgrammedException ->  {
                deleteLockGroup(createSessionRequest.lockGroupId).toSingleDefault(
                    IloqMobileApiResult.SyncKeyResult(
                        createSessionRequest.lockGroupId,
                        IloqMobileApiResult.CredentialSyncResult.RESULT_KEY_NOT_PROGRAMMED
                    )
                )
            }
            else ->  {
                Single.just(
                    IloqMobileApiResult.SyncKeyResult(
                        createSessionRequest.lockGroupId,
                        IloqMobileApiResult.CredentialSyncResult.RESULT_FAILED
                    )
                )
            }
        }
    }

    private fun onSyncResult(result: IloqMobileApiResult.SyncKeyResult) {
        if (result.result == IloqMobileApiResult.CredentialSyncResult.RESULT_OK) {
            saveTimeDiff()
        }
    }


    private fun finishSync(sessionData: SessionData): SingleSource<IloqMobileApiResult.SyncKeyResult> {
        // Closing the session is the last step. The OK result is emitted only if the close
        // completes; a failure here becomes RESULT_FAILED through syncError.
        return credentialApiService.killSession(
            "${sessionData.baseUrl}deviceapi/v3/Phone/KILLSESSION",
            sessionData.sessionId
        ).doOnComplete {
        }
            .doOnError {

            }.toSingleDefault(
                IloqMobileApiResult.SyncKeyResult(
                    sessionData.lockGroupId,
                    IloqMobileApiResult.CredentialSyncResult.RESULT_OK
            )
        )
    }

    private fun checkPhoneTasks(sessionData: SessionData,
                                response: IsKeyProgrammingPacketValidResponse) : SingleSource<Boolean> {
        // Phone tasks are requested only for a key the server reports valid; an invalid key yields
        // false without that request.
        return if (response.valid) {
            credentialApiService.getPhoneTasks(
                "${sessionData.baseUrl}deviceapi/v3/Phone/GETPHONETASKS",
                sessionData.sessionId
            ).flatMap { phoneTasks ->
                noPendingPhoneTasks(phoneTasks)
            }
        } else {
            Single.just(false)
        }
    }

    private fun updateTimestampIfValid(keyPacketLocal: KeyPacket,
                                      response: IsKeyProgrammingPacketValidResponse
    ) : SingleSource<IsKeyProgrammingPacketValidResponse> {
        return if (response.valid) {
            // Seconds since 2007-01-01 UTC
            val timeCreated = (System.currentTimeMillis() / 1000 - 1167609600L).toDouble()
            // The Double is stored through toString, so values of 10^7 or more take scientific
            // notation: 500000000.0 becomes "5.0E8". saveKeyPacketResponse uses the same format. A
            // failed update fails the validation.
            Completable.fromCallable {
                setTimestampFor(timeCreated, keyPacketLocal)
            }.doOnComplete {
            }.doOnError {
            }.toSingleDefault(response)
        } else {
            Single.just(response)
        }
    }

    private fun noPendingPhoneTasks(response: GetPhoneTasksResponse) : SingleSource<Boolean> {
        // True means no pending lock tasks, so a valid key that still has lock tasks pending
        // counts as not valid.
        return if (response.hasLockTasks) {
            Single.just(false)
        } else {
            Single.just(true)
        }
    }

    private fun keyPacketCheck(programmed: Boolean) : SingleSource<Pair<Boolean, Boolean>> {
        return Single.zip(Single.just(programmed),
            Single.fromCallable { checkAckCount() },
            { programmed, ackCount -> Pair(programmed, ackCount) }
        )
    }

    private fun checkAckCount() : Boolean {
        // Counts acks for every lock group, not only the one being validated.
        return credentialDao.countAckToServer() > 0
    }

    private fun keyPacketResult(pair: Pair<Boolean, Boolean>) : SingleSource<Boolean> {
        val programmed = pair.first
        val hasAcks = pair.second

        // Programmed with no acks gives true; programmed with acks, or not programmed, gives
        // false.
        return if (programmed) {
            if (!hasAcks) {
                Single.just(true)
            } else {
                Single.just(false)
            }
        } else {
            Single.just(false)
        }
    }

    private fun saveKeyPacketResponse(sessionData: SessionData, response: KeyPacketResponse) : SingleSource<String> {
        // Seconds since 2007-01-01 UTC
        val creationTime =
            ((System.currentTimeMillis() / 1000 - 1167609600L).toDouble()).toString()

        // The creation time uses the same Double-to-string format as setTimestampFor. The row
        // holds the lock group id, the creation time, and the lnKeyId and packet data from the
        // server response.
        val keyPacketLocal = KeyPacket(
            sessionData.lockGroupId,
            creationTime,
            response.lnKeyId,
            response.packetData)

        // Emits lnKeyId after the save so the next two requests can name the key; a save error
        // fails the sync.
        return Completable.fromCallable {
            saveKeyPacketLocally(keyPacketLocal)
        }.doOnComplete {
        }
            .doOnError {

            }.toSingleDefault(response.lnKeyId)
    }

    private fun setKeyProgramming(sessionData: SessionData, lnKeyId: String) : SingleSource<String> {
         // The Completable turns into lnKeyId when it completes, so manageKeyProgrammed can reuse
         // it.
         return credentialApiService.setKeyProgramming(
                "${sessionData.baseUrl}deviceapi/v3/Phone/SETKEYPROGRAMMING",
                sessionData.sessionId,
                sessionData.authToken,
                SetKeyProgrammingRequest(lnKeyId)
            ).toSingleDefault(lnKeyId)
    }

    private fun manageKeyProgrammed(sessionData: SessionData, lnKeyId: String) : SingleSource<ResponseBody> {
        // Sends the same request type as setKeyProgramming; parseProgrammedResult interprets the
        // raw body.
        return credentialApiService.manageKeyProgrammed(
                "${sessionData.baseUrl}deviceapi/v3/Phone/MANAGEKEYPROGRAMMED",
                sessionData.sessionId,
                sessionData.authToken,
                SetKeyProgrammingRequest(lnKeyId)
            )
    }

    @Throws(IOException::class)
    private fun parseProgrammedResult(body: ResponseBody) : CompletableSource {
        val programmed = body.string()
        // The body is compared as exact text. "0" continues, and "1" raises
        // KeyNotProgrammedException, which leads to the lock group being deleted. Anything else,
        // including a quoted or padded value, raises IllegalStateException and ends as
        // RESULT_FAILED.
        return if (programmed == "0") {
            Completable.complete()
        } else if (programmed == "1") {
            Completable.error(KeyNotProgrammedException("Key not programmed."))
        } else {
            Completable.error(IllegalStateException("Unknown programmed value: $programmed"))
        }
    }

    private fun fetchLockGroupPackets(sessionData: SessionData) : Completable {
        // Fetches the packets, confirms blacklist receipt, then replaces the stored packets.
        // onErrorComplete swallows a failure in any of these steps, so a sync or validation
        // continues without updated lock group packets.
        return credentialApiService.getLockGroupProgrammingPackets(
                    "${sessionData.baseUrl}deviceapi/v3/Phone/GETLOCKGROUPPROGRAMMINGPACKETS",
                    sessionData.sessionId,
                    sessionData.authToken
                ).flatMap { response ->
            confirmBlackListReceived(sessionData, response)
        }.flatMapCompletable { response ->
            saveLockGroupPacketResponse(sessionData, response)
        }.doOnComplete {
        }.doOnError {

        }.onErrorComplete()
    }

    private fun confirmBlackListReceived(sessionData: SessionData,
                                   response: LockGroupProgrammingPacketResponse
    ) : SingleSource<LockGroupProgrammingPacketResponse> {
        // The id is also checked against the string "null", so a serialized null triggers no
        // confirmation. The confirmation is sent before the packets are saved locally.
        return if (response.blackListPacketId != null &&
            response.blackListPacketId != "null") {
            credentialApiService.setBlackListReceived(
                    "${sessionData.baseUrl}deviceapi/v3/Phone/BLACKLISTRECEIVED",
                    sessionData.sessionId,
                    BlackListReceivedRequest(response.blackListPacketId)
                ).andThen(Single.just(response))
        } else {
            Single.just(response)
        }
    }

    private fun saveLockGroupPacketResponse(sessionData: SessionData,
                              response: LockGroupProgrammingPacketResponse
    ) : CompletableSource {
        val lockGroupId = sessionData.lockGroupId

        val packets = arrayListOf<LockGroupPacket>()
        // Each packet type is stored in string form, and the last constructor argument is an empty
        // string.
        for (packetResponse in response.packetList) {
            packets.add(
                LockGroupPacket(
                lockGroupId,
                packetResponse.packetType.toString(),
                packetResponse.packetData,
                ""
            )
            )
        }
        // saveLockGroupPackets replaces the group's stored packets, so an empty packet list clears
        // them.
        return Completable.fromCallable {
            saveLockGroupPackets(lockGroupId, packets)
        }.doOnComplete {
            }
            .doOnError {

            }
    }

    private fun processLockTasks(sessionData: SessionData,
                                 lockTasksResponse: LockTasksResponse) : SingleSource<LockTasksResponse> {

        // Stored on the shared session data so confirmLockTasksReceived can send the server's
        // request date back later in the same sync.
        sessionData.lockTaskServerRequestDateUtc = lockTasksResponse.requestDateUtc
        val lockGroupId = sessionData.lockGroupId

        // Stale cached packets are deleted first and the new lock task list is saved after;
        // lockRequestCheck runs later still, so it reads rows written by this save.
        val cachedPrgPacketChecks = Single.fromCallable {
            getCachedPrgPackets(lockGroupId)
        }.toObservable().flatMap{ list ->
            cachedPrgPacketChecks(lockTasksResponse, lockGroupId, list)
        }.flatMapCompletable {list ->
            lockTaskMerge(list)
        }

        // Built here but run only when andThen subscribes to it after the deletions.
        val saveLockTasks = Completable.fromCallable {
            saveLockTasksLocally(
                lockTasksResponse,
                lockGroupId,
            )
        }.doOnComplete {
        }
            .doOnError {

            }

        // andThen subscribes to saveLockTasks only after every deletion completes; the response is
        // then emitted for outdatedSerialNumbers.
        return cachedPrgPacketChecks.andThen(saveLockTasks.toSingleDefault(lockTasksResponse))
    }

    private fun getCachedPrgPackets(lockGroupId: String) : List<CachedPrgPacket> {
        return credentialDao.getCachedPrgPackets(lockGroupId)
    }

    private fun cachedPrgPacketChecks(lockTasksResponse: LockTasksResponse,
                                      lockGroupId: String,
                                      list: List<CachedPrgPacket>
    ) : ObservableSource<List<Completable>> {
        // Builds one Completable per cached packet without running it; lockTaskMerge subscribes to
        // them all.
        return Observable.fromIterable(list)
            .map { cachedPrgPacket ->
            return@map cachedPrgPacketCheck(lockTasksResponse, lockGroupId, cachedPrgPacket)
            }
            .toList()
            .toObservable()
    }

    // Keeps a cached packet only when the server still lists its lock with an unchanged packet
    private fun cachedPrgPacketCheck(lockTasksResponse: LockTasksResponse,
                                     lockGroupId: String,
                                     cachedPrgPacket: CachedPrgPacket): Completable {
        // Worked cases: a serial absent from the task list is deleted; a cached packet with an
        // empty lLockId is kept whatever the server sends; cached "A" against server "B" is
        // deleted; a null server lLockId keeps it. A null cached lLockId makes !! throw, which
        // fails the lock task stage.
        var found = false
        var changed = false
        for (lockRequest in lockTasksResponse.lockTaskList) {
            if (cachedPrgPacket.serialNumber != lockRequest.lockSerialNumber) {
                continue
            }
            found = true
            if (cachedPrgPacket.lLockId!!.isNotEmpty() &&
                lockRequest.lLockId != null &&
                cachedPrgPacket.lLockId != lockRequest.lLockId
            ) {
                changed = true
            }
            break
        }
        if (found && !changed) {
            return Completable.complete()
        }
        return deleteCachedPrgPacket(cachedPrgPacket.serialNumber!!, lockGroupId)
    }

    private fun confirmLockTasksReceived(sessionData: SessionData, results: List<Boolean>) : CompletableSource {
        // all on an empty list is true, so receipt is still confirmed when no serial number needed
        // packets; a single failed chunk, reported as false, holds the confirmation back.
        return if (results.all { it }) {
            credentialApiService.setLockTaskReceived(
                "${sessionData.baseUrl}deviceapi/v3/Phone/LOCKTASKSRECEIVED",
                sessionData.sessionId,
                sessionData.authToken,
                LockTasksReceivedRequest(sessionData.lockTaskServerRequestDateUtc)
            )
        } else {
            Completable.complete()
        }
    }

    private fun outdatedSerialNumbers(sessionData: SessionData,
                                   lockTasksResponse: LockTasksResponse)
            : ObservableSource<List<String>>
    {
        // Emits one list of serial numbers whose cached packet is missing or whose lLockId differs
        // from the server's; the "" results for up-to-date locks are filtered out.
        return Single.just(lockTasksResponse.lockTaskList).toObservable()
            .flatMap{
                return@flatMap lockRequestChecks(sessionData.lockGroupId, it)
            }
            .flatMap{
                return@flatMap nonEmptySerialNumbers(it)
            }
    }

    private fun lockRequestChecks(lockGroupId: String,
                                   lockRequests: List<LockRequestResponse>)
            : ObservableSource<List<Single<String>>>
    {

       return Observable.fromIterable(lockRequests)
            .map {
                lockRequestCheck(lockGroupId, it)
            }
            .toList()
            .toObservable()
    }


    private fun lockTaskMerge(completables: List<Completable>): CompletableSource {
        // Completable.merge subscribes to all deletions together and completes when all do; the
        // first failure fails the merge.
        return Completable.merge(completables)
    }

    private fun fetchLockProgrammingPacketChunks(sessionData: SessionData, serialNumbers: List<String>)
            : ObservableSource<List<Boolean>>
     {

        // For example, 120 serial numbers give chunks of 50, 50 and 20, which means three
        // GETLOCKPROGRAMMINGPACKETS requests; no serial numbers give no chunks and no requests.
        return Single.just(serialNumbers.chunked(50)) // Split serial numbers in chunks of maximum size of 50
            .toObservable()
            .flatMap{ chunks ->
                return@flatMap lockProgrammingPacketRequests(sessionData, chunks)
            }.flatMap{ results ->
                return@flatMap mergeResults(results)
            }
     }

    private fun mergeResults(results: List<Single<Boolean>>) : ObservableSource<List<Boolean>> {
        // All chunk requests are subscribed together and results arrive in completion order;
        // confirmLockTasksReceived only checks that all are true, so order does not matter.
        return Single.merge(results)
            .toList()
            .toObservable()
    }

    private fun lockRequestCheck(lockGroupId: String,
                                request: LockRequestResponse) : Single<String> {

        val serialNumber = request.lockSerialNumber
        // With no cached row, getCachedPrgPacket fails and onErrorReturn yields the serial number,
        // so a lock with no cached packet is treated as outdated and has packets fetched.
        return getCachedPrgPacket(serialNumber, lockGroupId)
            .flatMap { cachedPrgPacket ->
            lockRequestResult(request, cachedPrgPacket)
        }.onErrorReturn {
            lockRequestError(request, it)
        }
    }

    private fun lockRequestError(request: LockRequestResponse, t: Throwable): String {
        // Returns the serial number whatever the error was, so any failed lookup marks the lock
        // for fetching.
        return request.lockSerialNumber
    }

    private fun lockRequestResult(request: LockRequestResponse,
                                  cachedPrgPacket: CachedPrgPacket)
            : SingleSource<String>
    {
        // Plain inequality, unlike cachedPrgPacketCheck: an empty or null lLockId that differs
        // from the other side also marks the lock outdated, so cached "" against server "B" yields
        // the serial number.
        return if (cachedPrgPacket.lLockId != request.lLockId) {
            // The cached packet is outdated, its serial number needs new packets
            Single.just(request.lockSerialNumber)
        } else {
            // The cached packet is up to date
            Single.just("")
        }
    }

    private fun nonEmptySerialNumbers(singles: List<Single<String>>) : ObservableSource<List<String>>
    {
        // Empty strings mark locks whose cached packet is up to date

        return Single.merge(singles)
            .filter {
                // Single.merge subscribes to every lookup together, so the resulting list follows
                // completion order and keeps only non-empty serial numbers.
                return@filter isNonEmpty(it)
            }
            .toList()
            .toObservable()
    }

    private fun lockProgrammingPacketRequests(sessionData: SessionData, chunks: List<List<String>>) : ObservableSource<List<Single<Boolean>>> {

        // Each chunk maps to a request Single that is not yet subscribed; mergeResults starts
        // them.
        return Observable.fromIterable(chunks)
            .map {serialNumbers ->
                return@map fetchLockProgrammingPackets(sessionData, serialNumbers)
            }
            .toList()
            .toObservable()
    }

    private fun fetchLockProgrammingPackets(sessionData: SessionData, serialNumberList: List<String>)
            : Single<Boolean>
    {
        // Sends the chunk as a new ArrayList with the bearer token. A failure of the request or of
        // the save becomes false through falseOnError, so the other chunks still complete.
        return credentialApiService.getLockProgrammingPackets(
                "${sessionData.baseUrl}deviceapi/v3/Phone/GETLOCKPROGRAMMINGPACKETS",
                sessionData.sessionId,
                sessionData.authToken,
                GetLockProgrammingPacketsRequest(ArrayList(serialNumberList))
            ).flatMap { response ->
            saveLockProgrammingPackets(sessionData, response) }
            .onErrorReturn {
                falseOnError(it)
            }
    }

    private fun saveLockProgrammingPackets(sessionData: SessionData,
                                       cachedLockTaskServer: CachedLockTasksResponse
    ) : SingleSource<Boolean>
    {
        return Completable.fromCallable {
            // Emits true only after the returned packet data has been written into the cached
            // rows.
            saveCachedLockTasks(cachedLockTaskServer, sessionData.lockGroupId)
        }.doOnComplete {
        }
            .doOnError {

            }.toSingleDefault(true)
    }

    private fun falseOnError(throwable: Throwable): Boolean {
        return false
    }

    private fun saveKeyPacketLocally(keyPacketLocal: KeyPacket) {
        credentialDao.saveKeyPacket(keyPacketLocal)
    }

    private fun saveLockGroupPackets(lockGroupId: String, localPacketList: List<LockGroupPacket>) {
        // Deleting before inserting makes the stored set match the latest response; an exception
        // midway leaves only the packets saved so far.
        credentialDao.deleteLockGroupProgrammingPackets(lockGroupId)

        for (packet in localPacketList) {
            credentialDao.saveLockGroupProgrammingPacket(packet)
        }
    }

    private fun saveLockTasksLocally(lockTasksResponse: LockTasksResponse,
                                     lockGroupId: String
    ) {
        // Seconds since 2007-01-01 UTC
        val timeCreated = ((System.currentTimeMillis() / 1000 - 1167609600L).toDouble()).toString()
        // Writes one cached row per lock task, all with the same creation time;
        // saveCachedLockTasks later writes lLockId and packet data for the serial numbers whose
        // packets were fetched.
        for (phoneTask in lockTasksResponse.lockTaskList) {
            val serialNumber = phoneTask.lockSerialNumber
            val versionNumber = phoneTask.versionNumber
            // toInt() throws NumberFormatException for a non-numeric request type mask. That aborts
            // the save and, with it, the lock task stage of the sync.
            val requestTypeMask = phoneTask.requestTypeMask.toInt()

            credentialDao.saveCachedPrgPacket(
                CachedPrgPacket(
                    timeCreated,
                    serialNumber,
                    versionNumber,
                    "",
                    lockGroupId,
                    requestTypeMask,
                    ""
            )
            )
        }
    }

    private fun saveCachedLockTasks(cachedLockTaskServer: CachedLockTasksResponse, lockGroupId: String) {
        // Seconds since 2007-01-01 UTC
        val timeCreated =
            ((System.currentTimeMillis() / 1000 - 1167609600L).toDouble()).toString()

        for (lockTask in cachedLockTaskServer.cachedLockTaskList) {
            // Writes the server's lLockId and packet data, with a fresh creation time, against the
            // serial number and lock group.
            credentialDao.updateCachedPrgPacketData(
                lockTask.lockSerialNumber,
                lockTask.lLockId,
                timeCreated,
                lockTask.packetData,
                lockGroupId
            )
        }
    }

    private fun isNonEmpty(serialNumber: String) = serialNumber.isNotEmpty()

    private fun setTimestampFor(timeCreated: Double, keyPacket: KeyPacket) {
        // keyPacket.id!! throws for a packet without an id, which fails the validation stage.
        credentialDao.updateKeyPacketTimestamp(
            timeCreated.toString(),
            keyPacket.id!!
        )
    }
}
