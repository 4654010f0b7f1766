/*
 * Wraps a low-level I2C_Enabled_Commands reader in RxJava types to exchange data with a tag
 * through its SRAM block. connect acts at call time, while the other methods build lazy
 * Completables and Singles whose reader calls run only on subscription. Requests go out as one
 * block through sendData or as several through writeChunks, and readData rebuilds a multi-block
 * response from its length header. readData also reports progress to the optional PublishSubject
 * and completes it after a successful read.
 */
package com.evraren.mobile.sdk.data.b.a

import android.nfc.FormatException

import com.evraren.mobile.keyupdater.KeyUpdaterUtils
import com.evraren.mobile.keyupdater.command.DELAY_SUBSCRIPTION_CHECK_PT_WRITE_POSSIBLE_COMMAND
import com.evraren.mobile.keyupdater.command.I2C_Enabled_Commands
import com.evraren.mobile.keyupdater.command.RETRY_DELAY_CHECK_PT_WRITE_POSSIBLE_COMMAND

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.subjects.PublishSubject

import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * When progressSubject is null, readData reports no progress at all.
 */
class NfcTagWriter(
    private val reader: I2C_Enabled_Commands,
    private val progressSubject: PublishSubject<Int>?
) {

    /**
     * Connects the reader
     */
    fun connect(): Completable {
        // reader.connect() runs as soon as connect is called, not on subscription. Any exception
        // is replaced by an IllegalStateException, so the original cause is not passed on.
        return try {
            reader.connect()
            Completable.complete()
        } catch (e: Exception) {
            Completable.error(IllegalStateException("Nfc reader cannot be connected."))
        }
    }

    /**
     * Checks that PT write is possible, retrying on failure
     */
    fun checkPtWritePossible(): Completable {
        return Completable.create { emitter: CompletableEmitter ->
            try {
                // A false answer and an IOException both end in onError, so both lead to a retry.
                val writeAllowed = reader.checkPTwritePossible()
                if (writeAllowed) {
                    emitter.onComplete()
                } else {
                    emitter.onError(Exception("Pt write not possible."))
                }
            } catch (e: IOException) {
                e.message
                emitter.onError(e)
            }
        }
            .delaySubscription(DELAY_SUBSCRIPTION_CHECK_PT_WRITE_POSSIBLE_COMMAND, TimeUnit.MILLISECONDS) // delay before the first attempt
            .retryWhen { errors: Flowable<Throwable> ->
                errors.zipWith(
                    Flowable.range(1, 4) // retry up to 3 times
                ) { throwable: Throwable, attempt: Int ->
                    if (attempt == 4) {
                        // The fourth error is paired with 4 and rethrown, which ends the chain
                        // with that error, so there are at most four attempts in all.
                        throw throwable
                    } else {
                        // Earlier errors pass their attempt number on, so the retries wait 1, 2
                        // and 3 times RETRY_DELAY_CHECK_PT_WRITE_POSSIBLE_COMMAND milliseconds.
                        attempt
                    }
                }.flatMap { attempt: Int ->
                    // delay repeat attempts in 50ms steps
                    Flowable.timer(attempt * RETRY_DELAY_CHECK_PT_WRITE_POSSIBLE_COMMAND, TimeUnit.MILLISECONDS)
                }
            }
    }

    /**
     * Sends single on-the-wire command
     */
    fun sendData(bytesToSend: ByteArray): Single<ByteArray> {
        return Single.create { emitter: SingleEmitter<ByteArray> ->
            try {
                // The wait, write, wait, read order frames a single request and response, and only
                // one SRAM block is returned as the reply.
                reader.waitforI2Cread(200)
                reader.writeSRAMBlock(bytesToSend)
                reader.waitforI2Cwrite(1500)
                emitter.onSuccess(reader.readSRAMBlock())
            } catch (e: IOException) {
                e.message
                emitter.onError(e)
            }
        }
    }

    /**
     * Writes 64 bytes chunks to tag.
     */
    fun writeChunks(bytesToSend: ByteArray): Completable {
        return Completable.create { emitter: CompletableEmitter ->
            val writeBuffer = ByteArray(LockProtocol.SRAM_BLOCK_SIZE)
            var exception: Exception? = null
            // Integer division counts whole blocks only, and offsets advance by i shl 6, which is
            // 64 bytes. For 200 bytes this gives 3 blocks at offsets 0, 64 and 128. With fewer
            // than one block the loop is skipped and the Completable completes.
            for (i in 0 until bytesToSend.size / LockProtocol.SRAM_BLOCK_SIZE) {
                System.arraycopy(
                    bytesToSend,
                    i shl 6,
                    writeBuffer,
                    0,
                    writeBuffer.size
                )
                // A failed block does not stop the loop. The remaining blocks are still written,
                // and only the last exception caught is reported afterwards.
                try {
                    reader.waitforI2Cread(300)
                    reader.writeSRAMBlock(writeBuffer)
                } catch (e: FormatException) {
                    e.message
                    exception = e
                } catch (e: IOException) {
                    e.message
                    exception = e
                } catch (e: TimeoutException) {
                    e.message
                    exception = e
                }
            }
            if (exception == null) {
                emitter.onComplete()
            } else {
                emitter.onError(exception)
            }
        }
    }

    /**
     * Reads 64 byte blocks from the reader
     */
    fun readData(): Single<ByteArray> {
        return Single.create { emitter: SingleEmitter<ByteArray> ->
            try {
                reader.waitforI2Cwrite(5000)
                val readBuffer = reader.readSRAMBlock()
                if (readBuffer.size < 2) {
                    throw IOException("Response too short.")
                }
                // The length comes from the first two bytes and is halved. For example, 150 gives
                // ceil(150 / 64.0) = 3 cycles and a 192-byte output buffer.
                val length =
                    KeyUpdaterUtils.getMessageLength(readBuffer[0], readBuffer[1]) / 2
                val cycle = Math.ceil(length / LockProtocol.SRAM_BLOCK_SIZE.toDouble())
                    .toInt()
                // A zero length, or a first block longer than the whole output, is rejected before
                // any copying.
                if (cycle < 1 || readBuffer.size > (cycle shl 6)) {
                    throw IOException("Invalid response length.")
                }
                val output = ByteArray(cycle shl 6)
                System.arraycopy(readBuffer, 0, output, 0, readBuffer.size)
                for (i in 1 until cycle) {
                    reader.waitforI2Cwrite(5000)
                    val intermediateBuffer = reader.readSRAMBlock()
                    // This check keeps each later block inside the output, so arraycopy cannot
                    // overrun it.
                    if (intermediateBuffer.size > output.size - (i shl 6)) {
                        throw IOException("Invalid response length.")
                    }
                    System.arraycopy(
                        intermediateBuffer,
                        0,
                        output,
                        i shl 6,
                        intermediateBuffer.size
                    )
                    // Progress is sent only for responses longer than 5 blocks. With 8 cycles, i =
                    // 1 reports (2 / 8) × 100 = 25.
                    if (cycle > 5) {
                        val progress = ((i + 1f) / cycle * 100).toInt()
                        progressSubject?.onNext(progress)
                    }
                }
                // A successful read completes the subject, so a shared subject takes no more
                // progress afterwards. A failed read leaves it open.
                progressSubject?.onComplete()
                emitter.onSuccess(output)
            } catch (e: IOException) {
                e.message
                emitter.onError(e)
            }
        }
    }
}
