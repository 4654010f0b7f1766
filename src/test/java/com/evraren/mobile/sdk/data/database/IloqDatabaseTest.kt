/*
 * Checks how iloqNfcDb is opened, how version 5 and 7 files are migrated, and how the DAOs store,
 * replace and delete rows. openDatabase goes through newSdk, which clears the database and
 * provider singletons, so each call opens the file again as the SDK does. leaveOldFile opens the
 * current file once, then changes it through SQLiteDatabase to the older schema and version, so
 * the next openDatabase runs the migration. Most DAO tests save a row twice with the same key to
 * show which rows replace each other.
 */
package com.evraren.mobile.sdk.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.evraren.mobile.sdk.data.IloqMobileApiProvider
import com.evraren.mobile.sdk.data.database.entity.AckToServer
import com.evraren.mobile.sdk.data.database.entity.AdminMessage
import com.evraren.mobile.sdk.data.database.entity.CachedPrgPacket
import com.evraren.mobile.sdk.data.database.entity.Jwt
import com.evraren.mobile.sdk.data.database.entity.KeyPacket
import com.evraren.mobile.sdk.data.database.entity.LockGroup
import com.evraren.mobile.sdk.data.database.entity.LockGroupProgrammingPacket
import com.evraren.mobile.sdk.data.database.entity.SigningKeys
import com.evraren.mobile.sdk.data.database.entity.UserInfoEntity
import com.evraren.mobile.sdk.data.database.entity.VerifyResponseEntity
import com.evraren.mobile.sdk.data.network.response.authorizer.UserInfo
import com.evraren.mobile.sdk.data.network.response.authorizer.VerifyResponse
import com.evraren.mobile.sdk.data.newSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The encrypted database, created or migrated, and its schema checked; the DAOs it hands out. */
@RunWith(RobolectricTestRunner::class)
class IloqDatabaseTest {
    /**
     * The app context, whose database path and "iloqSettings" preferences are checked directly.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The database as the SDK opens it (PasswordStore's password and CipherLicenseHook), the file opened anew. */
    private fun openDatabase(): IloqDatabase {
        // Clears both singletons, so the provider builds a new database object for this file.
        newSdk()
        return IloqMobileApiProvider.database
    }

    /** Leaves iloqNfcDb as version 5 or 7 left it: user_info and verify_response without lockgroup_id. */
    private fun leaveOldFile(version: Int, vararg sql: String) {
        // Room opens the file only on its first query, so this call creates or migrates it before
        // it is changed.
        openDatabase().credentialDao().countAckToServer()
        // Flags 0 opens the file read-write with no cursor factory.
        SQLiteDatabase.openDatabase(context.getDatabasePath("iloqNfcDb").path, null, 0).use {
            it.execSQL("ALTER TABLE user_info DROP COLUMN lockgroup_id")
            it.execSQL("ALTER TABLE verify_response DROP COLUMN lockgroup_id")
            // The row has no lockgroup_id column, as in the old schema; after migration it is
            // found under an empty lock group id.
            it.execSQL("INSERT INTO user_info (common_name, id_account, user_name, authorizer_url) VALUES (?, ?, ?, ?)", arrayOf("Ann Lee", 7, "ann", "https://auth/"))
            // Any extra statements change the old schema further before the version is set.
            sql.forEach { statement -> it.execSQL(statement) }
            // Sets the stored version, so the next open migrates from this version to 8.
            it.version = version
        }
    }

    private fun lockGroup(id: String, name: String, favouriteAt: Int) =
        LockGroup("fn", id, "code", "Ann", "Lee", name, "contact", "admin", "https://mgr/", "pk", "mpk", "https://auth/", favouriteAt)

    @Test
    fun opensIloqNfcDbWithTheStoredPasswordAndCreatesTheSchema() {
        val database = openDatabase()

        assertTrue(database.credentialDao().getAllLockGroups().isEmpty())
        // Creating the schema leaves the file at version 8.
        assertEquals(8, database.openHelper.writableDatabase.version)
        // CipherLicenseHook ran on opening and remembered the file's cipher migration
        val path = context.getDatabasePath("iloqNfcDb").path
        // The hook's flag is stored under the file's path as its key.
        assertTrue(context.getSharedPreferences("iloqSettings", Context.MODE_PRIVATE).getBoolean(path, false))
    }

    @Test
    fun aVersion5Or7FileMigratesTo8AndKeepsItsRows() {
        // Each pass starts from the file the pass before migrated, since leaveOldFile opens it
        // again first.
        for (version in listOf(5, 7)) {
            leaveOldFile(version)

            val database = openDatabase()

            // The old row is read with an empty lock group id, the value migration gave the new
            // column.
            assertEquals("ann", database.authDao().getUserInfo("https://auth/", "")!!.userName)
            assertEquals(8, database.openHelper.writableDatabase.version)
        }
    }

    @Test
    fun aMigratedSchemaThatDiffersFromTheEntitiesIsRefused() {
        // Removing lockgroup_id from messages as well makes the migrated schema differ from what
        // the entities need.
        leaveOldFile(7, "ALTER TABLE messages DROP COLUMN lockgroup_id")

        // Room checks the schema after migrating and throws IllegalStateException, naming the
        // table that differs.
        val error = assertThrows(IllegalStateException::class.java) { openDatabase().credentialDao().getAllMessages() }

        assertTrue(error.message!!.contains("messages"))
        // The failed open leaves the file at version 7, so a later open tries the migration again.
        assertEquals(7, SQLiteDatabase.openDatabase(context.getDatabasePath("iloqNfcDb").path, null, 0).use { it.version })
    }

    @Test
    fun lockGroupsAndTheirKeyPacketsAreKeptOncePerLockGroup() {
        val credentialDao = openDatabase().credentialDao()
        // The activation code is set on the object after it is built, and the check below shows it
        // is saved too.
        credentialDao.saveLockGroup(lockGroup("LG1", "Home", 100).apply { activationCode = "ACT" })
        credentialDao.saveLockGroup(lockGroup("LG2", "Office", 200))
        // A second save for LG2 replaces the row, so its name becomes "Office 2".
        credentialDao.saveLockGroup(lockGroup("LG2", "Office 2", 200))
        credentialDao.updateSetAsFavouriteAt("LG1", 300)
        credentialDao.saveKeyPacket(KeyPacket("LG1", "t1", "11", "AA"))
        // A second key packet for LG1 replaces the first, leaving one row.
        credentialDao.saveKeyPacket(KeyPacket("LG1", "t2", "12", "BB"))
        // The time stamp is updated by the key packet's id, read back from the stored row.
        credentialDao.updateKeyPacketTimestamp("t3", credentialDao.findKeyPacket("LG1")!!.id!!)

        val groups = credentialDao.getAllLockGroups()
        assertEquals(listOf("LG1" to "Home", "LG2" to "Office 2"), groups.map { it.lockGroupId to it.lockGroupName })
        // The first group is LG1; its activation code and both urls are kept.
        assertEquals(listOf("ACT", "https://mgr/", "https://auth/"), groups[0].let { listOf(it.activationCode, it.managerUrl, it.authorizerUrl) })
        assertEquals(listOf(Triple("t3", "12", "BB")), credentialDao.getAllKeyPackets().map { Triple(it.timeStamp, it.lnKeyId, it.packetData) })

        // A lock group and its key packet are deleted by separate calls.
        credentialDao.deleteLockGroupById("LG1")
        credentialDao.deleteKeyPacketByLockGroupId("LG1")
        assertEquals(listOf("LG2"), credentialDao.getAllLockGroups().map { it.lockGroupId })
        assertEquals(0, credentialDao.countKeyPackets("LG1"))
    }

    @Test
    fun acksAndAdminMessagesAreQueuedAndCleared() {
        val credentialDao = openDatabase().credentialDao()
        // Two acks for LG1; their ids are read back from getAckToServer.
        credentialDao.insertAckToServer(AckToServer("t1", "LOG", 0, "AA", "LG1"))
        credentialDao.insertAckToServer(AckToServer("t2", "ACK", 0, "BB", "LG1"))
        val acks = credentialDao.getAckToServer("LG1")
        // Sets the try count of the first ack by its id, and the second ack is deleted as a whole
        // entity.
        credentialDao.updateAckTriedToSend(3, acks[0].id!!)
        credentialDao.deleteAckToServer(acks[1])
        credentialDao.insertMessage(AdminMessage("t1", "first", "LG1"))
        credentialDao.insertMessage(AdminMessage("t2", "second", "LG1"))

        assertEquals(listOf(AckToServer("t1", "LOG", 3, "AA", "LG1")), credentialDao.getAckToServer("LG1"))
        // The messages come back in the reverse of the order they were inserted.
        assertEquals(listOf("second", "first"), credentialDao.getAllMessages().map { it.message })
        credentialDao.clearMessages()
        assertTrue(credentialDao.getAllMessages().isEmpty())
    }

    @Test
    fun programmingPacketsAndCachedLockPacketsAreStoredWhereTheyBelong() {
        val credentialDao = openDatabase().credentialDao()
        // Two packets of different types for LG1: the second replaces the first, so one
        // programming packet is kept per lock group.
        credentialDao.saveLockGroupProgrammingPacket(LockGroupProgrammingPacket("LG1", "BL", "AA", "t1"))
        credentialDao.saveLockGroupProgrammingPacket(LockGroupProgrammingPacket("LG1", "BL2", "AA", "t2"))
        assertEquals(listOf("BL2"), credentialDao.getLockGroupProgrammingPackets("LG1").map { it.packetType })
        credentialDao.deleteLockGroupProgrammingPackets("LG1")
        assertTrue(credentialDao.getLockGroupProgrammingPackets("LG1").isEmpty())

        // A lock task, then its packet, as CredentialRepository passes them: serial, lLockId, time, data, lock group
        credentialDao.saveCachedPrgPacket(CachedPrgPacket("t1", "SER", 1, "", "LG1", 4, ""))
        // Fills in lLockId, time and data for the task with serial SER in LG1.
        credentialDao.updateCachedPrgPacketData("SER", "L1", "t2", "DATA", "LG1")
        // A new task with the same serial replaces the version and mask but keeps DATA and L1, as
        // the check below shows.
        credentialDao.saveCachedPrgPacket(CachedPrgPacket("t3", "SER", 2, "", "LG1", 6, ""))
        assertEquals(listOf(CachedPrgPacket("t3", "SER", 2, "DATA", "LG1", 6, "L1")), credentialDao.getCachedPrgPackets("LG1"))
        // Deleting by serial and lock group leaves nothing to find.
        credentialDao.deleteCachedPrgPacketBySerial("SER", "LG1")
        assertNull(credentialDao.findCachedPrgPacket("SER", "LG1"))
    }

    @Test
    fun userInfoVerifyResponsesAndSigningKeysAreKeptOncePerAuthorizer() {
        val authDao = openDatabase().authDao()
        val jwt = Jwt("person", "Ann Lee", "id-1", 5)
        // A second save for the same authorizer and lock group replaces the first, so id 8 is the
        // one read back.
        authDao.saveUserInfo(UserInfoEntity(UserInfo("Ann Lee", 7, "ann"), "https://auth/", "LG1"), "LG1")
        authDao.saveUserInfo(UserInfoEntity(UserInfo("Ann Lee", 8, "ann"), "https://auth/", "LG1"), "LG1")
        // Verify responses are kept per authorizer and lock group: token2 replaces token1 for LG1,
        // while token3 for LG2 stays apart.
        authDao.saveVerifyResponse(VerifyResponseEntity(VerifyResponse("token1", 60, jwt, "Bearer"), "https://auth/", "LG1"))
        authDao.saveVerifyResponse(VerifyResponseEntity(VerifyResponse("token2", 60, jwt, "Bearer"), "https://auth/", "LG1"))
        authDao.saveVerifyResponse(VerifyResponseEntity(VerifyResponse("token3", 60, jwt, "Bearer"), "https://auth/", "LG2"))
        // A second signing key pair replaces the first, so one pair is stored.
        authDao.insertSigningKey(SigningKeys("pub1", "priv1"))
        authDao.insertSigningKey(SigningKeys("pub2", "priv2"))

        assertEquals(UserInfoEntity("Ann Lee", 8, "ann", "https://auth/", "LG1"), authDao.getUserInfo("https://auth/", "LG1"))
        assertEquals(VerifyResponseEntity("token2", 60, jwt, "Bearer", "https://auth/", "LG1"), authDao.getVerifyResponse("https://auth/", "LG1"))
        assertEquals(VerifyResponseEntity("token3", 60, jwt, "Bearer", "https://auth/", "LG2"), authDao.getVerifyResponse("https://auth/", "LG2"))
        assertEquals(SigningKeys("pub2", "priv2"), authDao.getSigningKey())
        // Deleting by lock group id removes the LG1 rows, whichever authorizer they belong to.
        authDao.deleteUserInfo("LG1")
        authDao.deleteVerifyResponse("LG1")
        assertNull(authDao.getUserInfo("https://auth/", "LG1"))
        assertNull(authDao.getVerifyResponse("https://auth/", "LG1"))
    }
}
