package com.evraren.mobile.sdk.data.b.a

import android.os.SystemClock
import com.evraren.mobile.keyupdater.KeyUpdaterUtils
import com.evraren.mobile.sdk.data.b.a.e.BlackListData
import com.evraren.mobile.sdk.data.b.a.e.MutualDataRequest
import com.evraren.mobile.sdk.data.b.a.e.MutualDataResponse
import com.evraren.mobile.sdk.data.b.a.e.SessionData
import com.evraren.mobile.sdk.data.database.entity.LockGroupProgrammingPacket
import com.evraren.mobile.sdk.e.AesHexCipher
import com.evraren.mobile.sdk.e.ServerTimeData
import java.nio.ByteBuffer
import kotlin.random.Random

/**
 * Frames exchanged with an NFC lock through its 64-byte SRAM.
 *
 * A frame: bytes 0-1 its length in hex digits (twice its byte count, header included, big-endian, as
 * KeyUpdaterUtils.getMessageLength reads it), byte 2 the command, bytes 3-6 the session id, then the
 * payload; the phone's frames are padded with zeros to whole SRAM blocks. Lock time counts seconds
 * from 2007-01-01 UTC.
 *
 * - 0x81 mutual data. Phone: the offered lock group id (16 bytes), the lock time (4 bytes). Lock, in
 *   one block: its lock group id (16), 1 when the offered id is its own (1), software version (2),
 *   block list version (4), phone key zone (1), online check needed (1), daylight saving table
 *   version (1), MCU manufacturer info (4), opening counter (4).
 * - 0x82 a stored packet (block list, increment, lock task or log read); the lock answers 0x2C with
 *   each log packet and 0x82 when it is done.
 * - 0x86 session key: the open time in seconds (2 bytes), then the key packet. The lock answers 0x85
 *   with its event (46 bytes) and the status (2 bytes, low byte first): 0 open, 4990 outside the
 *   key's time, any other refused.
 * - 0x87 online check: the server's data for the key; the lock's return code is at payload bytes
 *   13-14 (low byte first).
 *
 * Stored lock group packets, by packet type: "1" the full block list (bytes 0-1 its version, byte 2
 * its zone), "2" a block list increment (bytes 0-1 the version it builds on, 2-3 the version it
 * gives), "3" the log read.
 */
object LockProtocol {

    private const val HEADER_SIZE = 7

    const val SRAM_BLOCK_SIZE = 64

    private const val MUTUAL_DATA: Byte = 0x81.toByte()

    /**
     * The lock time epoch in Unix seconds, 13514 days times 86400, as the header describes.
     */
    private const val LOCK_TIME_EPOCH = 1167609600L

    /**
     * Null when the first (favourite) lock group has no 16-byte id.
     */
    @JvmStatic
    fun mutualDataRequest(session: SessionData, serverTime: ServerTimeData?): MutualDataRequest? {
        // Only the first group is offered. A dashed UUID of 36 characters becomes 32 hex digits,
        // or 16 bytes.
        val lockGroupId = session.lockGroupList?.firstOrNull()?.lockGroupId?.replace("-", "")
        if (lockGroupId == null || !lockGroupId.matches(Regex("[0-9a-fA-F]{32}"))) {
            return null
        }
        // The saved server time is advanced by the realtime elapsed since it was saved, so
        // changing the device clock does not shift it. Without a saved server time the device
        // clock is used.
        val nowMillis = serverTime?.let { it.serverDate.time + SystemClock.elapsedRealtime() - it.elapsedRealTime }
            ?: System.currentTimeMillis()
        // Lock time fits an Int for about 68 years after the epoch. One day after the epoch gives
        // 86400.
        val lockTime = (nowMillis / 1000L - LOCK_TIME_EPOCH).toInt()
        // The lock must echo this id in bytes 3-6 of its reply.
        val sessionId = Random.nextInt()
        // The payload is the 16 id bytes followed by the lock time as 4 big-endian bytes.
        val payload = ByteBuffer.allocate(20).put(AesHexCipher.decodeHex(lockGroupId)).putInt(lockTime).array()
        return MutualDataRequest(sessionId, wrap(payload, MUTUAL_DATA, sessionId))
    }

    /**
     * Null when the response is not the lock's mutual data for this session.
     */
    @JvmStatic
    fun parseMutualData(response: ByteArray, request: MutualDataRequest?): MutualDataResponse? {
        val data = unwrap(response)
        // The payload needs 34 bytes: 16 + 1 + 2 + 4 + 1 + 1 + 1 + 4 + 4.
        if (request == null || data == null || data.size < 34 || response[2] != MUTUAL_DATA ||
            ByteBuffer.wrap(response, 3, 4).int != request.sessionId) {
            return null
        }
        // Bytes 17-25 are read in order: the version at 17, the block list version at 19, the zone
        // at 23, the online flag at 24 and the daylight version at 25.
        val buffer = ByteBuffer.wrap(data, 17, 17)
        return MutualDataResponse(
            lockGroupId = AesHexCipher.toHex(data.copyOfRange(0, 16)),
            lockingSystemIdOk = data[16].toInt() == 1,
            lockSwVersion = buffer.short.toLong() and 0xFFFF,
            blockListVersion = buffer.int,
            phoneKeyZone = buffer.get().toInt() and 0xFF,
            onlineCheckNeeded = buffer.get().toInt(),
            lockDaylightVersion = buffer.get().toInt(),
            mcuManuInfo = AesHexCipher.toHex(data.copyOfRange(26, 30)),
            openingHex = AesHexCipher.toHex(data.copyOfRange(30, 34))
        )
    }

    /**
     * The block list, its increment and the log read among the lock group's stored packets; absent
     * ones are empty with version 0.
     */
    @JvmStatic
    fun blockList(packets: List<LockGroupProgrammingPacket>): BlackListData {
        fun packet(type: String) = packets.firstOrNull { it.packetType == type }?.packetData.orEmpty()
        // Reads the 16-bit value at a byte index as four hex digits. "0003..." at index 0 gives 3,
        // and hex too short gives 0.
        fun word(hex: String, index: Int) =
            if (hex.length < index * 2 + 4) 0 else hex.substring(index * 2, index * 2 + 4).toInt(16)
        val full = packet("1")
        val increment = packet("2")
        return BlackListData(
            lockTask = "",
            fullBlockList = full,
            fullBlockListVersion = word(full, 0),
            blockListIncrement = increment,
            blockListIncrementVersionFrom = word(increment, 0),
            blockListIncrementVersionTo = word(increment, 2),
            blockListZoneId = if (full.length < 6) 0 else full.substring(4, 6).toInt(16),
            logPacketRead = packet("3")
        )
    }

    /**
     * The session key message: the open time, then the key packet.
     */
    @JvmStatic
    fun openingMessage(keyPacket: ByteArray, session: SessionData): ByteArray =
        ByteBuffer.allocate(2 + keyPacket.size).putShort((session.openTime ?: 0).toShort()).put(keyPacket).array()

    /**
     * The frame for the command, padded to whole SRAM blocks.
     */
    @JvmStatic
    fun wrap(payload: ByteArray, command: Byte, sessionId: Int): ByteArray {
        val length = HEADER_SIZE + payload.size
        // The frame is rounded up to whole blocks. A 20-byte payload makes 27 bytes in one block
        // with length 54, and a 60-byte payload makes 67 bytes in two blocks.
        val blocks = (length + SRAM_BLOCK_SIZE - 1) / SRAM_BLOCK_SIZE
        return ByteBuffer.allocate(blocks * SRAM_BLOCK_SIZE).putShort((length * 2).toShort()).put(command)
            .putInt(sessionId).put(payload).array()
    }

    /**
     * The payload of a frame read from the lock, or null when its length does not fit the bytes read.
     */
    @JvmStatic
    fun unwrap(frame: ByteArray): ByteArray? {
        if (frame.size < 2) {
            return null
        }
        val length = KeyUpdaterUtils.getMessageLength(frame[0], frame[1]) / 2
        // Zero padding after the stated length is dropped. A length of 54 gives bytes 7-26 as the
        // payload.
        return if (length < HEADER_SIZE || length > frame.size) null else frame.copyOfRange(HEADER_SIZE, length)
    }
}
