package com.evraren.mobile.sdk.data.database.d

import androidx.room.Dao
import androidx.room.Transaction
import com.evraren.mobile.sdk.data.database.entity.AckToServer
import com.evraren.mobile.sdk.data.database.entity.AdminMessage
import com.evraren.mobile.sdk.data.database.entity.CachedPrgPacket
import com.evraren.mobile.sdk.data.database.entity.KeyPacket
import com.evraren.mobile.sdk.data.database.entity.LockGroup
import com.evraren.mobile.sdk.data.database.entity.LockGroupProgrammingPacket

/**
 * DAO of the credentials: lock groups, their key packets, programming packets and cached lock
 * packets, the acks waiting for the server and the admin messages. LockGroupDaoImpl runs the SQL;
 * the save and delete-by methods below find the stored row first.
 */
@Dao
interface LockGroupDao {
    fun insertKeyPacket(keyPacket: KeyPacket): Long

    fun insertLockGroup(lockGroup: LockGroup): Long

    fun insertMessage(message: AdminMessage): Long

    fun insertAckToServer(ackToServer: AckToServer): Long

    fun insertLockGroupProgrammingPacket(packet: LockGroupProgrammingPacket): Long

    fun insertCachedPrgPacket(packet: CachedPrgPacket): Long

    fun deleteKeyPacket(keyPacket: KeyPacket)

    fun deleteLockGroup(lockGroup: LockGroup)

    fun deleteAckToServer(ackToServer: AckToServer)

    fun deleteCachedPrgPacket(packet: CachedPrgPacket)

    fun updateKeyPacket(keyPacket: KeyPacket)

    fun updateLockGroup(lockGroup: LockGroup)

    fun updateLockGroupProgrammingPacket(packet: LockGroupProgrammingPacket)

    /**
     * Stores the lock group's key packet, rewriting the one it already has.
     */
    @Transaction
    fun saveKeyPacket(keyPacket: KeyPacket) {
        val stored = findKeyPacket(keyPacket.lockGroupId)
        // Copying the stored row's id makes the insert clash with that row and makes the update
        // rewrite it, so the lock group keeps a single key packet row.
        if (stored != null) keyPacket.id = stored.id
        // An insert result of -1 means no row was added, so the row is rewritten with update
        // instead; update finds it by the id copied above.
        if (insertKeyPacket(keyPacket) == -1L) updateKeyPacket(keyPacket)
    }

    /**
     * Deletes the lock group's key packet.
     */
    @Transaction
    fun deleteKeyPacketByLockGroupId(lockGroupId: String) {
        // Does nothing when the lock group has no key packet.
        findKeyPacket(lockGroupId)?.let { deleteKeyPacket(it) }
    }

    /**
     * Stores the lock group, rewriting the row stored under the same lock group id.
     */
    @Transaction
    fun saveLockGroup(lockGroup: LockGroup) {
        // Matched on the lock group id string, not on the row id, so a LockGroup built fresh with
        // id 0 still replaces its stored row.
        val stored = findLockGroupByGroupId(lockGroup.lockGroupId)
        if (stored != null) lockGroup.id = stored.id
        if (insertLockGroup(lockGroup) == -1L) updateLockGroup(lockGroup)
    }

    /**
     * Deletes the lock group.
     */
    @Transaction
    fun deleteLockGroupById(lockGroupId: String) {
        // Does nothing when no lock group with this id is stored.
        findLockGroupByGroupId(lockGroupId)?.let { deleteLockGroup(it) }
    }

    /**
     * Stores the programming packet, rewriting the same packet data stored for the lock group.
     */
    @Transaction
    fun saveLockGroupProgrammingPacket(packet: LockGroupProgrammingPacket) {
        // Matched on lock group and packet data together, so different packet data for the same
        // lock group is stored as another row.
        val stored = findLockGroupProgrammingPacket(packet.lockGroupId, packet.packetData)
        if (stored != null) packet.id = stored.id
        if (insertLockGroupProgrammingPacket(packet) == -1L) updateLockGroupProgrammingPacket(packet)
    }

    /**
     * Stores a lock's cached packet; for a lock already cached in the lock group, only its
     * timestamp, version and request type mask are rewritten, so its packet data stays.
     */
    @Transaction
    fun saveCachedPrgPacket(packet: CachedPrgPacket) {
        // The insert result is not checked here, unlike the other save methods.
        if (findCachedPrgPacket(packet.serialNumber, packet.lockGroupId) == null) {
            insertCachedPrgPacket(packet)
        } else {
            // versionNumber and requestTypeMask must be non-null for a lock that is already
            // cached, or the !! throws before anything is written.
            updateCachedPrgPacketMeta(packet.timeStamp, packet.versionNumber!!, packet.requestTypeMask!!, packet.serialNumber, packet.lockGroupId)
        }
    }

    /**
     * Deletes the cached packet of the lock with this serial number in the lock group.
     */
    @Transaction
    fun deleteCachedPrgPacketBySerial(serial: String, lockGroupId: String) {
        findCachedPrgPacket(serial, lockGroupId)?.let { deleteCachedPrgPacket(it) }
    }

    /**
     * Sets the timestamp of the key packet whose row id is id.
     */
    fun updateKeyPacketTimestamp(timeStamp: String?, id: Int)

    /**
     * Sets the lock group's set_as_favourite_at to value.
     */
    fun updateSetAsFavouriteAt(lockGroupId: String?, value: Int)

    fun clearMessages()

    /**
     * Sets triedtosend on the ack whose row id is id.
     */
    fun updateAckTriedToSend(triedToSend: Int, id: Int)

    /**
     * Deletes the lock group's programming packets.
     */
    fun deleteLockGroupProgrammingPackets(lockGroupId: String?)

    /**
     * Stores the packet data, llockId and timestamp of a cached lock packet.
     */
    fun updateCachedPrgPacketData(serial: String?, lLockId: String?, timeStamp: String?, packetData: String?, lockGroupId: String?)

    /**
     * Sets the timestamp, version and request type mask of the cached packet of lock serial in the
     * lock group.
     */
    fun updateCachedPrgPacketMeta(timeStamp: String?, versionNumber: Int, requestTypeMask: Int, serial: String?, lockGroupId: String?)

    fun getAllKeyPackets(): List<KeyPacket>

    /**
     * The lock group's key packet.
     */
    fun findKeyPacket(lockGroupId: String?): KeyPacket?

    /**
     * Counts the lock group's key packets.
     */
    fun countKeyPackets(lockGroupId: String?): Int

    fun getAllLockGroups(): List<LockGroup>

    fun findLockGroupByGroupId(lockGroupId: String?): LockGroup?

    fun countLockGroupByGroupId(lockGroupId: String?): Int

    fun getAllMessages(): List<AdminMessage>

    fun getAckToServer(lockGroupId: String?): List<AckToServer>

    fun countAckToServer(): Int

    /**
     * The programming packet holding packetData in the lock group.
     */
    fun findLockGroupProgrammingPacket(lockGroupId: String?, packetData: String?): LockGroupProgrammingPacket?

    fun getLockGroupProgrammingPackets(lockGroupId: String?): List<LockGroupProgrammingPacket>

    fun findCachedPrgPacket(serial: String?, lockGroupId: String?): CachedPrgPacket?

    fun getCachedPrgPackets(lockGroupId: String?): List<CachedPrgPacket>
}
