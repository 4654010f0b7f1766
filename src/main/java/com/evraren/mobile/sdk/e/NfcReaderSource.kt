/*
 * Opens an NFC reader for a tag and hands it out as an NfcTagWriter through an RxJava Single,
 * emitting an IllegalStateException when reader creation or connection fails. Its companion reads
 * a counter from hex credential data and compares it with the seconds elapsed since a credential
 * timestamp.
 */
package com.evraren.mobile.sdk.e

import android.nfc.Tag

import com.evraren.mobile.keyupdater.command.I2C_Enabled_Commands
import com.evraren.mobile.sdk.data.b.a.NfcTagWriter
import com.evraren.mobile.sdk.data.database.entity.KeyPacket

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.subjects.PublishSubject

import java.io.IOException

class NfcReaderSource {

    /**
     * Stays null when the no-argument constructor is used, and is passed to
     * I2C_Enabled_Commands.get as it stands.
     */
    private var tag: Tag? = null

    constructor()

    constructor(tag: Tag?) {
        this.tag = tag
    }

    /**
     * Each subscription runs readTag again, so subscribing twice connects twice; linkSubject is
     * handed to the writer unchanged.
     */
    fun createReader(linkSubject: PublishSubject<Int>?): Single<NfcTagWriter> {
        return Single.create { emitter ->
            readTag(linkSubject, emitter)
        }
    }

    private fun readTag(
        linkSubject: PublishSubject<Int>?,
        emitter: SingleEmitter<NfcTagWriter>
    ) {

        var tagWriter: NfcTagWriter? = null

        var exception: Exception? = null

        try {
            val nfcReader = I2C_Enabled_Commands.get(tag)
            try {
                // A second IOException from the retry reaches the outer catch and becomes the
                // IllegalStateException.
                nfcReader?.connect()
            } catch (e: IOException) {
                // Retry the connection once
                nfcReader?.connect()
            }

            if (nfcReader != null) {
                tagWriter = NfcTagWriter(nfcReader, linkSubject)
            }
        } catch (e: Exception) {
            exception = IllegalStateException("Nfc reader cannot be created.")
        }

        if (exception != null) {
            emitter.onError(exception)
            return
        }

        // With no error, a null reader leaves tagWriter null and this throws.
        emitter.onSuccess(tagWriter!!)
    }

    companion object {

        /**
         * Walks records whose bytes 25 and 26 form a big-endian length, the next record starting
         * 36 plus that length further on (00 10 moves 52 bytes). The first record whose byte 2
         * equals 3 yields bytes 31 to 33 as a hex counter, so 00 01 2C gives 300, while FFFFFF or
         * no such record gives 0.
         */
        private fun readCounter(credentialData: String): Long {
            val hexStringToByteArray =
                AesHexCipher.decodeHex(credentialData)
            var i = 0
            while (i < hexStringToByteArray.size) {
                val i2 = (hexStringToByteArray[i + 25].toInt() and 0xff shl 8
                    or (hexStringToByteArray[i + 26].toInt() and 0xff))
                if (hexStringToByteArray[i + 2] == 3.toByte()) {
                    val ctr = AesHexCipher.toHex(
                        hexStringToByteArray.copyOfRange(i + 31, i + 34)
                    )
                    return if ("FFFFFF" == ctr) 0L else ctr.toLong(16)
                }
                i += 36 + i2
            }
            return 0L
        }

        @JvmStatic
        fun isExpired(credentialData: String, timestamp: String?): Boolean {
            val counter = readCounter(credentialData)
            // Double.MIN_VALUE marks a timestamp that is null or not numeric.
            var tsValence = Double.MIN_VALUE
            try {
                tsValence = timestamp?.toDouble() ?: tsValence
            } catch (_: NumberFormatException) {
            }
            // True only with a nonzero counter, a numeric timestamp and elapsed seconds above the
            // counter; with counter 300, current seconds less the offset at 10000 and timestamp
            // 9600, 400 exceeds 300, so expired.
            return counter != 0L && tsValence != Double.MIN_VALUE && (System.currentTimeMillis() / 1000L - 1167609600 - tsValence > counter)
        }

        // Remaining validity in seconds, or Long.MIN_VALUE when it cannot be determined
        @JvmStatic
        fun remainingValidity(credential: KeyPacket?): Long {
            if (credential == null || credential.timeStamp == null) {
                return Long.MIN_VALUE
            }
            val counter = readCounter(credential.packetData!!)
            val tsPresent = System.currentTimeMillis() / 1000L - 1167609600
            var tsValence = Double.MIN_VALUE
            try {
                tsValence = credential.timeStamp!!.toDouble()
            } catch (_: NumberFormatException) {
                return Long.MIN_VALUE
            }
            val tsDiff: Double = tsPresent - tsValence

            // Counter minus elapsed seconds, so counter 300 with 200 elapsed leaves 100; a
            // negative result means the counter is already exceeded.
            return if (counter == 0L) Long.MIN_VALUE else counter - tsDiff.toLong()
        }
    }
}
