/*
 * Checks CredentialService: key sync and validation, lock groups, key expiry, admin messages and
 * the sending of stored logs and acks. Each test rebuilds the SDK with newSdk. lockGroup registers
 * a group on DoorKeyServer and saves a matching row through the credential DAO, so sync finds it
 * without going through registration. Tests then set the server group's fields, call the service,
 * and check both its results and what the DAO and the server hold afterwards. Switching off the
 * network on the ConnectivityManager shadow shows the checks made before any request.
 */
package com.evraren.mobile.sdk.data.credentials.credential

import android.content.Context
import android.net.ConnectivityManager
import com.evraren.mobile.sdk.data.IloqMobileApiProvider
import com.evraren.mobile.sdk.data.IloqMobileApiResult.CredentialSyncResult.RESULT_KEY_NOT_PROGRAMMED
import com.evraren.mobile.sdk.data.IloqMobileApiResult.CredentialSyncResult.RESULT_OK
import com.evraren.mobile.sdk.data.IloqMobileApiResult.CredentialSyncResult.RESULT_REGISTRATION_PENDING
import com.evraren.mobile.sdk.data.IloqMobileApiResult.SyncKeyResult
import com.evraren.mobile.sdk.data.IloqMobileApiResult.ValidateKeyResult
import com.evraren.mobile.sdk.data.PushNotificationData
import com.evraren.mobile.sdk.data.credentials.credential.e.NetworkNotAvailableException
import com.evraren.mobile.sdk.data.database.entity.AckToServer
import com.evraren.mobile.sdk.data.database.entity.AdminMessage
import com.evraren.mobile.sdk.data.database.entity.LockGroup
import com.evraren.mobile.sdk.data.newSdk
import com.evraren.mobile.sdk.e.AesHexCipher
import com.evraren.mobile.sdk.server.DoorKeyServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Credential sync and validation, lock groups, key expiry, admin messages and offline logs against the door-key server stand-in, behind the licence check. */
@RunWith(RobolectricTestRunner::class)
class CredentialServiceTest {
    /**
     * Used only to reach the ConnectivityManager shadow.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = DoorKeyServer()
    private val push = PushNotificationData("NOPUSHNOTIFICATIONS", "")
    /**
     * Getters, so each test reaches the database and service that its own newSdk created.
     */
    private val database get() = IloqMobileApiProvider.database
    private val service get() = IloqMobileApiProvider.credentialService

    @Before
    fun start() {
        newSdk()
    }

    @After
    fun stop() = server.close()

    /** A lock group registered at the server (key id "5") and stored as registration stores it. */
    private fun lockGroup(id: String, registered: Boolean = true): LockGroup {
        server.addRegistration("R$id", id)
        if (registered) server.group(id).fnKeyId = "5"
        val lockGroup = LockGroup("5", id, "C$id", "Ann", "Lee", "Group $id", "Contact", "Admin",
            "${server.base}C$id/iloqws/", "", "", server.authorizerUrl)
        // Saved straight into the DAO, skipping the registration calls.
        database.credentialDao().saveLockGroup(lockGroup)
        return lockGroup
    }

    /** A key packet whose type 3 record holds a validity counter of 3600 s. */
    private val keyPacket = AesHexCipher.toHex(ByteArray(36).also { it[2] = 3; it[32] = 0x0E; it[33] = 0x10 })

    /**
     * blockingFirst keeps only the first emitted list of results.
     */
    private fun sync() = service.syncKeys(push).blockingFirst()

    @Test
    fun syncKeys_storesKeyPacketLockGroupPacketsAndLockTasks() {
        lockGroup("LG1")
        server.group("LG1").apply {
            lnKeyId = "77"
            keyPacketData = keyPacket
            // The server's packet types are Ints; they come back from the DAO as the strings "1"
            // and "2".
            lockGroupPackets += listOf(1 to "AA01", 2 to "BB02")
            blacklistPacketId = "B1"
            // The fields are serial "1001", version 3, request type mask "4", lLockId "L9" and
            // data "CC03", which are checked in the cached packet below.
            addLockTask(DoorKeyServer.LockTask("1001", 3, "4", "L9", "CC03"))
        }

        assertEquals(listOf(SyncKeyResult("LG1", RESULT_OK)), sync())

        val dao = database.credentialDao()
        assertEquals("77", dao.findKeyPacket("LG1")!!.lnKeyId)
        assertEquals(listOf("1" to "AA01", "2" to "BB02"), dao.getLockGroupProgrammingPackets("LG1").map { it.packetType to it.packetData })
        val cached = dao.findCachedPrgPacket("1001", "LG1")!!
        // The cached packet is found under serial "1001", and the mask "4" is stored as the Int 4.
        assertEquals(listOf("CC03", "L9", 3, 4), listOf(cached.packetData, cached.lLockId, cached.versionNumber, cached.requestTypeMask))
        // the server was told the key is programmed, the blacklist and the lock tasks received
        server.group("LG1").let { assertEquals(listOf("77", null, false), listOf(it.programmedKeyId, it.blacklistPacketId, it.lockTasksPending)) }
    }

    @Test
    fun validateKeys_answersPerLockGroup() {
        lockGroup("LG1")
        sync()

        // Validation runs after a sync, so LG1 has a stored key packet to validate.
        assertEquals(listOf(ValidateKeyResult("LG1", true, RESULT_OK)), service.validateKeys(push).blockingFirst())
    }

    @Test
    fun getAllLockGroupsAndGetLockGroup_giveTheStoredGroups() {
        lockGroup("LG1")
        lockGroup("LG2")

        // Compared as a set, because the order of the groups is not part of the check.
        assertEquals(setOf("LG1", "LG2"), service.getAllLockGroups().blockingGet().map { it.lockGroupId }.toSet())
        assertEquals("Group LG2", service.getLockGroup("LG2").blockingGet().lockGroupName)
    }

    @Test
    fun getKeyExpiry_givesRemainingValidityOfTheStoredKeyPacket() {
        lockGroup("LG1")
        server.group("LG1").keyPacketData = keyPacket
        sync()

        val expiry = service.getKeyExpiry().blockingFirst().single()
        assertEquals("LG1", expiry.lockGroupId)
        // Allows for the seconds that pass between sync and this read, as the remaining validity
        // counts down from 3600.
        assertTrue(expiry.validDue in 3590..3600)
    }

    @Test
    fun adminMessages_areStoredListedAndCleared() {
        // No lock group is stored; the admin message is saved with only its own lock group id.
        service.addAdminMessage(AdminMessage("2024-01-02T03:04:05", "Door 3 is out of order", "LG1")).blockingAwait()

        assertEquals(listOf("Door 3 is out of order"), service.getAdminMessages().blockingGet().map { it.message })
        service.deleteAllAdminMessages().blockingAwait()
        assertTrue(service.getAdminMessages().blockingGet().isEmpty())
    }

    @Test
    fun syncLogs_sendsStoredLogsAndAcksAndRemovesThem() {
        lockGroup("LG1")
        // Three stored acks of types 1, 2 and 3 for one lock group.
        listOf("1" to "0A", "2" to "0B", "3" to "0C").forEach { (type, data) ->
            service.ackToServer(AckToServer("1", type, 0, data, "LG1")).blockingAwait()
        }

        assertTrue(service.syncLogs("LG1", push).blockingGet())

        // Types 1 and 3 reach the server's logs, in that order, and type 2 its acks.
        assertEquals(listOf(0 to "0A", 1 to "0C"), server.group("LG1").logs)
        assertEquals(listOf("0B"), server.group("LG1").acks)
        assertTrue(database.credentialDao().getAckToServer("LG1").isEmpty())
    }

    @Test
    fun registrationPendingOrKeyNotProgrammed_removesTheLockGroup() {
        // Three groups that fail in three ways: never registered, a key the server will not
        // program, and a session refused with KeyNotInUse.
        lockGroup("LG1", registered = false)
        lockGroup("LG2")
        server.group("LG2").keyProgrammable = false
        lockGroup("LG3")
        server.group("LG3").sessionError = "KeyNotInUse"

        assertEquals(setOf(SyncKeyResult("LG1", RESULT_REGISTRATION_PENDING), SyncKeyResult("LG2", RESULT_KEY_NOT_PROGRAMMED),
            SyncKeyResult("LG3", RESULT_REGISTRATION_PENDING)), sync().toSet())
        assertTrue(database.credentialDao().getAllLockGroups().isEmpty())
    }

    @Test
    fun withoutNetwork_syncAndValidateFailWithNetworkNotAvailable() {
        lockGroup("LG1")
        // With no active network info, the service has to refuse before any request is sent.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        // test() without await: the error has to arrive while subscribing, since nothing waits for
        // it.
        service.syncKeys(push).test().assertError(NetworkNotAvailableException::class.java)
        service.syncKey("LG1", push).test().assertError(NetworkNotAvailableException::class.java)
        service.validateKeys(push).test().assertError(NetworkNotAvailableException::class.java)
    }

    @Test
    fun anAckTriedMoreThanTenTimes_isDropped() {
        lockGroup("LG1")
        // an ack of a type no server call takes stays stored and is counted on each try
        service.ackToServer(AckToServer("1", "9", 10, "0D", "LG1")).blockingAwait()
        service.ackToServer(AckToServer("1", "9", 11, "0E", "LG1")).blockingAwait()

        service.syncLogs("LG1", push).blockingGet()

        assertEquals(listOf("0D" to 11), database.credentialDao().getAckToServer("LG1").map { it.packetData to it.triedToSend })
    }
}
