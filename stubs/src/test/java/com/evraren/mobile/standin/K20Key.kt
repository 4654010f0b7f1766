package com.evraren.mobile.standin

import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Stand-in for a K20 key (a device, not rebuilt): an NFC-A tag whose host talks through the SRAM
 * pass-through (session registers at page 0xED, SRAM by FAST_WRITE/FAST_READ of pages 0xF0-0xFF)
 * in the key updater's frames: bytes 0-1 the length in hex digits, byte 2 the command. It answers
 * 0x8a with its server URL and 0x8c with its customer code, stores the data of each 0x8d
 * programming frame while its memory has room (else status 2, memory full), and puts an
 * acknowledgement block (0x06) with the same status after every reply.
 */
class K20Key(
    private val serverUrl: String,
    private val customerCode: String,
    private val memorySize: Int = 1024
) : ShadowNfcA.Device {

    /** The programming data stored so far. */
    val memory = ByteArrayOutputStream()

    private val written = ByteArrayOutputStream()
    private val toReader = ArrayDeque<ByteArray>()

    @Synchronized
    override fun transceive(data: ByteArray): ByteArray = when {
        data[0] == READ && data[1] == SESSION_REGISTERS ->
            ByteArray(16).also {
                it[0] = PTHRU_ON
                it[6] = if (toReader.isEmpty()) 0 else SRAM_RF_READY
            }
        data[0] == FAST_WRITE && data[1] == SRAM_FIRST && data[2] == SRAM_LAST && data.size == 67 -> {
            take(data.copyOfRange(3, 67))
            byteArrayOf(ACK)
        }
        data[0] == FAST_READ && data[1] == SRAM_FIRST && data[2] == SRAM_LAST ->
            toReader.removeFirstOrNull() ?: throw IOException("SRAM holds nothing to read.")
        else -> throw IOException("NAK")
    }

    private fun take(block: ByteArray) {
        written.write(block)
        val all = written.toByteArray()
        val length = ((all[0].toInt() and 0xFF) shl 8 or (all[1].toInt() and 0xFF)) / 2
        if (all.size < length) return
        written.reset()
        val command = all[2]
        when (command) {
            GET_SERVER_URL -> reply(command, OK, serverUrl.toByteArray())
            GET_CUSTOMER_CODE -> reply(command, OK, customerCode.toByteArray())
            PROGRAM -> if (memory.size() + length - 3 > memorySize) {
                reply(command, MEMORY_FULL, ByteArray(0))
            } else {
                memory.write(all, 3, length - 3)
                reply(command, OK, ByteArray(0))
            }
            else -> reply(command, FAIL, ByteArray(0))
        }
    }

    private fun reply(command: Byte, status: Byte, payload: ByteArray) {
        val length = (4 + payload.size) * 2
        val frame = byteArrayOf((length shr 8).toByte(), length.toByte(), command, status) + payload
        frame.asList().chunked(64).forEach { toReader.add(it.toByteArray().copyOf(64)) }
        toReader.add(byteArrayOf(0, 8, 0x06, status).copyOf(64))
    }

    private companion object {
        const val READ: Byte = 0x30
        const val FAST_READ: Byte = 0x3A
        const val FAST_WRITE: Byte = 0xA6.toByte()
        const val SESSION_REGISTERS: Byte = 0xED.toByte()
        const val SRAM_FIRST: Byte = 0xF0.toByte()
        const val SRAM_LAST: Byte = 0xFF.toByte()
        const val PTHRU_ON: Byte = 0x40
        const val SRAM_RF_READY: Byte = 0x08
        const val ACK: Byte = 0x0A
        const val GET_SERVER_URL: Byte = 0x8A.toByte()
        const val GET_CUSTOMER_CODE: Byte = 0x8C.toByte()
        const val PROGRAM: Byte = 0x8D.toByte()
        const val OK: Byte = 0
        const val FAIL: Byte = 1
        const val MEMORY_FULL: Byte = 2
    }
}
