package com.evraren.mobile.standin

import com.evraren.mobile.sdk.e.AesHexCipher
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Stand-in for an NFC lock (a device, not rebuilt): an NFC-A tag whose info pages answer READ (page
 * 0x18: the serial number and the programmed state; page 0x20: the software version) and whose host
 * talks through the SRAM pass-through (session registers at page 0xED, SRAM by FAST_WRITE/FAST_READ
 * of pages 0xF0-0xFF) in the lock protocol's frames (see LockProtocol). It answers the mutual data
 * with its lock group and whether the offered one is it, every stored packet with 0x82, and the
 * session key with 0x85 and a status worked out from the key it is sent: open (0) for a key of its
 * lock group valid at the time the phone gave, 4990 outside that time, refused (3) otherwise.
 */
class NfcLock(
    private val lockGroupId: String,
    private val serialNumber: Int,
    private val swVersion: Int = 2000,
    private val programmedState: Int = 1
) : SramPassThroughTag() {

    /** How often it opened. */
    var openings = 0

    /** The stored packets it was sent (0x82), in hex. */
    val packets = mutableListOf<String>()

    private var sessionId = 0
    private var lockTime = 0

    override fun readPage(page: Byte): ByteArray = when (page) {
        SERIAL_PAGE -> ByteBuffer.allocate(16).putInt(serialNumber).put(0).put("%02d".format(programmedState).toInt(16).toByte()).array()
        VERSION_PAGE -> ByteBuffer.allocate(16).putShort(swVersion.toShort()).array()
        else -> super.readPage(page)
    }

    override fun take(bytes: ByteArray, length: Int) {
        val frame = ByteBuffer.wrap(bytes, 2, bytes.size - 2)
        val command = frame.get()
        val frameSession = frame.int
        when {
            command == MUTUAL_DATA -> {
                sessionId = frameSession
                val offered = ByteArray(16).also { frame.get(it) }
                lockTime = frame.int
                reply(MUTUAL_DATA, ByteBuffer.allocate(34).put(groupBytes(lockGroupId))
                    .put(if (offered.contentEquals(groupBytes(lockGroupId))) 1 else 0)
                    .putShort(swVersion.toShort()).putInt(0).put(0).put(0).put(0).putInt(0).putInt(openings).array())
            }
            frameSession != sessionId -> return
            command == SYNC -> {
                packets.add(AesHexCipher.toHex(ByteArray(length - 7).also { frame.get(it) }))
                reply(SYNC, ByteArray(0))
            }
            command == SESSION_KEY -> {
                val openTime = frame.short
                val key = ByteArray(length - 9).also { frame.get(it) }
                val status = status(key)
                if (status == OPEN) openings++
                reply(END, ByteBuffer.allocate(48).put(groupBytes(lockGroupId)).putInt(serialNumber).putInt(lockTime)
                    .putShort(openTime).position(46).put(status.toByte()).put((status shr 8).toByte()).array())
            }
        }
    }

    private fun status(key: ByteArray): Int {
        val record = validityRecord(key) ?: return REFUSED
        val group = ByteArray(16).also { record.position(3); record.get(it) }
        if (!group.contentEquals(groupBytes(lockGroupId))) return REFUSED
        val validFrom = record.getInt(27)
        val validFor = record.getInt(30) and 0xFFFFFF
        return if (lockTime < validFrom || (validFor != 0xFFFFFF && lockTime > validFrom + validFor)) TIME_RESTRICTED else OPEN
    }

    private fun reply(command: Byte, payload: ByteArray) {
        val frame = ByteBuffer.allocate(7 + payload.size).putShort(((7 + payload.size) * 2).toShort()).put(command)
            .putInt(sessionId).put(payload).array()
        send(frame)
    }

    companion object {
        private const val SERIAL_PAGE: Byte = 0x18
        private const val VERSION_PAGE: Byte = 0x20
        private const val MUTUAL_DATA: Byte = 0x81.toByte()
        private const val SYNC: Byte = 0x82.toByte()
        private const val END: Byte = 0x85.toByte()
        private const val SESSION_KEY: Byte = 0x86.toByte()
        private const val VALIDITY_RECORD: Byte = 3
        private const val OPEN = 0
        private const val REFUSED = 3
        private const val TIME_RESTRICTED = 4990
        private const val LOCK_TIME_EPOCH = 1167609600L

        private fun groupBytes(lockGroupId: String): ByteArray = UUID.fromString(lockGroupId).let {
            ByteBuffer.allocate(16).putLong(it.mostSignificantBits).putLong(it.leastSignificantBits).array()
        }

        /** Lock time now: seconds since 2007-01-01 UTC. */
        @JvmStatic
        fun lockTimeNow(): Int = (System.currentTimeMillis() / 1000L - LOCK_TIME_EPOCH).toInt()

        /**
         * A key packet in hex as the lock and the reader read it: one validity record of 36 bytes
         * (byte 2 the type 3, bytes 3-18 the lock group, bytes 25-26 the length of data that follows,
         * here 0, bytes 27-30 valid from in lock time, bytes 31-33 seconds valid, FFFFFF for ever).
         */
        @JvmStatic
        fun keyPacket(lockGroupId: String, validFrom: Int, validFor: Int): String {
            val record = ByteBuffer.allocate(36).put(2, VALIDITY_RECORD).put(3, groupBytes(lockGroupId))
                .putInt(27, validFrom).put(31, (validFor shr 16).toByte()).putShort(32, validFor.toShort())
            return AesHexCipher.toHex(record.array())
        }

        /** The key packet's validity record, or null when it has none. */
        @JvmStatic
        fun validityRecord(key: ByteArray): ByteBuffer? {
            var i = 0
            while (i + 36 <= key.size) {
                if (key[i + 2] == VALIDITY_RECORD) return ByteBuffer.wrap(key.copyOfRange(i, i + 36))
                i += 36 + ((key[i + 25].toInt() and 0xFF) shl 8 or (key[i + 26].toInt() and 0xFF))
            }
            return null
        }
    }
}
