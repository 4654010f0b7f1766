/*
 * Holds the fields parsed from a reader's request package, which the opener uses to match a lock
 * group and to build the key packet.
 */
package com.evraren.mobile.sdk.data.b.c

import java.util.Arrays

data class ReaderRequestPackageResponse(
    val lockGroupId: String,
    val senderAddress: Byte,
    val receiverAddress: Byte,
    val aes256Key: ByteArray,
    val keyPacketIv: ByteArray
) {
    /**
     * Compares the array properties by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass is never equal.
        if (javaClass != other?.javaClass) return false

        other as ReaderRequestPackageResponse

        if (lockGroupId != other.lockGroupId) return false
        if (senderAddress != other.senderAddress) return false
        if (receiverAddress != other.receiverAddress) return false
        if (!Arrays.equals(aes256Key, other.aes256Key)) return false
        if (!Arrays.equals(keyPacketIv, other.keyPacketIv)) return false

        return true
    }

    /**
     * Mixes each field in with the multiplier 31, widening the two bytes to Int, and hashes the
     * arrays by content, so objects equal under equals get equal hashes.
     */
    override fun hashCode(): Int {
        var result = lockGroupId.hashCode()
        result = 31 * result + senderAddress
        result = 31 * result + receiverAddress
        result = 31 * result + Arrays.hashCode(aes256Key)
        result = 31 * result + Arrays.hashCode(keyPacketIv)
        return result
    }
}
