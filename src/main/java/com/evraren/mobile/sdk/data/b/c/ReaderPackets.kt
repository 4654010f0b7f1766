package com.evraren.mobile.sdk.data.b.c

import com.evraren.mobile.sdk.e.AesHexCipher
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The packets exchanged with an NFC reader device.
 *
 * - Session start (phone to reader): 0x01, the IMEI's length, the IMEI in ASCII.
 * - Request package (reader to phone): sender address, receiver address, the lock group id (16 bytes),
 *   the AES-256 key (32 bytes) and the IV (16 bytes) for the key packet.
 * - Key packet (phone to reader): the reader's address (the request's sender), the phone's (its
 *   receiver), the length of the encrypted key (2 bytes, big-endian), then the stored key packet
 *   encrypted with AES-256-CBC (PKCS#5 padding) under the request's key and IV.
 */
object ReaderPackets {

    private const val SESSION_START: Byte = 0x01

    @JvmStatic
    fun sessionStartCommand(imei: String?): ByteArray {
        val imeiBytes = imei.orEmpty().toByteArray(Charsets.US_ASCII)
        // The IMEI length takes one byte. A 15-character IMEI gives 0x01, 0x0F and 15 ASCII bytes,
        // 17 in all, which fits one frame.
        return byteArrayOf(SESSION_START, imeiBytes.size.toByte()) + imeiBytes
    }

    /**
     * Offsets: 0 sender, 1 receiver, 2 to 17 lock group id as hex, 18 to 49 key, 50 to 65 IV.
     * Bytes past 66 are ignored.
     */
    @JvmStatic
    fun parseRequestPackage(bytes: ByteArray): ReaderRequestPackageResponse =
        ReaderRequestPackageResponse(
            AesHexCipher.toHex(bytes.copyOfRange(2, 18)),
            bytes[0],
            bytes[1],
            bytes.copyOfRange(18, 50),
            bytes.copyOfRange(50, 66)
        )

    @JvmStatic
    fun keyPacket(packetData: String?, request: ReaderRequestPackageResponse): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(request.aes256Key, "AES"), IvParameterSpec(request.keyPacketIv))
        val encrypted = cipher.doFinal(AesHexCipher.decodeHex(packetData!!))
        // PKCS#5 pads to the next multiple of 16, so a 40-byte packet encrypts to 48 bytes and the
        // length bytes are 0x00, 0x30.
        return byteArrayOf(request.senderAddress, request.receiverAddress,
            (encrypted.size shr 8).toByte(), encrypted.size.toByte()) + encrypted
    }
}
