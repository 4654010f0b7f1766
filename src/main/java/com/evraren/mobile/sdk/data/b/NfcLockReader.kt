package com.evraren.mobile.sdk.data.b

import android.nfc.Tag
import android.nfc.tech.NfcA

import com.evraren.mobile.sdk.data.IloqMobileApiResult
import com.evraren.mobile.sdk.e.AesHexCipher

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

import java.io.IOException

object NfcLockReader {

    @JvmStatic
    fun readLockInfo(tag: Tag?): Single<IloqMobileApiResult.LockInfo> {
        return Single.create { emitter: SingleEmitter<IloqMobileApiResult.LockInfo> ->
            readLockInfo(tag, emitter)
        }
    }

    /**
     * Fields left at MIN_VALUE mean that value was never read; the result is emitted with them
     * rather than failing.
     */
    private fun readLockInfo(tag: Tag?, emitter: SingleEmitter<IloqMobileApiResult.LockInfo>) {
        var pageData: String? = null
        var swVersion = Long.MIN_VALUE
        var iLoqPacketType = Long.MIN_VALUE
        var programmedState = Int.MIN_VALUE
        var serialNumberHex: String? = null
        var serialNumber = Long.MIN_VALUE
        var rounds = 0
        // Another round is made only while the last page read returned nothing
        while (pageData == null && rounds < 10) {
            try {
                pageData = readPage(tag, 0x18)
                if (pageData != null) {
                    // Page 0x18 hex text: chars 0-7 are the serial number in hex, chars 10-11 the
                    // decimal programmed state.
                    programmedState = pageData.substring(10, 12).toInt()
                    serialNumberHex = pageData.substring(0, 8)
                }
                if (serialNumberHex != null) {
                    serialNumber = serialNumberHex.toLong(16)
                }

                // The loop condition tests this second read, so a failed first page alone does not
                // trigger a retry.
                pageData = readPage(tag, 0x20)
                if (pageData != null) {
                    // First 4 hex chars of page 0x20 give the software version, e.g. "07D0" is 2000.
                    swVersion = pageData.substring(0, 4).toInt(16).toLong()
                }
                // iLoqPacketType is set to 1 only at 2000 or above; otherwise it stays MIN_VALUE.
                if (swVersion >= 2000) {
                    iLoqPacketType = 1
                }
            } catch (e: Exception) {
                e.message
            }
            rounds++
        }
        emitter.onSuccess(
            IloqMobileApiResult.LockInfo(
                serialNumber = serialNumber,
                swVersion = swVersion,
                iLoqPacketType = iLoqPacketType,
                programmedState = programmedState
            )
        )
    }

    /**
     * Returns null when the page cannot be read.
     */
    private fun readPage(tag: Tag?, page: Int): String? {
        val nfcA = NfcA.get(tag)
        var hexValue: String? = null
        try {
            // Closes any connection left open so connect() does not fail on an already connected
            // tag.
            nfcA.close()
        } catch (e: IOException) {
        }
        try {
            nfcA.connect()
            // 0x30 is the NFC-A READ command for the given page
            val result = nfcA.transceive(byteArrayOf(0x30, page.toByte()))
            hexValue = AesHexCipher.toHex(result)
        } catch (e: IOException) {
        } finally {
            if (nfcA != null) {
                try {
                    nfcA.close()
                } catch (e: IOException) {
                }
            }
        }
        return hexValue
    }
}
