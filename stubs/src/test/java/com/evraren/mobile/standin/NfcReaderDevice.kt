package com.evraren.mobile.standin

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

/**
 * Stand-in for an NFC reader device (a device, not rebuilt) in the packets of ReaderPackets: frames
 * come as WRITE 0x8E, polls as empty frames. After a session start (0x01, length, IMEI) its polls
 * answer 1, then the request package (its addresses, its lock group, a fresh AES-256 key and IV), then
 * 2; after the key packet, encrypted under that key, its status: 3 opened for a key of its lock group,
 * 5 when it then wants a PIN, 4 for any other key.
 */
class NfcReaderDevice(private val lockGroupId: String, private val pinRequired: Boolean = false) : ShadowNfcA.Device {

    private val aesKey = Random.nextBytes(32)
    private val iv = Random.nextBytes(16)
    private val polls = ArrayDeque<ByteArray>()
    private val keyPacket = ByteArrayOutputStream()
    private var waitingForKey = false

    @Synchronized
    override fun transceive(data: ByteArray): ByteArray {
        if (data.isEmpty()) {
            return polls.removeFirstOrNull()?.also { if (it[0] == 2.toByte()) waitingForKey = true } ?: byteArrayOf(0)
        }
        if (data.size < 2 || data[0] != WRITE || data[1] != FRAME_PAGE) return byteArrayOf(NAK)
        if (!waitingForKey) {
            if (data.size > 3 && data[2] == SESSION_START && data[3].toInt() == data.size - 4) {
                val group = UUID.fromString(lockGroupId)
                polls.addAll(listOf(byteArrayOf(1), ByteBuffer.allocate(66).put(READER).put(PHONE)
                    .putLong(group.mostSignificantBits).putLong(group.leastSignificantBits).put(aesKey).put(iv).array(),
                    byteArrayOf(2)))
            }
            return byteArrayOf(ACK)
        }
        keyPacket.write(data, 3, data.size - 3)
        val packet = keyPacket.toByteArray()
        if (packet.size >= 4 && packet.size >= 4 + ByteBuffer.wrap(packet, 2, 2).short) {
            waitingForKey = false
            polls.add(byteArrayOf(status(packet)))
        }
        return byteArrayOf(ACK)
    }

    private fun status(packet: ByteArray): Byte {
        if (packet[0] != READER || packet[1] != PHONE) return FAILED
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey, "AES"), IvParameterSpec(iv))
        val key = try {
            cipher.doFinal(packet, 4, ByteBuffer.wrap(packet, 2, 2).short.toInt())
        } catch (e: Exception) {
            return FAILED
        }
        val record = NfcLock.validityRecord(key) ?: return FAILED
        val group = UUID(record.getLong(3), record.getLong(11))
        return when {
            group != UUID.fromString(lockGroupId) -> FAILED
            pinRequired -> PIN_REQUIRED
            else -> OPENED
        }
    }

    private companion object {
        const val WRITE: Byte = 0xA2.toByte()
        const val FRAME_PAGE: Byte = 0x8E.toByte()
        const val SESSION_START: Byte = 0x01
        const val READER: Byte = 0x10
        const val PHONE: Byte = 0x20
        const val ACK: Byte = 0x0A
        const val NAK: Byte = 0x00
        const val OPENED: Byte = 3
        const val FAILED: Byte = 4
        const val PIN_REQUIRED: Byte = 5
    }
}
