/*
 * Runs one key update session. It reads the server URL and customer code from the key, opens a
 * server connection with them, then passes each server message to the key and each key reply back
 * to the server. The connection drives the session through the listener callbacks, which run after
 * updateKeyPacket has returned. The session's end is collected in updatePublisher, and its
 * terminal event is forwarded to updateKeyPacketPublisher, the Completable given to the caller.
 * The last non-OK programming status seen in any key reply decides whether the server's end of
 * jobs counts as success.
 */
package com.evraren.mobile.keyupdater

import android.util.Log
import android.webkit.URLUtil
import com.evraren.mobile.keyupdater.api.ServerConnectionInterface
import com.evraren.mobile.keyupdater.api.ServerConnectionListener
import com.evraren.mobile.keyupdater.command.KeyUpdaterCommands
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.CompletableSubject
import io.reactivex.rxjava3.subjects.PublishSubject

private const val TAG = "K5KeyUpdater"

/**
 * Command codes written to the key by readDeviceUpdateData: the first reads the server URL and the
 * second reads the customer code.
 */
private const val GET_SERVER_URL_COMMAND = "8a002015"
private const val GET_CUSTOMER_CODE_COMMAND = "8c002015"

/**
 * Key I/O is subscribed on processScheduler and results are observed on androidScheduler. A
 * CompletableSubject terminates only once, so each instance serves a single update.
 */
class K5KeyUpdater(private val keyUpdaterCommands: KeyUpdaterCommands, private val serverConnection: ServerConnectionInterface, private val processScheduler: Scheduler, private val androidScheduler: Scheduler, private val updateKeyPacketPublisher: CompletableSubject): KeyUpdater(), ServerConnectionListener {

    /**
     * Its events are only pushed through the guarded helpers, which drop them while nothing
     * observes it or after it has terminated.
     */
    private val updatePublisher =  PublishSubject.create<String>()

    /**
     * Reading starts as soon as this method is called, not when the result is subscribed to.
     * Because the returned value is the subject, a late subscriber still receives its terminal
     * event.
     */
    override fun updateKeyPacket(): Completable {
        return readDeviceUpdateData()
            .subscribeOn(processScheduler)
            .observeOn(androidScheduler)
            .subscribe({ updateData ->
                Log.d(TAG, "readDeviceUpdateData OK: $updateData")
                // The outcome of the server session is forwarded to the returned completable
                updatePublisher
                    .observeOn(androidScheduler)
                    .subscribe({
                        Log.d(TAG, "updateKeyPacket: updatePublisher onNext: $it")
                    }, { e ->
                        Log.d(TAG, "updateKeyPacket: updatePublisher onError: ${e.message}")
                        updateKeyPacketPublisher.onError(e)
                    }, {
                        Log.d(TAG, "updateKeyPacket: updatePublisher onComplete")
                        updateKeyPacketPublisher.onComplete()
                    })
                // This must run after the subscription above. Otherwise the guarded helpers would
                // drop every event, since updatePublisher would have no observers yet.
                handleDeviceUpdateData(updateData)
            }) { e ->
                Log.d(TAG, "updateKeyPacket onError: ${e.message}")
                // A failed write check, read or parse fails the update before any server
                // connection is made.
                updateKeyPacketPublisher.onError(e)
            }
            .run { updateKeyPacketPublisher }
    }

    /**
     * The key's reply is encoded and sent to the server, and its programming status is then
     * recorded for the final outcome.
     */
    override fun onServerHasDataAvailable(serverData: String) {
        Log.d(TAG, "onServerHasDataAvailable: RECEIVED: $serverData")
        keyUpdaterCommands.writeByteArrayListAndReadData(KeyUpdaterUtils.getDataFromServer(serverData))
            .subscribeOn(processScheduler)
            .observeOn(androidScheduler)
            .subscribe({ sendData ->
                val sendDataStr = KeyUpdaterUtils.getDataToServer(sendData)
                updatePublisherOnNext(sendDataStr)
                Log.d(TAG, "onServerHasDataAvailable: SEND: $sendDataStr")
                serverConnection.sendDataFromGateWayAppToServer(sendDataStr)
                setKeyProgrammingStatus(sendData)
            },{ e ->
                serverConnection.close()
                updatePublisherOnError(e)
                Log.d(TAG, "onServerHasDataAvailable: FAILED!", e)
            }, {
                Log.d(TAG, "onServerHasDataAvailable: COMPLETED!")
            })
    }

    /**
     * Only non-OK values ever overwrite this field. For replies OK, MEMORY_FULL, OK it stays
     * MEMORY_FULL, so the session ends with ProgrammedStatusMemoryFullException.
     */
    private var programStatus: KeyProgrammingStatus = KeyProgrammingStatus.PROGRAMMED_STATUS_OK

    /**
     * This is the normal end of a session: the connection is closed, then the session completes or
     * fails according to programStatus.
     */
    override fun onServerHasNoMoreJobs() {
        serverConnection.close()
        updatePublisherOnComplete()
    }

    /**
     * Both connection callbacks raise NetworkNotAvailableException, which the caller reports as
     * RESULT_NETWORK_NOT_AVAILABLE.
     */
    override fun onServerConnectionClosed() {
        updatePublisherOnError(NetworkNotAvailableException("Connection closed by peer."))
    }

    override fun onServerConnectionFailed() {
        updatePublisherOnError(NetworkNotAvailableException("Network not available."))
    }


    private fun handleDeviceUpdateData(updateData: UpdateData) {
        // URLUtil.isNetworkUrl accepts only http and https URLs. Any other value fails
        // updateKeyPacketPublisher directly, and no connection is started.
        if (URLUtil.isNetworkUrl(updateData.serverUrl)) {
            serverConnection.startServerConnection(this, updateData.serverUrl, updateData.customerCode)
        } else {
            updateKeyPacketPublisher.onError(FactoryStateKeyException("Url read from the key is invalid. Maybe factory state key is tried to update."))
        }
    }

    /**
     * The customer code read sits inside flatMap, so it is only subscribed after the URL reply has
     * arrived. Both replies are then parsed together.
     */
    private fun readDeviceUpdateData(): Single<UpdateData> {
        return keyUpdaterCommands.checkPtWritePossible()
            .andThen(keyUpdaterCommands.writeByteArrayAndReadData(KeyUpdaterUtils.createGetCommandMessage(GET_SERVER_URL_COMMAND, 1)))
            .flatMap { serverUrlData ->
                Single.just(serverUrlData).zipWith(keyUpdaterCommands.writeByteArrayAndReadData(KeyUpdaterUtils.createGetCommandMessage(GET_CUSTOMER_CODE_COMMAND, 2))) { urlData, customerCodeData ->
                    Pair(urlData, customerCodeData)
                }
            }
            .flatMap { data ->
                Single.just(KeyUpdaterUtils.parseUpdateData(data.first, data.second))
            }.doOnError {
                Log.d(TAG, "openLock: FAILED!", it)
            }
    }

    data class UpdateData(val serverUrl: String, val customerCode: String)

    /**
     * The guard makes a terminal event after an earlier one a no-op, so whichever of completion or
     * error comes first decides the result.
     */
    private fun updatePublisherOnComplete() {
        if (
            !updatePublisher.hasObservers() ||
            updatePublisher.hasThrowable() ||
            updatePublisher.hasComplete()
        ) return

        /**
         * A non-OK status turns the server's normal finish into an error with a matching
         * exception.
         */
        when(programStatus) {
            KeyProgrammingStatus.PROGRAMMED_STATUS_OK -> {
                updatePublisher.onComplete()
            }
            KeyProgrammingStatus.PROGRAMMED_STATUS_GENERAL_FAIL -> {
                updatePublisherOnError(ProgrammedStatusGeneralFailException("Key programming failed."))
            }
            KeyProgrammingStatus.PROGRAMMED_STATUS_MEMORY_FULL -> {
                updatePublisherOnError(ProgrammedStatusMemoryFullException("Key programming failed. Memory full."))
            }
        }
    }

    private fun updatePublisherOnError(error: Throwable) {
        if (
            !updatePublisher.hasObservers() ||
            updatePublisher.hasThrowable() ||
            updatePublisher.hasComplete()
        ) return

        updatePublisher.onError(error)
    }

    private fun updatePublisherOnNext(data: String) {
        if (
            !updatePublisher.hasObservers() ||
            updatePublisher.hasThrowable() ||
            updatePublisher.hasComplete()
        ) return

        updatePublisher.onNext(data)
    }

    /**
     * Each reply is checked, and an OK reply never clears a failure recorded from an earlier
     * reply.
     */
    private fun setKeyProgrammingStatus(data: ByteArray) {
        val keyProgrammingStatus = KeyUpdaterUtils.readKeyProgrammingStatus(data)
        if (keyProgrammingStatus != KeyProgrammingStatus.PROGRAMMED_STATUS_OK) {
            programStatus = keyProgrammingStatus
        }
    }
}
