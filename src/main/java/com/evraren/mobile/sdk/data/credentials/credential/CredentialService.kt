/*
 * Coordinates credential work for stored lock groups using a repository and an auth service. The
 * sync, validate and session methods load a lock group, get a signed token for it from its
 * authorizer URL, build a session request from stored device identifiers and push data, and pass
 * both to the repository with the group's manager URL. The batch methods turn each group into a
 * deferred Single, collect those into a list, then merge them, so results arrive as one list in
 * the order the calls finish. Most other methods hand straight through to the repository, and
 * isTimeSynced checks the device clock against a stored offset.
 */
package com.evraren.mobile.sdk.data.credentials.credential

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock

import com.evraren.mobile.sdk.data.IloqMobileApiResult
import com.evraren.mobile.sdk.data.PushNotificationData
import com.evraren.mobile.sdk.data.credentials.credential.e.NetworkNotAvailableException
import com.evraren.mobile.sdk.data.d.AuthService
import com.evraren.mobile.sdk.data.database.entity.AckToServer
import com.evraren.mobile.sdk.data.database.entity.AdminMessage
import com.evraren.mobile.sdk.data.database.entity.CachedPrgPacket
import com.evraren.mobile.sdk.data.database.entity.KeyPacket
import com.evraren.mobile.sdk.data.database.entity.LockGroup
import com.evraren.mobile.sdk.data.database.entity.LockGroupProgrammingPacket
import com.evraren.mobile.sdk.data.network.request.credential.CreateSessionRequest
import com.evraren.mobile.sdk.data.network.request.credential.GetLockProgrammingPacketsRequest
import com.evraren.mobile.sdk.data.network.request.credential.PushNotificationParams
import com.evraren.mobile.sdk.data.network.response.credential.CachedLockTasksResponse
import com.evraren.mobile.sdk.data.network.response.credential.IsKeyProgrammingPacketValidResponse
import com.evraren.mobile.sdk.e.NetworkUtils
import com.evraren.mobile.sdk.e.NfcReaderSource

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.abs

/**
 * Keeps nothing beyond the preferences read at construction and a sync status flag; each lock
 * group or key call goes to the repository or auth service.
 */
class CredentialService(
    context: Context,
    private val credentialRepository: CredentialRepository,
    private val authService: AuthService
) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("iloqSettings", Context.MODE_PRIVATE)
    /**
     * The identifiers are read once here, so a later change to these preferences is not seen by
     * this instance; createSessionRequest asserts both are non-null.
     */
    private val imei = sharedPreferences.getString("imei", "")
    private val iccid = sharedPreferences.getString("iccid", "")
    private val appContext: Context = context

    /**
     * Set to ongoing when syncKeys or syncKey is called and back to idling when that stream
     * completes or fails; validateKeys and syncLogs leave it unchanged.
     */
    private var syncState: CredentialSyncStatus = CredentialSyncStatus.CREDENTIAL_SYNC_IDLING


    fun syncKeys(pushNotificationData: PushNotificationData): Observable<List<IloqMobileApiResult.SyncKeyResult>> {

        // The network check runs when the method is called, not at subscription, so a stream built
        // now and subscribed later is not rechecked; on failure the status flag is left as it was.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            return Observable.error(NetworkNotAvailableException("NetworkNotAvailable"))
        }

        // This is set before anything subscribes, so building the stream alone already marks a
        // sync as ongoing.
        syncState = CredentialSyncStatus.CREDENTIAL_SYNC_ONGOING

        // With two stored groups A and B, the map builds two Singles, toList gives a list of two,
        // and merge subscribes to both and emits one list of two results in finishing order; with
        // no groups the list is empty. signVerifyRequest is called inside map while each Single is
        // built, so a group with a null authorizer URL or lock group id fails the whole stream
        // there, and any one failed sync fails the merged list.
        return credentialRepository.getAllLockGroups()
            .toObservable()
            .flatMap { lockGroups ->
                Observable.fromIterable(lockGroups)
                    .map { data ->
                        Single.zip(
                            Single.just(data),
                            authService.signVerifyRequest(data.authorizerUrl!!, data.lockGroupId!!),
                            { lockGroup, token -> lockGroup to token }
                        ).flatMap { pair ->
                            credentialRepository.syncKeys(
                                pair.first.managerUrl!!, pair.second, createSessionRequest(pair.first, pushNotificationData), pair.first.authorizerUrl!!
                            )
                        }

                    }
                    .toList().toObservable()
            }.flatMap { result ->
                Single.merge(result).toList().toObservable()
            }.doOnComplete {
                // The Observable emits a single list, so completion marks the end of every
                // per-group sync.
                syncState = CredentialSyncStatus.CREDENTIAL_SYNC_IDLING
            }.doOnError {
                syncState = CredentialSyncStatus.CREDENTIAL_SYNC_IDLING
            }

    }

    /**
     * Single-group form of syncKeys; a failed lookup of the group or a failed token request
     * reaches the caller as the error and resets the status flag.
     */
    fun syncKey(lockGroupId: String, pushNotificationData: PushNotificationData): Single<IloqMobileApiResult.SyncKeyResult> {

        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            return Single.error(NetworkNotAvailableException("NetworkNotAvailable"))
        }

        syncState = CredentialSyncStatus.CREDENTIAL_SYNC_ONGOING

        return credentialRepository.getLockGroup(lockGroupId)
            .flatMap { data ->
                Single.zip(
                    Single.just(data),
                    authService.signVerifyRequest(data.authorizerUrl!!, data.lockGroupId!!),
                    { lockGroup, token -> lockGroup to token }
                )
            }.flatMap { pair ->
                credentialRepository.syncKeys(
                    pair.first.managerUrl!!, pair.second, createSessionRequest(pair.first, pushNotificationData), pair.first.authorizerUrl!!
                )
            }.doOnSuccess {
                syncState = CredentialSyncStatus.CREDENTIAL_SYNC_IDLING
            }.doOnError {
                syncState = CredentialSyncStatus.CREDENTIAL_SYNC_IDLING
            }
    }

    /**
     * Same fan-out as syncKeys but calls validateKey for each group; one failed validation fails
     * the whole list.
     */
    fun validateKeys(pushNotificationData: PushNotificationData): Observable<List<IloqMobileApiResult.ValidateKeyResult>> {

        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            return Observable.error(NetworkNotAvailableException("NetworkNotAvailable"))
        }

        return credentialRepository.getAllLockGroups()
            .toObservable()
            .flatMap { lockGroups ->
                Observable.fromIterable(lockGroups)
                    .map { data ->
                        Single.zip(
                            Single.just(data),
                            authService.signVerifyRequest(data.authorizerUrl!!, data.lockGroupId!!),
                            { lockGroup, token -> lockGroup to token }
                        ).flatMap { pair ->
                            credentialRepository.validateKey(
                                pair.first.managerUrl!!, pair.second, createSessionRequest(data, pushNotificationData), pair.first.authorizerUrl!!
                            )
                        }

                    }
                    .toList().toObservable()
            }.flatMap { result ->
                Single.merge(result).toList().toObservable()
            }
    }

    /**
     * The session is killed only after the acks are sent, and the Boolean is emitted only once the
     * kill completes. A failed kill fails the result even when the acks were sent.
     */
    fun syncLogs(lockGroupId: String, pushNotificationData: PushNotificationData): Single<Boolean> {
        return credentialRepository.getLockGroup(lockGroupId)
            .flatMap {
                // Zipping the group with its token keeps both together, because the next step
                // needs the group's manager and authorizer URLs alongside the token.
                Single.zip(
                    Single.just(it),
                    authService.signVerifyRequest(it.authorizerUrl!!, it.lockGroupId!!),
                    { data, token -> data to token }
                )
            }.flatMap { pair ->
                credentialRepository.startSession(
                    pair.first.managerUrl!!, pair.second, createSessionRequest(pair.first, pushNotificationData), pair.first.authorizerUrl!!
                ).flatMap {
                    // The session data is kept next to the acks flag because killSession needs its
                    // session id and server domain.
                    Single.zip(
                        Single.just(it),
                        credentialRepository.sendAcksToServer(it),
                        { sessionData, hadAcks -> sessionData to hadAcks }
                    )
                }
            }.flatMap { pair ->
                credentialRepository.killSession(pair.first.sessionId, pair.first.baseUrl).toSingleDefault(pair.second)
            }
    }

    /**
     * The session is returned open, unlike in syncLogs; ending it goes through killSession with
     * the session id and base URL from this result.
     */
    fun getSession(lockGroupId: String, pushNotificationData: PushNotificationData): Single<CredentialSyncSessionData> {
        return credentialRepository.getLockGroup(lockGroupId)
            .flatMap {
                Single.zip(
                    Single.just(it),
                    authService.signVerifyRequest(it.authorizerUrl!!, it.lockGroupId!!),
                    { data, token -> data to token }
                )
            }.flatMap { pair ->
                credentialRepository.startSession(
                    pair.first.managerUrl!!, pair.second, createSessionRequest(pair.first, pushNotificationData), pair.first.authorizerUrl!!
                )
            }
    }

    fun killSession(sessionId: String, url: String): Completable {
        return credentialRepository.killSession(sessionId, url)
    }

    fun getKeyValidity(lnKeyId: String, url: String, sessionId: String): Single<IsKeyProgrammingPacketValidResponse> {
        return credentialRepository.isKeyProgrammingPacketValid(lnKeyId, url, sessionId)
    }

    fun getLockProgrammingPackets(
        url: String,
        sessionId: String,
        getLockProgrammingPacketsRequest: GetLockProgrammingPacketsRequest
    ): Single<CachedLockTasksResponse> {
        return credentialRepository.getLockProgrammingPackets(url, sessionId, getLockProgrammingPacketsRequest)
    }

    /**
     * Each key maps to a Single that already holds its value. The merge only collects them, and a
     * key with a null lock group id throws.
     */
    fun getKeyExpiry(): Observable<List<IloqMobileApiResult.KeyExpiryResult>> {
        return credentialRepository.getAllKeyPackets()
            .toObservable()
            .flatMap { lockGroupKeys ->
                Observable.fromIterable(lockGroupKeys)
                    .map { data ->
                        Single.just(IloqMobileApiResult.KeyExpiryResult(data.lockGroupId!!, NfcReaderSource.remainingValidity(data)))
                    }
                    .toList().toObservable()
            }.flatMap { result ->
                Single.merge(result).toList().toObservable()
            }
    }

    /**
     * This emits lock group ids, each one only after its deleteLockGroup completes. The
     * order follows completion.
     */
    fun deleteAllLockGroups(): Observable<List<String>> {
        return credentialRepository.getAllLockGroups()
            .toObservable()
            .flatMap { lockGroups ->
                Observable.fromIterable(lockGroups)
                    .map { data ->
                        credentialRepository.deleteLockGroup(data.lockGroupId!!)
                            .toSingleDefault(data.lockGroupId!!)
                    }
                    .toList().toObservable()
            }.flatMap { result ->
                Single.merge(result).toList().toObservable()
            }
    }

    fun getKeyPacket(lockGroupId: String): Single<KeyPacket> {
        return credentialRepository.getKeyPacket(lockGroupId)
    }

    fun getCachedPrgPacket(serialNumber: String, lockGroupId: String): Single<CachedPrgPacket> {
        return credentialRepository.getCachedPrgPacket(serialNumber, lockGroupId)
    }

    fun deleteCachedPrgPacket(serialNumber: String, lockGroupId: String): Completable {
        return credentialRepository.deleteCachedPrgPacket(serialNumber, lockGroupId)
    }

    fun ackToServer(ackToServer: AckToServer): Completable {
        return credentialRepository.addAckToServer(ackToServer)
    }

    fun getLockGroupProgrammingPackets(lockGroupId: String): Single<List<LockGroupProgrammingPacket>> {
        return credentialRepository.getCachedPackets(lockGroupId)
    }

    fun getLockGroup(lockGroupId: String): Single<LockGroup> {
        return credentialRepository.getLockGroup(lockGroupId)
    }

    fun getAllLockGroups(): Single<List<LockGroup>> {
        return credentialRepository.getAllLockGroups()
    }

    fun addAdminMessage(adminMessage: AdminMessage): Completable {
        return credentialRepository.addAdminMessage(adminMessage)
    }

    fun getAdminMessages(): Single<List<AdminMessage>> {
        return credentialRepository.getAllMessages()
    }

    fun deleteAllAdminMessages(): Completable {
        return credentialRepository.deleteAllMessages()
    }

    fun isLockGroupKnown(lockGroupId: String): Single<Boolean> {
        return credentialRepository.hasLockGroup(lockGroupId)
    }

    fun setAsFavourite(lockGroupId: String): Completable {
        return credentialRepository.setAsFavourite(lockGroupId)
    }

    // The device clock counts as synced when it is within five minutes of the stored time difference.
    fun isTimeSynced(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val uptimeMillis = SystemClock.elapsedRealtime()
        // timeDiff is expected to hold wall-clock time minus elapsed realtime, so adding the
        // current elapsed realtime predicts the wall clock. With elapsed realtime 50,000 and
        // timeDiff 1,000,000 the prediction is 1,050,000; a clock reading of 1,200,000 is off by
        // 150,000 and counts as synced. When no timeDiff is stored the default 0 makes the
        // prediction the uptime alone.
        val timeOffset = uptimeMillis + sharedPreferences.getLong("timeDiff", 0L)

        return abs(currentTimeMillis - timeOffset) <= 300000L
    }

    /**
     * The !! on the lock group fields means a group with a missing customer code, id or FN key
     * id fails the session call for that group.
     */
    private fun createSessionRequest(data: LockGroup, pushNotificationData: PushNotificationData): CreateSessionRequest {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe, and
        // UTC is set so the phone clock is sent without a local offset, to the second, with no
        // zone suffix.
        val iso8601Format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        iso8601Format.timeZone = TimeZone.getTimeZone("UTC")

        // The first three arguments are positional: customer code, lock group id and FN key id,
        // all taken from the stored lock group, and the phone clock is read at the moment the
        // request is built.
        return CreateSessionRequest(
            data.code!!,
            data.lockGroupId!!,
            data.fnKeyId!!,
            imeiCode = imei!!,
            simSerial = iccid!!,
            phoneClockUtc = iso8601Format.format(Date()),
            pushNotificationParams = PushNotificationParams(pushNotificationData.senderType, pushNotificationData.pushNotificationToken),
            swVersion = "1.61.0"
        )
    }
}
