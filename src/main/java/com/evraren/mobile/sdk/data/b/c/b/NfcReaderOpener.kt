/*
 * Talks to an NFC-A tag through RxJava wrappers: it connects, writes payloads as frames of at most
 * 64 bytes, and sends empty frames to wait for an expected byte, read a reply or read a status
 * byte. Each operation is a cold Completable or Single, so its work runs only when subscribed, and
 * every retry runs the whole task again. All tasks share one NfcA and its timeout, which each task
 * sets before it transceives. As Android requires, connect has to complete before any other
 * exchange, and close ends the session.
 */
package com.evraren.mobile.sdk.data.b.c.b

import android.nfc.tech.NfcA

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.functions.BiFunction

import java.io.IOException
import java.util.concurrent.TimeUnit

import org.reactivestreams.Publisher

class NfcReaderOpener(private val nfca: NfcA) {

    init {
        // The 20 ms timeout is set at construction, and each task sets it again because
        // checkCommand can leave it at 1000 ms.
        nfca.timeout = TIMEOUT
    }

    /**
     * connectAndSignal runs on every subscription, so subscribing twice calls connect twice.
     */
    fun connect(): Completable = Completable.create { emitter -> connectAndSignal(this, emitter) }
    /**
     * An IOException from close is dropped, so teardown never reports it.
     */
    fun close() {
        try {
            nfca.close()
        } catch (ignore: IOException) {
        }
    }

    /**
     * retry(3) gives up to four attempts, and each one resends every frame from the first.
     * delaySubscription wraps the retried source, so the 20 ms delay comes once before the first
     * attempt and the retries follow each other with no pause.
     */
    fun sendSplitData(data: ByteArray): Completable =
            Completable.create { emitter -> sendSplitFrames(this, data, emitter) }
                    .retry(3)
                    .delaySubscription(20, TimeUnit.MILLISECONDS)

    fun sendSessionStart(sessionStartCommand: ByteArray): Completable =
            Completable.create { emitter -> sendSessionStartFrames(this, sessionStartCommand, emitter) }
                    .retry(3)
                    .delaySubscription(20, TimeUnit.MILLISECONDS)

    /**
     * delaySubscription sits inside retryWhen, so every attempt waits delayMs. retryWithDelay then
     * adds 20, 40 and 60 ms before the second, third and fourth attempts. After the fourth failure
     * the last error is passed on.
     */
    fun waitForCommand(expectedCommand: Byte, delayMs: Long): Completable =
            Completable.create { emitter -> checkCommand(expectedCommand, this, emitter) }
                    .delaySubscription(delayMs, TimeUnit.MILLISECONDS)
                    .retryWhen { errors -> retryWithDelay(20, errors) }

    /**
     * Up to four reads. Each read waits 20 ms after subscription, plus a backoff of 20, 40 and
     * then 60 ms from retryReadResponse.
     */
    fun readResponse(): Single<ByteArray> =
            Single.create<ByteArray> { emitter -> readResponseTask(this, emitter) }
                    .delaySubscription(20, TimeUnit.MILLISECONDS)
                    .retryWhen { errors -> retryReadResponse(errors) }

    /**
     * Up to four reads. Each read waits 100 ms after subscription, plus a backoff of 50, 100 and
     * then 150 ms. A first byte outside 3 to 5 also counts as a failed read.
     */
    fun readStatus(): Single<Byte> =
            Single.create<Byte> { emitter -> readStatusTask(this, emitter) }
                    .delaySubscription(100, TimeUnit.MILLISECONDS)
                    .retryWhen { errors -> retryReadStatus(errors) }
                    // Opening status not available
                    .onErrorReturnItem(6.toByte())

    private companion object {

        // Transceive timeout in milliseconds, used for every exchange except waiting for command
        // 0x01.
        private const val TIMEOUT = 20

        private fun connectAndSignal(owner: NfcReaderOpener, emitter: CompletableEmitter) {
            try {
                owner.nfca.connect()
                emitter.onComplete()
            } catch (e: IOException) {
                emitter.onError(e)
            }
        }

        private fun sendSplitFrames(owner: NfcReaderOpener, data: ByteArray, emitter: CompletableEmitter) {
            owner.nfca.timeout = TIMEOUT
            // The 61-byte chunks keep each frame, with its 3-byte header, at most 64 bytes. For
            // example, 130 bytes split into 61, 61 and 8 and go out as segments 1, 2 and 3. Empty
            // data gives no frames, so the task completes without any transceive.
            val frames = data.asList().chunked(61) { it.toByteArray() }
            var error: Exception? = null
            for ((segment, frameData) in frames.withIndex()) {
                // Frame header followed by the 1-based segment number
                val command = ByteArray(frameData.size + 3).apply {
                    this[0] = 0xa2.toByte()
                    this[1] = 0x8e.toByte()
                    this[2] = (segment + 1).toByte()
                    System.arraycopy(frameData, 0, this, 3, frameData.size)
                }
                try {
                    owner.nfca.transceive(command)
                } catch (e: IOException) {
                    // A lost tag (TagLostException) fails the send too, which retry then starts
                    // again from the first frame
                    error = e
                    break
                }
            }
            if (error != null) {
                emitter.onError(error)
            } else {
                emitter.onComplete()
            }
        }

        private fun sendSessionStartFrames(owner: NfcReaderOpener, sessionStartCommand: ByteArray, emitter: CompletableEmitter) {
            owner.nfca.timeout = TIMEOUT
            // Here the chunks are 62 bytes and the header is 2 bytes, so frames are again at most
            // 64 bytes, but they carry no segment number.
            val frames = sessionStartCommand.asList().chunked(62) { it.toByteArray() }
            var error: Exception? = null

            for (frameData in frames) {
                val command = ByteArray(frameData.size + 2).apply {
                    this[0] = 0xa2.toByte()
                    this[1] = 0x8e.toByte()
                    System.arraycopy(frameData, 0, this, 2, frameData.size)
                }
                try {
                    owner.nfca.transceive(command)
                } catch (e: IOException) {
                    // A lost tag (TagLostException) fails the send too, which retry then starts
                    // again from the first frame
                    error = e
                    break
                }
            }

            if( error != null){
                emitter.onError(error)
            } else {
                emitter.onComplete()
            }
        }

        private fun checkCommand(expectedCommand: Byte, owner: NfcReaderOpener, emitter: CompletableEmitter) {
            try {
                // Waiting for 0x01 uses 1000 ms per attempt instead of 20 ms. The timeout stays at
                // 1000 until a later task sets it again.
                if (expectedCommand == 0x01.toByte()) {
                    owner.nfca.timeout = 1000
                } else {
                    owner.nfca.timeout = TIMEOUT
                }
                // An empty frame is sent and the reply's first byte is compared. An empty reply
                // makes response[0] throw, Completable.create turns that into an error, and the
                // error leads to a retry.
                val response = owner.nfca.transceive(byteArrayOf())
                if (response[0] == expectedCommand) {
                    emitter.onComplete()
                } else {
                    emitter.onError(Exception("Wanted command not available."))
                }
            } catch (e: IOException) {
                emitter.onError(e)
            }
        }

        private fun retryWithDelay(delayMs: Long, errors: Flowable<Throwable>): Publisher<*> {
            // Each error is paired with a count from 1 to 4. Counts 1 to 3 become timers of
            // delayMs times the count, and each timer's emission starts the next attempt. Count 4
            // rethrows the error. With delayMs 20 the waits are 20, 40 and 60 ms.
            return errors
                    .zipWith(Flowable.range(1, 4), BiFunction { e: Throwable, retryCount: Int ->
                        retryAttempt(e, retryCount)
                    })
                    .flatMap { retryCount -> retryDelay(delayMs, retryCount) }
        }

        // Throwing inside the zip function fails the retry signal stream, and retryWhen passes
        // that error downstream as the final result.
        private fun retryAttempt(e: Throwable, retryCount: Int): Int {
            if (retryCount > 3) {
                throw e
            }
            return retryCount
        }

        private fun retryDelay(delayMs: Long, retryCount: Int): Publisher<Long> {
            return Flowable.timer(delayMs * retryCount, TimeUnit.MILLISECONDS)
        }

        private fun readResponseTask(owner: NfcReaderOpener, emitter: SingleEmitter<ByteArray>) {
            try {
                owner.nfca.timeout = TIMEOUT
                val response = owner.nfca.transceive(byteArrayOf())
                emitter.onSuccess(response)
            } catch (e: IOException) {
                emitter.onError(e)
            }
        }

        private fun retryReadResponse(errors: Flowable<Throwable>): Publisher<*> {
            // Same scheme as retryWithDelay, with a fixed 20 ms step.
            return errors.zipWith(Flowable.range(1, 4), BiFunction { e: Throwable, i: Int -> retryCheckRead(e, i) })
                    .flatMap { i -> retryDelayRead(i) }
        }

        private fun retryCheckRead(e: Throwable, i: Int): Int {
            if (i > 3) {
                throw e
            }
            return i
        }

        private fun retryDelayRead(i: Int): Publisher<Long> {
            return Flowable.timer(i * 20L, TimeUnit.MILLISECONDS)
        }

        private fun readStatusTask(owner: NfcReaderOpener, emitter: SingleEmitter<Byte>) {
            try {
                owner.nfca.timeout = TIMEOUT
                val response = owner.nfca.transceive(byteArrayOf())
                // Only status bytes 3, 4 and 5 are accepted. Any other first byte becomes an
                // error, so readStatus retries.
                if (response[0] == 3.toByte() || response[0] == 4.toByte() || response[0] == 5.toByte()) {
                    emitter.onSuccess(response[0])
                } else {
                    emitter.onError(Exception("Lock opening status not available."))
                }
            } catch (e: IOException) {
                emitter.onError(e)
            }
        }

        private fun retryReadStatus(errors: Flowable<Throwable>): Publisher<*> {
            // Same scheme with a 50 ms step: 50, 100 and 150 ms before the second, third and
            // fourth read.
            return errors.zipWith(Flowable.range(1, 4), BiFunction { e: Throwable, i: Int -> retryCheckStatus(e, i) })
                    .flatMap { i -> retryDelayStatus(i) }
        }

        private fun retryCheckStatus(e: Throwable, i: Int): Int {
            if (i > 3) {
                throw e
            }
            return i
        }

        private fun retryDelayStatus(i: Int): Publisher<Long> {
            return Flowable.timer(i * 50L, TimeUnit.MILLISECONDS)
        }
    }
}
