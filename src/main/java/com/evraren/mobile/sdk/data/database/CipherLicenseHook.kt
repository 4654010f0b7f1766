package com.evraren.mobile.sdk.data.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteDatabaseHook

/**
 * Cipher hook that applies the SQLCipher license and runs cipher_migrate once per database,
 * remembering a successful migration in the "iloqSettings" preferences.
 */
class CipherLicenseHook(private val context: Context) : SQLiteDatabaseHook {

    override fun preKey(sqLiteDatabase: SQLiteDatabase) {
        // do nothing
    }

    override fun postKey(database: SQLiteDatabase) {
        database.rawExecSQL("PRAGMA cipher_license='SQLCIPHER_LICENSE_KEY_PLACEHOLDER';")
        // The database path is the preferences key, so each database file is tracked on its own.
        val migrated = context.getSharedPreferences("iloqSettings", Context.MODE_PRIVATE).getBoolean(database.path, false)
        if (!migrated) {
            val cursor = (database as SupportSQLiteDatabase).query("PRAGMA cipher_migrate", arrayOf<Any>())
            val result = cursor?.run {
                moveToFirst()
                val migrationResult = getString(0)
                close()
                migrationResult
            }.orEmpty()
            // A result of 0 marks the path migrated; any other number leaves migration to run
            // again on the next open.
            if (Integer.valueOf(result) == 0) {
                context.getSharedPreferences("iloqSettings", Context.MODE_PRIVATE).edit().putBoolean(database.path, true).apply()
            }
        }
    }
}
