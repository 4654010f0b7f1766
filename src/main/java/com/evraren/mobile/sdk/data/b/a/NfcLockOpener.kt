/*
 * Opens a lock over NFC as one RxJava Single chain: load the stored lock groups, check them and
 * the time sync, read the lock info from the tag, connect, exchange mutual data, pick the stored
 * credential for the lock's group, optionally verify it online, push block lists, a programming
 * task and a log read, send the opening message and read the lock's final answer. Each stage hands
 * a session object to the next, at two points paired with a response or a credential. Later stages
 * read session fields that earlier ones filled in (mutualDataRequest, mutualDataResponse,
 * keyPacket, lockGroupId), so the flatMap order must stay. Most stages block on credential-service
 * and tag I/O inside create lambdas, and any error becomes a result through toErrorResult.
 */
package com.evraren.mobile.sdk.data.b.a

import android.content.Context
import android.content.SharedPreferences
import android.nfc.Tag
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockInfo
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockOpeningResult
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockOpeningResultData
import com.evraren.mobile.sdk.data.PushNotificationData
import com.evraren.mobile.sdk.data.network.request.credential.GetLockProgrammingPacketsRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import com.evraren.mobile.keyupdater.KeyUpdaterUtils
import com.evraren.mobile.sdk.data.b.LockOperation
import com.evraren.mobile.sdk.data.b.LockOperation.CredentialSyncRunningException
import com.evraren.mobile.sdk.data.b.LockOperation.KeyExpiredException
import com.evraren.mobile.sdk.data.b.LockOperation.LockGroupChangedException
import com.evraren.mobile.sdk.data.b.LockOperation.NoKeyFoundException
import com.evraren.mobile.sdk.data.b.LockOperation.NoKeysException
import com.evraren.mobile.sdk.data.b.LockOperation.TimeChangedException
import com.evraren.mobile.sdk.data.b.NfcLockReader
import com.evraren.mobile.sdk.data.b.a.e.SessionData as LockCommunicationsSession
import com.evraren.mobile.sdk.data.credentials.credential.CredentialService
import com.evraren.mobile.sdk.data.database.entity.AckToServer as LockLogEntry
import com.evraren.mobile.sdk.data.database.entity.KeyPacket as LockCredentialData
import com.evraren.mobile.sdk.data.database.entity.LockGroup
import com.evraren.mobile.sdk.e.AesHexCipher
import com.evraren.mobile.sdk.e.NfcReaderSource
import com.evraren.mobile.sdk.e.ServerTimeData

/**
 * One instance serves one opening attempt: lockGroups and lockGroupId are filled while openLock
 * runs, and the session shares the tag writer for every read and write.
 */
class NfcLockOpener(
    private val lockCommunicationsImpl: NfcTagWriter,
    private val tag: Tag?,
    private val credentialService: CredentialService,
    context: Context,
    private val openTime: Int,
    private val pushNotificationData: PushNotificationData
) : LockOperation() {
    /**
     * Set only by loadLockGroups; every later stage reads it, so it must be loaded before
     * checkLockGroups runs.
     */
    private lateinit var lockGroups: List<LockGroup>
    /**
     * Written when a credential or a changed lock group is matched, so toErrorResult can report
     * the group even when a later stage fails; it stays null if the chain fails before that.
     */
    private var lockGroupId: String? = null
    private val preferences: SharedPreferences = context.getSharedPreferences("iloqSettings", Context.MODE_PRIVATE)
    /**
     * Read once at construction and copied into each session; an absent entry gives an empty
     * string.
     */
    private val imei: String? = preferences.getString("imei", "")

    /**
     * Always completes with a LockOpeningResultData, because onErrorReturn turns any error into a
     * result code instead of an error signal.
     */
    fun openLock(): Single<LockOpeningResultData> {
        // checkLockGroups is wrapped in Completable.defer so it reads lockGroups only after
        // loadLockGroups has run at subscription time.
        return Completable.fromCallable {
            // Get lock groups.
            loadLockGroups()
        }
        .andThen(Completable.defer { checkLockGroups() })
        .andThen(NfcLockReader.readLockInfo(tag))
        .flatMap { lockInfo ->
            // Instantiate the session.
            createSession(lockInfo)
        }
        .flatMap {
            // Connects to the tag and passes the same session through once the connection
            // completes.
            beginCommunication(it)
        }
        .flatMap {
            // Fails the chain if writing to the tag is not possible, before any protocol message
            // is built.
            continueCommunication(it)
        }
        .flatMap {
            // Create the mutual data from the saved server time.
            createMutualData(it)
        }
        .flatMap {
            // Find the credential for the lock group of the lock.
            resolveCredential(it)
        }
        .flatMap {
            // Attach the credential, with an online check when needed.
            applyCredential(it)
        }
        .flatMap {
            // Send block lists, lock tasks and log reads.
            syncLock(it)
        }
        .flatMap {
            // Sends the opening message built from the credential; the lock's answer is read only
            // in the next stage.
            sendSessionKey(it)
        }
        .flatMap {
            // Read the final lock response.
            finishLockOpening(it)
        }
        .flatMap {
            // Return results.
            toResult(it)
        }
        .doOnSuccess { }
        .doOnError { it.message }
        .onErrorReturn {
            // Map errors to results.
            toErrorResult(it)
        }
    }

    /**
     * No stored lock groups maps to RESULT_NO_KEYS, and an unsynced time maps to
     * RESULT_TIME_CHANGED; the empty check wins when both apply.
     */
    private fun checkLockGroups(): Completable {
        return if (lockGroups.isEmpty()) {
            Completable.error(NoKeysException("No lock groups."))
        } else if (!credentialService.isTimeSynced()) {
            Completable.error(TimeChangedException("Wipe keys, time changed."))
        } else {
            Completable.complete()
        }
    }

    /**
     * Collects the lock info, all stored groups, the stored imei and the requested open time in
     * one fresh session per attempt.
     */
    private fun createSession(info: LockInfo): Single<LockCommunicationsSession> {
        val session = LockCommunicationsSession()
        session.lockInfo = info
        session.lockGroupList = lockGroups
        session.imeiCode = imei
        session.openTime = openTime
        return Single.just(session)
    }

    private fun startCommunication(): Completable {
        return lockCommunicationsImpl.connect()
    }

    /**
     * Deferred so connect is only called when this stage is reached, after the lock info was read.
     */
    private fun beginCommunication(session: LockCommunicationsSession): Single<LockCommunicationsSession> {
        return Completable.defer { startCommunication() }
            .toSingleDefault(session)
    }

    private fun continueCommunication(session: LockCommunicationsSession): Single<LockCommunicationsSession> {
        return lockCommunicationsImpl.checkPtWritePossible()
            .toSingleDefault(session)
    }

    /**
     * A ParseException from the stored server date escapes the flatMap as an error and ends as
     * RESULT_CONNECTION_FAILURE.
     */
    @Throws(ParseException::class)
    private fun createMutualData(session: LockCommunicationsSession): Single<Pair<LockCommunicationsSession, ByteArray>> {
        val result: Single<Pair<LockCommunicationsSession, ByteArray>>
        // The server date and elapsedRealTime are read from the same preferences; without a stored
        // date the mutual data request gets a null time.
        var serverDate = preferences.getString("serverDate", null)
        val elapsedRealTime: Long = preferences.getLong("elapsedRealTime", 0)

        var serverTimeData: ServerTimeData? = null
        if (serverDate != null) {
            val sdfServerTime = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH)
            // The text before " GMT" is parsed and the text after it is appended to "GMT" as the
            // zone, so a stored value ending in " GMT+02:00" is parsed in the zone "GMT+02:00".
            val newServerDate: Array<String> = serverDate.split(Regex(" GMT"))
                .toTypedArray()
            sdfServerTime.timeZone = TimeZone.getTimeZone("GMT" + newServerDate[1])
            serverDate = newServerDate[0]
            val parsed = sdfServerTime.parse(serverDate)
            // If parsing yields null, serverTimeData stays null, as if no date were stored.
            if( parsed != null ) {
                serverTimeData = ServerTimeData(parsed, elapsedRealTime)
            }
        }

        // The request is stored on the session because its sessionId wraps every later message and
        // resolveCredential parses the reply against it.
        val mutualData = LockProtocol.mutualDataRequest(session, serverTimeData)

        if (mutualData != null) {
            session.mutualDataRequest = mutualData

            // Zipping with Single.just keeps the session next to the lock's raw reply for
            // resolveCredential.
            result = Single.zip(
                Single.just(session),
                lockCommunicationsImpl.sendData(mutualData.message)
            ) { s, response -> sessionWithResponse(s, response) }
        } else {
            result = Single.error(Exception("Mutual data creation failed."))
        }

        return result
    }

    private fun sessionWithResponse(s: LockCommunicationsSession, response: ByteArray): Pair<LockCommunicationsSession, ByteArray> {
        return Pair<LockCommunicationsSession, ByteArray>(s, response)
    }

    /**
     * With a known locking system, the credential is looked up by the group id the lock reports;
     * otherwise the chain always ends in an error, LockGroupChangedException or
     * NoKeyFoundException.
     */
    private fun resolveCredential(pair: Pair<LockCommunicationsSession, ByteArray>): Single<Pair<LockCommunicationsSession, LockCredentialData>> {
        val result: Single<Pair<LockCommunicationsSession, LockCredentialData>>
        val data = LockProtocol.parseMutualData(pair.second, pair.first.mutualDataRequest)

        if( data != null ) {
            // The parsed reply is kept on the session only in this branch; applyCredential and
            // syncLockData dereference it later.
            if (data.lockingSystemIdOk) {
                pair.first.mutualDataResponse = data

                val lockGroupIdFromReader = data.lockGroupId
                result = Single.zip(
                    Single.just(pair.first),
                    Single.create<LockCredentialData> { emitter -> findCredential(lockGroupIdFromReader, emitter) }
                ) { session, key -> sessionWithCredential(session, key) }
            } else {
                // The lock reports a lock group that has no matching key on this device.
                var lockGroupIdLocal = ""
                // Stored ids are compared with dashes removed and case ignored; the last matching
                // group wins, and no match leaves an empty id for isLockGroupKnown.
                for (lockGroup in lockGroups) {
                    if (lockGroup.lockGroupId?.replace("-", "").equals(data.lockGroupId, true)) {
                        lockGroupIdLocal = lockGroup.lockGroupId!!
                    }
                }
                result = credentialService.isLockGroupKnown(lockGroupIdLocal)
                    .flatMap { hasLockGroup -> handleLockGroupChange(lockGroupIdLocal, hasLockGroup) }
            }
        } else {
            result = Single.error(NoKeyFoundException(
                "No key found for a lock."
            ))
        }

        return result
    }

    /**
     * Session keyPacket and lockGroupId are set before the optional online check, because
     * verifyOnlineState reads both.
     */
    private fun applyCredential(pair: Pair<LockCommunicationsSession, LockCredentialData>): Single<LockCommunicationsSession> {
        pair.first.keyPacket = pair.second
        pair.first.lockGroupId = pair.second.lockGroupId

        val result: Single<LockCommunicationsSession>
        // The online check runs only when onlineCheckNeeded is 1 and the value is below 771. All other
        // credentials go straight to syncing.
        if (pair.first.mutualDataResponse!!.onlineCheckNeeded == 1) {
            // For a credential needing the check on a lock at 771 or above, no check runs here;
            // finalizeLockOpening still handles a 0x87 response later.
            if (pair.first.mutualDataResponse!!.lockSwVersion < 771) {
                result = Single.create<Int> { e -> verifyOnlineState(pair.first, e) }
                    .flatMap { rsp ->
                        checkOnlineResult(pair.first, rsp)
                    }
            } else {
                result = Single.just<LockCommunicationsSession>(pair.first)
            }
        } else {
            result = Single.just<LockCommunicationsSession>(pair.first)
        }

        return result
    }

    /**
     * Only a code of 0 continues; codes 1 and 2 become a plain Exception, which toErrorResult maps
     * to RESULT_CONNECTION_FAILURE.
     */
    private fun checkOnlineResult(s: LockCommunicationsSession, onlineCheckResult: Int?): Single<LockCommunicationsSession> {
        return if( onlineCheckResult == 0 ) {
            Single.just(s)
        } else {
            Single.error(Exception("Online check failed."))
        }
    }

    /**
     * syncLockData blocks inside the emitter and completes it; an exception thrown there fails
     * this stage.
     */
    private fun syncLock(session: LockCommunicationsSession): Single<LockCommunicationsSession> {
        return Completable.create { emitter ->
            syncLockData(session, emitter)
        }
            .toSingle { session }
    }

    private fun sendSessionKey(session: LockCommunicationsSession): Single<LockCommunicationsSession> {
        return Completable.create { emitter ->
            sendSessionKeyMessage(session, emitter)
        }
            .toSingleDefault(session)
    }

    /**
     * finalizeLockOpening emits the same session it was given, so both arguments of
     * logLastResponse refer to one object.
     */
    private fun finishLockOpening(session: LockCommunicationsSession): Single<LockCommunicationsSession> {
        return Single.create<LockCommunicationsSession> { emitter ->
            finalizeLockOpening(session, emitter)
        }
            .flatMap { s ->
                logLastResponse(session, s)
            }
    }

    /**
     * Any other answer, including -1 from a failed or cut-off read, stays RESULT_OPEN_FAILED.
     */
    private fun toResult(session: LockCommunicationsSession): Single<LockOpeningResultData> {
        var result = LockOpeningResult.RESULT_OPEN_FAILED
        when {
            session.lockAnswer == 0 -> {
                result = LockOpeningResult.RESULT_OPEN_OK
            }
            // Answers 1 and 2 are the codes verifyOnlineState produces; 4990 is matched as a value
            // read from the lock.
            session.lockAnswer == 4990 -> {
                result = LockOpeningResult.RESULT_LOCK_TIME_RESTRICTIONS_EXCEEDED
            }
            session.lockAnswer == 1 -> {
                result = LockOpeningResult.RESULT_LOCK_ONLINE_CHECK_FAILED_INVALID_KEY_PACKET
            }
            session.lockAnswer == 2 -> {
                result = LockOpeningResult.RESULT_LOCK_ONLINE_CHECK_FAILED_CONNECTION_FAILURE
            }
        }
        return Single.just(LockOpeningResultData(session.lockGroupId, result))
    }

    /**
     * Any throwable not listed, such as a tag I/O failure, a parse error or a failed online check,
     * gives RESULT_CONNECTION_FAILURE.
     */
    private fun toErrorResult(t: Throwable): LockOpeningResultData {
        var result = LockOpeningResult.RESULT_CONNECTION_FAILURE
        when (t) {
            is TimeChangedException -> {
                result = LockOpeningResult.RESULT_TIME_CHANGED
            }
            is NoKeysException -> {
                result = LockOpeningResult.RESULT_NO_KEYS
            }
            is NoKeyFoundException -> {
                result = LockOpeningResult.RESULT_NO_ACCESS
            }
            is KeyExpiredException -> {
                result = LockOpeningResult.RESULT_KEY_EXPIRED
            }
            is CredentialSyncRunningException -> {
                result = LockOpeningResult.RESULT_CREDENTIAL_SYNC_RUNNING
            }
            is LockGroupChangedException -> {
                result = LockOpeningResult.RESULT_LOCK_GROUP_CHANGED
            }
        }
        // Uses the field, which holds the group matched so far or null.
        return LockOpeningResultData(lockGroupId, result)
    }

    /**
     * Emits the first group's key packet whose stripped id matches the reader's id and whose
     * lookup succeeds, or an error.
     */
    private fun findCredential(
        lockGroupIdFromReader: String,
        e: SingleEmitter<LockCredentialData>
    ) {
        var credential: LockCredentialData? = null
        // A failing getKeyPacket skips to the next matching group instead of ending the search.
        for (lockGroup in lockGroups) {
            if (!lockGroup.lockGroupId?.replace("-", "").equals(lockGroupIdFromReader, true)) {
                continue
            }
            try {
                val lockGroupIdLocal = lockGroup.lockGroupId!!
                credential = credentialService.getKeyPacket(lockGroupIdLocal)
                    .blockingGet()
                // Set before the expiry check, so a KeyExpiredException result still carries the
                // group id.
                lockGroupId = credential.lockGroupId
            } catch (ex: Exception) {
                continue
            }
            break
        }
        if (credential != null) {
            // An expired credential is rejected with KeyExpiredException, which maps to
            // RESULT_KEY_EXPIRED.
            if (NfcReaderSource.isExpired(credential.packetData!!, credential.timeStamp)) {
                if (!e.isDisposed) {
                    e.onError(KeyExpiredException(
                        "Key is expired, refresh keys!"
                    ))
                }
            } else {
                if (!e.isDisposed) {
                    e.onSuccess(credential)
                }
            }
        } else {
            if (!e.isDisposed) {
                e.onError(
                    NoKeyFoundException(
                        "No key found for lock group id: $lockGroupIdFromReader"
                    )
                )
            }
        }
    }

    private fun sessionWithCredential(
        session: LockCommunicationsSession,
        key: LockCredentialData
    ): Pair<LockCommunicationsSession, LockCredentialData> {
        return Pair(session, key)
    }

    /**
     * Both branches end in an error: a known group is set as favourite first and then reported as
     * changed, so the user must open again.
     */
    private fun handleLockGroupChange(
        lockGroupIdLocal: String,
        hasLockGroup: Boolean
    ): Single<Pair<LockCommunicationsSession, LockCredentialData>> {
        val result: Single<Pair<LockCommunicationsSession, LockCredentialData>>
        if (hasLockGroup) {
            lockGroupId = lockGroupIdLocal
            // The LockGroupChangedException is emitted only after setAsFavourite completes; if
            // that fails, its error is reported instead.
            result = credentialService.setAsFavourite(lockGroupIdLocal)
                .andThen(Single.error<Pair<LockCommunicationsSession, LockCredentialData>>(LockGroupChangedException("Lock group has changed. Please open lock again.")))
        } else {
            result = Single.error(NoKeyFoundException("No key found for a lock."))
        }
        return result
    }

    /**
     * An exception from getAllLockGroups is swallowed here and leaves lockGroups unset.
     */
    private fun loadLockGroups() {
        try {
            lockGroups = credentialService.getAllLockGroups()
                .blockingGet()
        } catch (e: Exception) {

        }
    }

    /**
     * An empty final response saves nothing; otherwise it is stored as log type 1 under the
     * session's group.
     */
    private fun logLastResponse(s: LockCommunicationsSession, session: LockCommunicationsSession): Single<LockCommunicationsSession> {
        val result: Single<LockCommunicationsSession>

        if (session.singleLogPacket!!.isEmpty() ) {
            result = Single.just<LockCommunicationsSession>(session)
        } else {

            val logData = session.singleLogPacket!!.lowercase(Locale.ROOT)
            val sessionLockGroupId = s.lockGroupId!!

            result = saveLockLog(logData, sessionLockGroupId, "1")
                .toSingleDefault(session)
        }
        return result
    }

    /**
     * Sends up to four packets in a fixed order: full block list, block list increment, lock task,
     * then the log read, each waiting for the lock's acknowledgment in sendPacket.
     */
    private fun syncLockData(s: LockCommunicationsSession, result: CompletableEmitter) {
        val serialNumber = s.lockInfo!!.serialNumber.toString()

        // A failed cache lookup counts as no cached packet, which sends no lock task, disables the
        // log read and keeps the cached packet from being deleted.
        val cachedPacket = try {
            credentialService.getCachedPrgPacket(serialNumber, s.lockGroupId!!)
                .blockingGet()
        } catch (e: Exception) {
            null
        }

        var fullBlockList = ""
        var lockTask: String
        val lockKeyFound: Boolean
        val readLogs: Boolean
        if( cachedPacket != null ) {
            // Bit value 2 of this mask enables the log read below.
            val keyFlags = cachedPacket.requestTypeMask!!
            var lastPacketRequest = Double.MIN_VALUE
            try {
                // The key packet's timestamp, not the cached packet's, sets the age; an unparsable
                // value leaves Double.MIN_VALUE, so the age is the full lock time and a fresh
                // request is made.
                lastPacketRequest = s.keyPacket!!.timeStamp!!.toDouble()
            } catch (nfe: NumberFormatException) {

            }
            // Lock time counts seconds from 2007-01-01 UTC; a request made within a day is reused.
            if ((System.currentTimeMillis() / 1000L - 1167609600L - lastPacketRequest) < 86400.0) {
                lockTask = cachedPacket.packetData!!
            } else {
                // Fetching fresh packets needs a server session; a failure leaves the lock task
                // empty.
                val syncSession = try {
                    credentialService.getSession(s.lockGroupId!!, pushNotificationData)
                        .blockingGet()
                } catch (e: Exception) {
                    e.message
                    null
                }
                if (syncSession != null) {
                    val requestedPackets = ArrayList<String>()
                    requestedPackets.add(s.lockInfo!!.serialNumber.toString())
                    val packetRequest = GetLockProgrammingPacketsRequest(requestedPackets)
                    lockTask = ""
                    try {
                        val response = credentialService.getLockProgrammingPackets(syncSession.baseUrl, syncSession.sessionId, packetRequest)
                            .blockingGet()

                        if (response != null) {
                            // Only tasks for this lock's serial count; with several matches the
                            // last one is sent.
                            for (task in response.cachedLockTaskList) {
                                if (serialNumber == task.lockSerialNumber) {
                                    lockTask = task.packetData
                                }
                            }
                            // The session is closed only after a non-null response; an exception
                            // after a task matched keeps that task.
                            credentialService.killSession(syncSession.sessionId, syncSession.baseUrl)
                                .blockingAwait()
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                } else {
                    lockTask = ""
                }
            }
            // True whenever a cached packet exists, even if no task is sent; sendPacket then
            // deletes the cache once the lock acknowledges.
            lockKeyFound = true
            readLogs = (keyFlags and 2) != 0
        } else {
            lockTask = ""
            lockKeyFound = false
            readLogs = false
        }

        // Not wrapped in try, so a failure here fails the whole sync stage.
        val lockEntries = credentialService.getLockGroupProgrammingPackets(s.lockGroupId!!)
            .blockingGet()
        val blockListData = LockProtocol.blockList(lockEntries)
        val blockListCandidate = blockListData.fullBlockList
        val blockListVersion = blockListData.fullBlockListVersion
        var blockListIncrement = blockListData.blockListIncrement
        val blockListSubVersion = blockListData.blockListIncrementVersionTo
        val incrementBaseVersion = blockListData.blockListIncrementVersionFrom
        val blockListId = blockListData.blockListZoneId
        val logPacketRead = blockListData.logPacketRead

        if (s.lockInfo!!.iLoqPacketType.toInt() == 0) {
            // For type 0 the server version is the main version shifted 16 bits ORed with the
            // subversion: version 3 with subversion 5 gives 196613, so a lock reporting 196612
            // gets the full list and increment, one at 196613 gets neither.
            if (s.mutualDataResponse!!.blockListVersion < ((blockListVersion shl 16) or blockListSubVersion)) {
                fullBlockList = blockListCandidate
            } else {
                blockListIncrement = ""
            }
        } else if (s.lockInfo!!.iLoqPacketType.toInt() != 1) {
            // For types other than 0 and 1 the full list is always sent and the increment is kept
            // as built.
            fullBlockList = blockListCandidate
        } else {
            // For type 1 nothing is sent unless the lock's zone matches the block list's zone and
            // the lock reports an older version.
            if (s.mutualDataResponse!!.phoneKeyZone == blockListId) {
                if (s.mutualDataResponse!!.blockListVersion < blockListVersion) {
                    // The increment is kept only if it starts from the full list's version: with
                    // full version 5, an increment from 5 is sent after the list, one from 4 is
                    // dropped.
                    if (incrementBaseVersion != blockListVersion) {
                        blockListIncrement = ""
                    }
                    fullBlockList = blockListCandidate
                } else {
                    blockListIncrement = ""
                }
            } else {
                blockListIncrement = ""
            }
        }

        // Each packet is sent synchronously, so the lock acknowledges one before the next is
        // written.
        if (fullBlockList.isNotEmpty()) {
            val bytes = AesHexCipher.decodeHex(fullBlockList)
            Completable.create { emitter -> sendPacket(bytes, s, lockKeyFound, emitter) }
                .blockingAwait()
        }
        if (blockListIncrement.isNotEmpty()) {
            val bytes = AesHexCipher.decodeHex(blockListIncrement)
            Completable.create { emitter -> sendPacket(bytes, s, lockKeyFound, emitter) }
                .blockingAwait()
        }
        if (lockTask.isNotEmpty()) {
            val bytes = AesHexCipher.decodeHex(lockTask)
            Completable.create { emitter -> sendPacket(bytes, s, lockKeyFound, emitter) }
                .blockingAwait()
        }
        // The log read needs both the cached packet's flag and a non-empty log packet from the
        // block list data.
        if (readLogs && logPacketRead.isNotEmpty()) {
            val bytes = AesHexCipher.decodeHex(logPacketRead)
            Completable.create { emitter -> sendPacket(bytes, s, lockKeyFound, emitter) }
                .blockingAwait()
        }
        if (!result.isDisposed) {
            result.onComplete()
        }
    }

    /**
     * Packets of 10 bytes or fewer are skipped and the emitter completes at once.
     */
    private fun sendPacket(
        bytesToSend: ByteArray,
        s: LockCommunicationsSession,
        lockKeyFound: Boolean,
        result: CompletableEmitter
    ) {
        if (bytesToSend.size > 10) {
            // Wrapped as command 0x82 with the session id from the mutual data request.
            val commandWrapper = LockProtocol.wrap(bytesToSend, 0x82.toByte(), s.mutualDataRequest!!.sessionId)
            lockCommunicationsImpl.writeChunks(commandWrapper)
                .blockingAwait()
            var stop = false
            // Read responses until the lock acknowledges the packet.
            while (!stop) {
                val bytes = lockCommunicationsImpl.readData().blockingGet()
                var command = -1
                var data: ByteArray? = null
                // Replies of 2 bytes or fewer have no command byte, leave data null and the loop
                // reads again.
                if (bytes.size > 2) {
                    command = bytes[2].toInt() and 0xff
                    data = LockProtocol.unwrap(bytes)
                }
                if (data != null) {
                    val singleLogPacket = AesHexCipher.toHex(data)
                    // Command 44 replies are saved as log type 3 and reading goes on; only command
                    // 130 ends the loop.
                    if (command == 44) {
                        if (singleLogPacket.length > 5) {
                            saveLockLog(singleLogPacket, s.lockGroupId!!, "3")
                                .blockingAwait()
                        }
                    } else if (command == 130) {
                        // Command 130 equals the 0x82 byte the packet was sent with; its reply is
                        // saved as log type 2 and, with a cached packet present, deletes that
                        // cache, both only when the hex is over five characters long.
                        stop = true
                        if (singleLogPacket.length > 5) {
                            saveLockLog(singleLogPacket, s.lockGroupId!!, "2")
                                .blockingAwait()
                            if (lockKeyFound) {
                                credentialService.deleteCachedPrgPacket(s.lockInfo!!.serialNumber.toString(), s.lockGroupId!!)
                                    .blockingAwait()
                            }
                        }
                    }
                }
            }
        }
        if (!result.isDisposed) {
            result.onComplete()
        }
    }

    /**
     * Builds the opening message from the decoded key packet and session, wraps it as command 0x86
     * and writes it without reading a reply.
     */
    private fun sendSessionKeyMessage(s: LockCommunicationsSession, result: CompletableEmitter) {
        val credential = s.keyPacket!!
        val data = LockProtocol.openingMessage(AesHexCipher.decodeHex(credential.packetData!!), s)
        val completeMessage = LockProtocol.wrap(data, 0x86.toByte(), s.mutualDataRequest!!.sessionId)
        lockCommunicationsImpl.writeChunks(completeMessage)
            .blockingAwait()
        if ( !result.isDisposed ) {
            result.onComplete()
        }
    }

    /**
     * Reads replies until one with command 0x85 arrives or a reply fails; lockAnswer gets the last
     * status and singleLogPacket the last valid reply as hex.
     */
    private fun finalizeLockOpening(s: LockCommunicationsSession, result: SingleEmitter<LockCommunicationsSession>) {
        var status = -1
        var lastValidResponse = ""
        var onlineCheckResult = 0

        var stop = false
        while (!stop) {
            var bytes = lockCommunicationsImpl.readData().blockingGet()

            var command = -1
            var data: ByteArray? = null

            if (bytes.size > 2) {
                command = (bytes[2]).toInt() and 0xff
                data = LockProtocol.unwrap(bytes)
            }

            // A 0x87 reply triggers verifyOnlineState, which itself writes to the lock and reads
            // its reply before this loop continues.
            if (command == 0x87) {
                onlineCheckResult = Single.create<Int> { e -> verifyOnlineState(s, e) }
                    .blockingGet()

                // After a passed check a new reply is read and handled in place of the 0x87 one;
                // it keeps the previous values if it is too short.
                if( onlineCheckResult == 0 ) {
                    bytes = lockCommunicationsImpl.readData().blockingGet()

                    if (bytes.size > 2) {
                        command = (bytes[2]).toInt() and 0xff
                        data = LockProtocol.unwrap(bytes)
                    }
                }
            }

            // A nonzero online result ends the loop with that result (1 or 2) as the status, which
            // toResult maps to the online-check failures; a response that cannot be unwrapped ends
            // it with -1, a failed opening.
            if( onlineCheckResult == 0 && data != null ) {
                // A reply of 47 bytes or fewer has no status field and ends the opening as failed.
                if (data.size <= 47) {
                    stop = true
                    status = -1
                    continue
                }
                // Each longer reply overwrites status and lastValidResponse, so the 0x85 reply
                // sets the final values.
                status = KeyUpdaterUtils.getMessageLength(data[47], data[46])
                lastValidResponse = AesHexCipher.toHex(data)
                if (command == 0x85) {
                    stop = true
                }
                continue
            }

            stop = true
            // A nonzero online code is kept as the status, so after one failed check the loop ends
            // without reading more.
            status = if (onlineCheckResult == 0) -1 else onlineCheckResult
        }

        // toResult reads this status, and logLastResponse reads singleLogPacket.
        s.lockAnswer = status
        s.singleLogPacket = lastValidResponse

        if (!result.isDisposed) {
            result.onSuccess(s)
        }
    }

    /**
     * Emits 0 when the lock accepts the online data, 1 when the server gives no valid data or the
     * lock does not accept it, and 2 when a server call throws.
     */
    private fun verifyOnlineState(s: LockCommunicationsSession, result: SingleEmitter<Int>) {
        val keyPacket = s.keyPacket!!.lnKeyId
        var respCode: Int
        var onlineData: String? = null
        try {
            val response = credentialService.getSession(s.lockGroupId!!, pushNotificationData)
                .blockingGet()
            if( response != null ) {
                val verifyResponse = credentialService.getKeyValidity(keyPacket!!, response.baseUrl, response.sessionId)
                    .blockingGet()

                if (verifyResponse != null && verifyResponse.valid) {
                    onlineData = verifyResponse.packetData
                }
                credentialService.killSession(response.sessionId, response.baseUrl)
                    .blockingAwait()
            }
            // 1 is the default after a successful server exchange; only the lock's own reply below
            // can turn it into 0.
            respCode = 1
        } catch (e: Exception) {
            e.message
            // If the exception came after valid data was received, onlineData is already set, so
            // the lock exchange below can still replace this 2.
            respCode = 2
        }

        // The server data is wrapped as command 0x87 and written to the lock, whose reply decides
        // the code.
        if (onlineData != null) {

            val online = AesHexCipher.decodeHex(onlineData)
            val onlineBytes = LockProtocol.wrap(online, 0x87.toByte(), s.mutualDataRequest!!.sessionId)
            lockCommunicationsImpl.writeChunks(onlineBytes)
                .blockingAwait()

            val bytes = lockCommunicationsImpl.readData().blockingGet()
            // A reply that cannot be unwrapped or has 14 bytes or fewer keeps the code 1.
            if (bytes.size >= 2) {
                val data = LockProtocol.unwrap(bytes)

                if( data != null && data.size > 14 ) {
                    // The two bytes at indexes 13 and 14 form the return code; only 0 passes the
                    // check.
                    val returnCode = KeyUpdaterUtils.getMessageLength(data[14], data[13])
                    respCode = if (returnCode == 0) 0 else 1
                }
            } else {
                respCode = 1
            }
        }

        if (!result.isDisposed) {
            result.onSuccess(respCode)
        }
    }

    /**
     * Log types used are 1 for the final response, 2 for a packet acknowledgment and 3 for
     * intermediate command 44 replies.
     */
    private fun saveLockLog(logData: String, logLockGroupId: String, logType: String): Completable {
        // The timestamp is Unix seconds, unlike the lock-time seconds used in syncLockData.
        val timestamp = (System.currentTimeMillis() / 1000L).toString()
        return credentialService.ackToServer(
            LockLogEntry(timestamp, logType, 0, logData.lowercase(Locale.ROOT), logLockGroupId)
        )
    }
}
