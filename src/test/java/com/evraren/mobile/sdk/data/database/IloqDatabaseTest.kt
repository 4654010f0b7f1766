package com.evraren.mobile.sdk.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.evraren.mobile.sdk.e.PasswordStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J20: the encrypted database, created or migrated, and its schema checked. */
@RunWith(RobolectricTestRunner::class)
class IloqDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** Opens the database as the SDK does: PasswordStore's password and CipherLicenseHook. */
    private fun openDatabase(): IloqDatabase {
        // getInstance keeps its first database for the whole process; each test has new files.
        IloqDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val password = String(PasswordStore(context).loadOrCreatePassword(), Charsets.ISO_8859_1)
        return IloqDatabase.getInstance(context, password, password, CipherLicenseHook(context))
    }

    /** Leaves iloqNfcDb as version 7 left it: user_info and verify_response without lockgroup_id. */
    private fun leaveVersion7File(vararg sql: String) {
        openDatabase().credentialDao().countAckToServer()
        SQLiteDatabase.openDatabase(context.getDatabasePath("iloqNfcDb").path, null, 0).use {
            it.execSQL("ALTER TABLE user_info DROP COLUMN lockgroup_id")
            it.execSQL("ALTER TABLE verify_response DROP COLUMN lockgroup_id")
            it.execSQL("INSERT INTO user_info (common_name, id_account, user_name, authorizer_url) VALUES (?, ?, ?, ?)", arrayOf("Ann Lee", 7, "ann", "https://auth/"))
            sql.forEach { statement -> it.execSQL(statement) }
            it.version = 7
        }
    }

    @Test
    fun opensIloqNfcDbWithTheStoredPasswordAndCreatesTheSchema() {
        val database = openDatabase()

        assertTrue(database.credentialDao().getAllLockGroups().isEmpty())
        assertEquals(8, database.openHelper.writableDatabase.version)
        // CipherLicenseHook ran on opening and remembered the file's cipher migration
        val path = context.getDatabasePath("iloqNfcDb").path
        assertTrue(context.getSharedPreferences("iloqSettings", Context.MODE_PRIVATE).getBoolean(path, false))
    }

    @Test
    fun aVersion7FileMigratesTo8AndKeepsItsRows() {
        leaveVersion7File()

        val database = openDatabase()

        assertEquals("ann", database.authDao().getUserInfo("https://auth/", "")!!.userName)
        assertEquals(8, database.openHelper.writableDatabase.version)
    }

    @Test
    fun aMigratedSchemaThatDiffersFromTheEntitiesIsRefused() {
        leaveVersion7File("ALTER TABLE messages DROP COLUMN lockgroup_id")

        val error = assertThrows(IllegalStateException::class.java) { openDatabase().credentialDao().getAllMessages() }

        assertTrue(error.message!!.contains("messages"))
        assertEquals(7, SQLiteDatabase.openDatabase(context.getDatabasePath("iloqNfcDb").path, null, 0).use { it.version })
    }
}
