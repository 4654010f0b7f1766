package com.evraren.mobile.standin

import java.io.ByteArrayOutputStream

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
) : SramPassThroughTag() {

    /** The programming data stored so far. */
    val memory = ByteArrayOutputStream()

    override fun take(all: ByteArray, length: Int) {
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
        send(frame)
        send(byteArrayOf(0, 8, 0x06, status))
    }

    private companion object {
        const val GET_SERVER_URL: Byte = 0x8A.toByte()
        const val GET_CUSTOMER_CODE: Byte = 0x8C.toByte()
        const val PROGRAM: Byte = 0x8D.toByte()
        const val OK: Byte = 0
        const val FAIL: Byte = 1
        const val MEMORY_FULL: Byte = 2
    }
}
