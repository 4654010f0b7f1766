package com.evraren.mobile.standin

import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Stand-in for the NFC side of an SRAM pass-through tag (a device, not rebuilt), which the K20 key
 * and the NFC lock share: session registers at page 0xED (pass-through on, and SRAM_RF_READY while a
 * block waits for the reader), the 64-byte SRAM by FAST_WRITE/FAST_READ of pages 0xF0-0xFF. Written
 * blocks are gathered until they hold the whole frame their first two bytes announce (its length in
 * hex digits); the host then takes it, and its answers are read back block by block.
 */
abstract class SramPassThroughTag : ShadowNfcA.Device {

    private val written = ByteArrayOutputStream()
    private val toReader = ArrayDeque<ByteArray>()

    /** Answers a READ of a page other than the session registers. */
    protected open fun readPage(page: Byte): ByteArray = throw IOException("NAK")

    /** The host takes a whole frame written to the SRAM; [length] is its length in bytes. */
    protected abstract fun take(frame: ByteArray, length: Int)

    /** Puts a frame for the reader, in SRAM blocks. */
    protected fun send(frame: ByteArray) {
        frame.asList().chunked(SRAM_SIZE).forEach { toReader.add(it.toByteArray().copyOf(SRAM_SIZE)) }
    }

    @Synchronized
    override fun transceive(data: ByteArray): ByteArray = when {
        data[0] == READ && data[1] == SESSION_REGISTERS ->
            ByteArray(16).also {
                it[0] = PTHRU_ON
                it[6] = if (toReader.isEmpty()) 0 else SRAM_RF_READY
            }
        data[0] == READ -> readPage(data[1])
        data[0] == FAST_WRITE && data[1] == SRAM_FIRST && data[2] == SRAM_LAST && data.size == 3 + SRAM_SIZE -> {
            written.write(data, 3, SRAM_SIZE)
            val frame = written.toByteArray()
            val length = ((frame[0].toInt() and 0xFF) shl 8 or (frame[1].toInt() and 0xFF)) / 2
            if (frame.size >= length) {
                written.reset()
                take(frame, length)
            }
            byteArrayOf(ACK)
        }
        data[0] == FAST_READ && data[1] == SRAM_FIRST && data[2] == SRAM_LAST ->
            toReader.removeFirstOrNull() ?: throw IOException("SRAM holds nothing to read.")
        else -> throw IOException("NAK")
    }

    private companion object {
        const val READ: Byte = 0x30
        const val FAST_READ: Byte = 0x3A
        const val FAST_WRITE: Byte = 0xA6.toByte()
        const val SESSION_REGISTERS: Byte = 0xED.toByte()
        const val SRAM_FIRST: Byte = 0xF0.toByte()
        const val SRAM_LAST: Byte = 0xFF.toByte()
        const val SRAM_SIZE = 64
        const val PTHRU_ON: Byte = 0x40
        const val SRAM_RF_READY: Byte = 0x08
        const val ACK: Byte = 0x0A
    }
}
