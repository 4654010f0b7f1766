/*
 * Runs one lock-opening exchange with an NFC reader as a single Rx chain that ends in a
 * LockOpeningResultData rather than an error. Lock groups are loaded and checked first. The reader
 * is then connected and sent a session start built from the stored imei. Its request package is
 * parsed to pick the matching stored key, which is sent back in split form, and the reader's
 * status byte is mapped to a result. Failures are mapped by exception type in toErrorResult, and
 * the lockGroups and lockGroupId fields carry state between the steps of a run.
 */
package com.evraren.mobile.sdk.data.b.c

import android.content.Context
import com.evraren.mobile.sdk.data.IloqMobileApiResult
import com.evraren.mobile.sdk.data.b.LockOperation
import com.evraren.mobile.sdk.data.b.LockOperation.KeyExpiredException
import com.evraren.mobile.sdk.data.b.LockOperation.NoKeyFoundException
import com.evraren.mobile.sdk.data.b.LockOperation.NoKeysException
import com.evraren.mobile.sdk.data.b.LockOperation.TimeChangedException
import com.evraren.mobile.sdk.data.b.c.b.NfcReaderOpener
import com.evraren.mobile.sdk.data.credentials.credential.CredentialService
import com.evraren.mobile.sdk.data.database.entity.KeyPacket as LockKey
import com.evraren.mobile.sdk.data.database.entity.LockGroup
import com.evraren.mobile.sdk.e.NfcReaderSource
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleSource

class NfcReaderOpenerService(private val readerCommand: NfcReaderOpener, private val credentialService: CredentialService, context: Context) : LockOperation() {
    private val sharedPreferences = context.getSharedPreferences("iloqSettings", Context.MODE_PRIVATE)
    /**
     * Written only by findKeyForLockGroup and read by both result mappers.
     */
    private var lockGroupId: String? = null
    /**
     * Read once when the service is built, so a later change to the stored value is not seen by
     * this instance.
     */
    private val imei = sharedPreferences.getString("imei", "")
    /**
     * Assigned by loadLockGroups at the start of each openLock run and read by checkKeys and
     * findKeyForLockGroup.
     */
    private lateinit var lockGroups: List<LockGroup>

    fun openLock(): Single<IloqMobileApiResult.LockOpeningResultData> {
        val startTime = System.currentTimeMillis()
        // defer makes checkKeys run after loadLockGroups has assigned lockGroups; building it
        // eagerly would read the field before it is set. The bytes from readResponse pass
        // unchanged through sendStartCommand into pairKeyWithLock, and onErrorReturn turns any
        // failure into a result, so doAfterSuccess closes the reader on failures too.
        return Completable
            .fromCallable(::loadLockGroups)
            .andThen(Completable.defer(::checkKeys))
            .andThen(readerCommand.connect())
            .andThen(readerCommand.sendSessionStart(ReaderPackets.sessionStartCommand(imei)))
            .andThen(readerCommand.waitForCommand(1.toByte(), 300L))
            .andThen(readerCommand.readResponse())
            .flatMap(::sendStartCommand)
            .flatMap(::pairKeyWithLock)
            .flatMapCompletable(::sendKeyPacket)
            .andThen(readerCommand.readStatus())
            .flatMap(::toResult)
            .doOnError(::ignoreError)
            .onErrorReturn(::toErrorResult)
            .doAfterSuccess { onOpenResult(startTime, it) }
    }

    /**
     * No lock groups gives NoKeysException. Otherwise, a false credentialService.isTimeSynced() gives
     * TimeChangedException. Both are turned into results in toErrorResult.
     */
    private fun checkKeys(): CompletableSource {
        return when {
            lockGroups.isEmpty() -> Completable.error(NoKeysException("No lock groups."))
            !credentialService.isTimeSynced() -> Completable.error(TimeChangedException("Wipe keys, time changed."))
            else -> Completable.complete()
        }
    }

    private fun sendStartCommand(it: ByteArray): SingleSource<ByteArray> {
        // Waits for reader command 2 with a limit of 20, then re-emits the bytes it was given, so
        // the package parsed next is the one read before this wait.
        return readerCommand.waitForCommand(2.toByte(), 20L)
            .toSingleDefault(it)
    }

    private fun pairKeyWithLock(it: ByteArray): SingleSource<Pair<ReaderRequestPackageResponse, LockKey>> {
        // Any exception thrown while parsing fails the chain, which toErrorResult reports as
        // RESULT_CONNECTION_FAILURE.
        val request = ReaderPackets.parseRequestPackage(it)
        val first = Single.just(request)
        // The key lookup runs only when zip subscribes, and it blocks the subscribing thread while
        // it fetches keys.
        val second = Single.create<LockKey> { findKeyForLockGroup(request.lockGroupId, it) }
        return Single.zip(first, second, ::pairOf)
    }

    private fun pairOf(t1: ReaderRequestPackageResponse, t2: LockKey) = Pair(t1, t2)

    private fun sendKeyPacket(it: Pair<ReaderRequestPackageResponse, LockKey>): CompletableSource {
        // The found key's packetData and the whole parsed request go to ReaderPackets.keyPacket,
        // which builds the bytes sent back to the reader.
        val keyPacket = ReaderPackets.keyPacket(it.second.packetData, it.first)
        return readerCommand.sendSplitData(keyPacket)
    }

    // Reader status: 3 opened, 4 opening failed, 5 PIN required, anything else unknown
    private fun toResult(it: Byte): Single<IloqMobileApiResult.LockOpeningResultData> {
        return when (it) {
            3.toByte() -> Single.just(
                IloqMobileApiResult.LockOpeningResultData(
                    this.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_OK
                )
            )
            4.toByte() -> Single.just(
                IloqMobileApiResult.LockOpeningResultData(
                    this.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED
                )
            )
            5.toByte() -> Single.just(
                IloqMobileApiResult.LockOpeningResultData(
                    this.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_READER_PIN_REQUIRED
                )
            )
            else -> Single.just(
                IloqMobileApiResult.LockOpeningResultData(
                    this.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_READER_OPENING_STATUS_NOT_AVAILABLE
                )
            )
        }
    }

    /**
     * Errors not listed here, whatever their cause, are reported as RESULT_CONNECTION_FAILURE.
     * lockGroupId stays null if the failure happened before a key was found.
     */
    private fun toErrorResult(it: Throwable): IloqMobileApiResult.LockOpeningResultData {
        return when (it) {
            is TimeChangedException -> IloqMobileApiResult.LockOpeningResultData(
                lockGroupId,
                IloqMobileApiResult.LockOpeningResult.RESULT_TIME_CHANGED
            )
            is NoKeysException -> IloqMobileApiResult.LockOpeningResultData(
                lockGroupId,
                IloqMobileApiResult.LockOpeningResult.RESULT_NO_KEYS
            )
            is NoKeyFoundException -> IloqMobileApiResult.LockOpeningResultData(
                lockGroupId,
                IloqMobileApiResult.LockOpeningResult.RESULT_NO_ACCESS
            )
            is KeyExpiredException -> IloqMobileApiResult.LockOpeningResultData(
                lockGroupId,
                IloqMobileApiResult.LockOpeningResult.RESULT_KEY_EXPIRED
            )
            else -> IloqMobileApiResult.LockOpeningResultData(
                lockGroupId,
                IloqMobileApiResult.LockOpeningResult.RESULT_CONNECTION_FAILURE
            )
        }
    }

    private fun onOpenResult(startTime: Long, it: IloqMobileApiResult.LockOpeningResultData) {
        readerCommand.close()
    }

    /**
     * Takes the first lock group whose id matches and whose key lookup succeeds. If a lookup
     * throws, the loop moves on to the next matching group. lockGroupId is set here so every later
     * result carries it.
     */
    private fun findKeyForLockGroup(lockGroupIdFromReader: String, emitter: SingleEmitter<LockKey>) {
        var key: LockKey? = null
        for (lockGroup in lockGroups) {
            // Stored ids are compared with hyphens removed and case ignored, so a stored "AB-12"
            // matches "ab12" from the reader; a group with a null id gives a null left side and
            // never matches.
            if (lockGroup.lockGroupId?.replace("-", "").equals(lockGroupIdFromReader, ignoreCase = true)) {
                try {
                    key = credentialService.getKeyPacket(lockGroup.lockGroupId!!).blockingGet()
                    // Takes the id from the returned key, not the hyphen-free id sent by the
                    // reader.
                    lockGroupId = key.lockGroupId
                    break
                } catch (e: Exception) {
                }
            }
        }


        if (key != null) {
            // A found key that fails the expiry check on its packet data and time stamp becomes
            // KeyExpiredException, mapped to RESULT_KEY_EXPIRED; lockGroupId is already set by
            // then.
            when (NfcReaderSource.isExpired(key!!.packetData!!, key!!.timeStamp)) {
                true -> emitter.onError(KeyExpiredException("Key is expired, refresh keys!"))
                false -> emitter.onSuccess(key)
            }
        } else {
            // Reached when no group id matches or every matching lookup failed; toErrorResult maps
            // it to RESULT_NO_ACCESS.
            emitter.onError(NoKeyFoundException("No key found for lock group id: $lockGroupIdFromReader"))
        }
    }

    private fun loadLockGroups() {
        try {
            // Any exception from the lookup is swallowed, so this step completes and the chain
            // goes on to checkKeys with lockGroups unchanged.
            this.lockGroups = credentialService.getAllLockGroups().blockingGet()
        } catch (e: Exception) {

        }
    }

    private fun ignoreError(throwable: Throwable) {

    }
}
