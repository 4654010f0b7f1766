package com.evraren.mobile.keyupdater

import com.evraren.mobile.sdk.e.AesHexCipher

/**
 * Frames exchanged with the key through its 64-byte SRAM, and with the gateway server as hex text.
 *
 * A frame: bytes 0-1 its length in hex digits (twice its byte count, header included, big-endian),
 * byte 2 the command, then the command's bytes. A key reply echoes the command in byte 2 and holds
 * its status in byte 3 (0 ok, 2 memory full, any other a failure), then its payload; the
 * acknowledgement block the key sends after each reply is the four-byte frame 0x06 (ACK) with the
 * same status.
 */
object KeyUpdaterUtils {

    const val SRAM_BLOCK_SIZE = 64

    private const val REPLY_HEADER_SIZE = 4

    private const val STATUS_OK: Byte = 0

    private const val STATUS_MEMORY_FULL: Byte = 2

    /**
     * Length in hex digits from the first two bytes of a frame.
     */
    @JvmStatic
    fun getMessageLength(msb: Byte, lsb: Byte): Int = (msb.toInt() and 0xFF shl 8) or (lsb.toInt() and 0xFF)

    /**
     * One SRAM block holding the command given in hex and the sequence number.
     */
    fun createGetCommandMessage(commandHex: String, sequence: Int): ByteArray {
        val command = AesHexCipher.decodeHex(commandHex)
        // Two length bytes, the command, then one sequence byte. A 3-byte command gives 6 bytes,
        // stored as 12 hex digits. A command of more than 61 bytes does not fit the block and
        // throws.
        val length = 2 + command.size + 1
        val message = ByteArray(SRAM_BLOCK_SIZE)
        message[0] = (length * 2 shr 8).toByte()
        message[1] = (length * 2).toByte()
        System.arraycopy(command, 0, message, 2, command.size)
        message[length - 1] = sequence.toByte()
        return message
    }

    /**
     * Server URL and customer code from the payloads of the key's replies to the two get commands.
     */
    fun parseUpdateData(serverUrlData: ByteArray, customerCodeData: ByteArray): K5KeyUpdater.UpdateData =
        K5KeyUpdater.UpdateData(readPayloadString(serverUrlData), readPayloadString(customerCodeData))

    private fun readPayloadString(reply: ByteArray): String {
        // The frame end is in bytes. A length of 0x001A is 26 hex digits, or 13 bytes, so the
        // string is bytes 4-12. A length under 8 digits gives a negative count and throws.
        val end = getMessageLength(reply[0], reply[1]) / 2
        return String(reply, REPLY_HEADER_SIZE, end - REPLY_HEADER_SIZE, Charsets.US_ASCII)
    }

    /**
     * The server's hex data cut into SRAM blocks; the last one may be shorter.
     */
    fun getDataFromServer(serverData: String): List<ByteArray> =
        AesHexCipher.decodeHex(serverData).asList().chunked(SRAM_BLOCK_SIZE).map { it.toByteArray() }

    fun getDataToServer(keyData: ByteArray): String = AesHexCipher.toHex(keyData)

    /**
     * The status is byte 3, right after the echoed command.
     */
    fun readKeyProgrammingStatus(keyData: ByteArray): KeyProgrammingStatus = when (keyData[3]) {
        STATUS_OK -> KeyProgrammingStatus.PROGRAMMED_STATUS_OK
        STATUS_MEMORY_FULL -> KeyProgrammingStatus.PROGRAMMED_STATUS_MEMORY_FULL
        else -> KeyProgrammingStatus.PROGRAMMED_STATUS_GENERAL_FAIL
    }
}
