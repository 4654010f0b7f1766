package com.evraren.mobile.keyupdater.command

import android.nfc.Tag
import android.nfc.tech.NfcA
import java.util.concurrent.TimeoutException

/**
 * SRAM pass-through over NFC-A: the tag shares a 64-byte SRAM (pages 0xF0-0xFF) between this RF side
 * and the host behind its I2C bus, and its session registers (page 0xED) tell whose turn it is.
 * Blocks are written with FAST_WRITE and read with FAST_READ.
 */
class I2C_Enabled_Commands private constructor(private val nfcA: NfcA) {

    /**
     * May be called again after close().
     */
    fun connect() = nfcA.connect()

    fun close() = nfcA.close()

    /**
     * True when the host has turned pass-through on.
     */
    fun checkPTwritePossible(): Boolean = readSessionRegisters()[NC_REG].toInt() and NC_REG_PTHRU_ON_OFF != 0

    /**
     * Waits until the host has read the block last written, so the SRAM may be written again.
     */
    fun waitforI2Cread(timeoutMs: Int) = waitForNsReg(timeoutMs) { it and NS_REG_SRAM_I2C_READY == 0 }

    /**
     * Waits until the host has written a block for this side to read.
     */
    fun waitforI2Cwrite(timeoutMs: Int) = waitForNsReg(timeoutMs) { it and NS_REG_SRAM_RF_READY != 0 }

    /**
     * Writes one SRAM block; shorter data is padded with zeros.
     */
    fun writeSRAMBlock(data: ByteArray) {
        // The command, the first page and the last page are followed by exactly 64 bytes, sixteen
        // 4-byte pages. copyOf cuts off data longer than 64 bytes.
        nfcA.transceive(byteArrayOf(FAST_WRITE, SRAM_FIRST_PAGE, SRAM_LAST_PAGE) + data.copyOf(SRAM_SIZE))
    }

    fun readSRAMBlock(): ByteArray = nfcA.transceive(byteArrayOf(FAST_READ, SRAM_FIRST_PAGE, SRAM_LAST_PAGE))

    /**
     * READ returns 16 bytes, four pages starting at 0xED. The NC register is byte 0 and the NS
     * register byte 6.
     */
    private fun readSessionRegisters(): ByteArray = nfcA.transceive(byteArrayOf(READ, SESSION_REGISTERS_PAGE))

    private fun waitForNsReg(timeoutMs: Int, ready: (Int) -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        // The registers are read at least once, so a zero timeout still succeeds when the SRAM is
        // already ready.
        while (!ready(readSessionRegisters()[NS_REG].toInt())) {
            // The deadline can be overrun by one poll interval plus one transceive.
            if (System.currentTimeMillis() > deadline) throw TimeoutException("SRAM not ready in $timeoutMs ms.")
            Thread.sleep(POLL_INTERVAL_MS)
        }
    }

    companion object {
        private const val READ: Byte = 0x30
        private const val FAST_READ: Byte = 0x3A
        private const val FAST_WRITE: Byte = 0xA6.toByte()
        private const val SRAM_FIRST_PAGE: Byte = 0xF0.toByte()
        private const val SRAM_LAST_PAGE: Byte = 0xFF.toByte()
        private const val SESSION_REGISTERS_PAGE: Byte = 0xED.toByte()
        private const val SRAM_SIZE = 64
        private const val NC_REG = 0
        private const val NS_REG = 6
        private const val NC_REG_PTHRU_ON_OFF = 0x40
        private const val NS_REG_SRAM_I2C_READY = 0x10
        private const val NS_REG_SRAM_RF_READY = 0x08
        private const val POLL_INTERVAL_MS = 5L

        /**
         * Null when there is no tag or it has no NFC-A technology.
         */
        @JvmStatic
        fun get(tag: Tag?): I2C_Enabled_Commands? = tag?.let { NfcA.get(it) }?.let { I2C_Enabled_Commands(it) }
    }
}
