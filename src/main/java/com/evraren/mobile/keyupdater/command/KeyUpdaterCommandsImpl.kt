/*
 * Wraps blocking reader calls in RxJava types that run only when subscribed. The check wraps one
 * boolean probe in a Completable, with a start delay and a bounded number of growing retries. Both
 * transfer methods follow one sequence: write the request blocks and wait. They then read a first
 * reply block whose first two bytes give the message length, and gather the remaining blocks into
 * one zero-padded buffer. A trailing acknowledgement block is then read, and a failure there is
 * only logged.
 */
package com.evraren.mobile.keyupdater.command

import android.util.Log
import com.evraren.mobile.keyupdater.KeyUpdaterUtils
import com.evraren.mobile.keyupdater.KeyUpdaterUtils.SRAM_BLOCK_SIZE
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import java.io.IOException
import java.util.concurrent.TimeUnit

private const val TAG = "K5KeyUpdater"

/**
 * Milliseconds waited before each subscription, and again before every retry, since retryWhen
 * resubscribes to the delayed source.
 */
const val DELAY_SUBSCRIPTION_CHECK_PT_WRITE_POSSIBLE_COMMAND = 250L
/**
 * Retries allowed after the first failure, so at most four probes run in total.
 */
const val COMMAND_RETRY_LIMIT = 3
/**
 * Backoff step in milliseconds: retry n waits n times this, that is 50, 100 and 150 ms, on top of
 * the subscription delay.
 */
const val RETRY_DELAY_CHECK_PT_WRITE_POSSIBLE_COMMAND = 50L

/**
 * Each method runs its reader calls synchronously inside its create block, on the subscribing
 * thread; the delaySubscription in the check moves that probe onto RxJava's computation scheduler.
 */
class KeyUpdaterCommandsImpl(val reader: I2C_Enabled_Commands) : KeyUpdaterCommands {

    /**
     * A false result and an IOException both count as failures; errors are zipped with attempts 1
     * to 4, attempts 1 to 3 schedule a delayed resubscription, and the fourth failure rethrows its
     * error, ending the Completable with it.
     */
    override fun checkPtWritePossible(): Completable {
        return Completable.create { emitter ->
            try {
                val result: Boolean = reader.checkPTwritePossible()
                Log.d(TAG, "checkPTwritePossible CHECK OK: $result")
                when (result) {
                    true -> emitter.onComplete()
                    else -> emitter.onError(Exception("Pt write not possible."))
                }
            } catch (e: IOException) {
                Log.d(TAG, "checkPTwritePossible FAILED: ${e.message}")
                emitter.onError(e)
            }
        }
                .delaySubscription(DELAY_SUBSCRIPTION_CHECK_PT_WRITE_POSSIBLE_COMMAND, TimeUnit.MILLISECONDS)
                .retryWhen { errors ->
                    errors
                            .zipWith(
                                    Flowable.range(1, COMMAND_RETRY_LIMIT + 1),
                                    BiFunction { error: Throwable, attempt: Int ->
                                        if (attempt > COMMAND_RETRY_LIMIT) throw error
                                        Log.d(TAG, "checkPTwritePossible RETRY: $attempt")
                                        attempt
                                    }
                            )
                            .flatMap { Flowable.timer(it * RETRY_DELAY_CHECK_PT_WRITE_POSSIBLE_COMMAND, TimeUnit.MILLISECONDS) }
                }
    }

    /**
     * Returns only the assembled reply; the acknowledgement block is read but dropped, whereas the
     * list variant emits it.
     */
    override fun writeByteArrayAndReadData(bytesToSend: ByteArray): Single<ByteArray> {
        return Single.create<ByteArray> { emitter ->
            try {
                reader.waitforI2Cread(200)
                reader.writeSRAMBlock(bytesToSend)

                var data: ByteArray
                reader.waitforI2Cwrite(1500)

                run {
                    data = reader.readSRAMBlock()
                    // Fewer than two bytes cannot hold the length header, so this is failed as an
                    // IOException.
                    if (data.size < 2) throw IOException("SRAM block too short: ${data.size}")
                    val msb = data[0]
                    val lsb = data[1]
                    val totallength = KeyUpdaterUtils.getMessageLength(msb, lsb)
                    // Block count is ceil(length / 2 / block size), at least one; for example,
                    // with a 64-byte block and a length of 300, 150 / 64 gives 3 blocks, so two
                    // more reads follow.
                    val blocks = Math.ceil(totallength / 2 / SRAM_BLOCK_SIZE.toDouble()).toInt().coerceAtLeast(1)
                    val result = ByteArray(blocks * SRAM_BLOCK_SIZE)
                    // Each read contributes at most one block, and a short read leaves zeros; the
                    // buffer is sized in whole blocks, so it can run past the message.
                    System.arraycopy(data, 0, result, 0, minOf(data.size, SRAM_BLOCK_SIZE))
                    for (i in 1..(blocks - 1)) {
                        reader.waitforI2Cwrite(1500)
                        data = reader.readSRAMBlock()
                        System.arraycopy(data, 0, result, i * SRAM_BLOCK_SIZE, minOf(data.size, SRAM_BLOCK_SIZE))
                    }
                    data = result
                }

                // Read the trailing acknowledgement block; a failure here is only logged.
                try {
                    reader.waitforI2Cwrite(1500)
                    reader.readSRAMBlock()
                } catch (e: Exception) {
                    Log.d("K5KeyUpdater", "readSRAMBlock ACK FAILED: ${e.message}")
                }
                emitter.onSuccess(data)
            } catch (ioe: IOException) {
                Log.d("K5KeyUpdater", "readSRAMBlock FAILED: ${ioe.message}")
                emitter.onError(ioe)
            }
        }
    }

    /**
     * Emits the assembled reply, then the raw acknowledgement block if it can be read, then
     * completes; each request array is zero-padded to one block and must not exceed the block
     * size, or the copy throws.
     */
    override fun writeByteArrayListAndReadData(bytesToSendList: List<ByteArray>): Observable<ByteArray> {
        return Observable.create<ByteArray> { emitter ->
            try {
                bytesToSendList.forEach { bytesToSend ->
                    val buffer = ByteArray(SRAM_BLOCK_SIZE)
                    System.arraycopy(bytesToSend, 0, buffer, 0, bytesToSend.size)
                    reader.waitforI2Cread(200)
                    reader.writeSRAMBlock(buffer)
                }

                val data: ByteArray

                reader.waitforI2Cwrite(1500)

                run {
                    data = reader.readSRAMBlock()
                    if (data.size < 2) throw IOException("SRAM block too short: ${data.size}")
                    val msb = data[0]
                    val lsb = data[1]
                    val totallength = KeyUpdaterUtils.getMessageLength(msb, lsb)
                    val blocks = Math.ceil(totallength / 2 / SRAM_BLOCK_SIZE.toDouble()).toInt().coerceAtLeast(1)
                    val result = ByteArray(blocks * SRAM_BLOCK_SIZE)
                    System.arraycopy(data, 0, result, 0, minOf(data.size, SRAM_BLOCK_SIZE))
                    for (i in 1..(blocks - 1)) {
                        reader.waitforI2Cwrite(1500)
                        val dataPart = reader.readSRAMBlock()
                        System.arraycopy(dataPart, 0, result, i * SRAM_BLOCK_SIZE, minOf(dataPart.size, SRAM_BLOCK_SIZE))
                    }
                    // Emitted before the acknowledgement read, so a subscriber still gets the
                    // reply when that read fails.
                    emitter.onNext(result)
                }

                try {
                    reader.waitforI2Cwrite(1500)
                    // Second item; if this read fails, only the log line marks its absence before
                    // completion.
                    emitter.onNext(reader.readSRAMBlock())
                } catch (e: Exception) {
                    Log.d("K5KeyUpdater", "readSRAMBlock ACK FAILED: ${e.message}")
                }
                emitter.onComplete()
            } catch (ioe: IOException) {
                Log.d("K5KeyUpdater", "readSRAMBlock FAILED: ${ioe.message}")
                emitter.onError(ioe)
            }
        }
    }
}
