/*
 * Defines the encrypted Room database holding lock group and authorization data, built on
 * SQLCipher through SupportFactory. getInstance hands out a single shared instance: on first use
 * it opens the file with the old passphrase, rekeys it to the current one, then builds the shared
 * instance with the current passphrase, the caller's hook and the migration chain. The migrations
 * carry older schema versions forward, with starting points 1, 3 and 4 converging at version 5 and
 * single steps from 5 to 8.
 */
package com.evraren.mobile.sdk.data.database

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.evraren.mobile.sdk.data.database.d.AuthDataDao
import com.evraren.mobile.sdk.data.database.d.LockGroupDao

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteDatabaseHook
import net.sqlcipher.database.SupportFactory

abstract class IloqDatabase : RoomDatabase(){
    abstract fun credentialDao(): LockGroupDao
    abstract fun authDao(): AuthDataDao

    companion object {
        /**
         * Volatile so a thread reading instance outside the lock sees a database fully published
         * by another thread.
         */
        @Volatile private var instance: IloqDatabase? = null
        private val lock = Any()

        /**
         * Later calls return the cached instance without looking at the passphrases, so a
         * passphrase change takes effect only on the first call in a process.
         */
        fun getInstance(context: Context, oldPassPhrase: String, currentPassPhrase: String, sqlLiteDatabaseHook: SQLiteDatabaseHook): IloqDatabase =
            instance ?: synchronized(lock) {
                // The old passphrase is turned into key bytes by SQLCipher's own conversion, while
                // the current one below uses toByteArray.
                val oldPassPhrase = SQLiteDatabase.getBytes(oldPassPhrase.toCharArray())
                val oldPasswordDbInstance = Room
                    .databaseBuilder(context, IloqDatabase::class.java, "iloqNfcDb")
                    .openHelperFactory(SupportFactory(oldPassPhrase))
                    .build()
                // Re-encrypt the existing database with the current passphrase
                try {
                    // Running a query opens the file with the old key; single quotes are doubled
                    // so a passphrase like it's becomes the SQL literal 'it''s'. If opening or
                    // rekeying fails, the error is ignored and setup continues with the current
                    // passphrase.
                    oldPasswordDbInstance.query("PRAGMA rekey = '${currentPassPhrase.replace("'", "''")}';", arrayOf())
                } catch (ex: Exception) {

                }

                // Second null check inside the lock, so a thread that waited on the lock returns
                // the instance another thread just built; Room picks the chain of registered
                // migrations that leads from the stored version to the current one.
                instance ?: Room
                    .databaseBuilder(context, IloqDatabase::class.java, "iloqNfcDb")
                    .addMigrations(
                    MIGRATION_1_5, MIGRATION_3_5, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8
                )
                    .openHelperFactory(SupportFactory(currentPassPhrase.toByteArray(), sqlLiteDatabaseHook))
                    .build()
                    .also { instance = it }
            }


        /**
         * Jumps straight from version 1 to 5 by creating the tables added in between and widening
         * existing tables; existing lockgroup rows get '' for the new text columns and 0 for
         * set_as_favourite_at.
         */
        private val MIGRATION_1_5 = object : Migration(1, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `keypackets` (`id` INTEGER PRIMARY KEY, `lockgroup_id` TEXT, `timestamp` TEXT, `lnkey_id` TEXT, `packetdata` TEXT)")
                database.execSQL("CREATE TABLE `lockgroupprogrammingpackets` (`id` INTEGER PRIMARY KEY, `lockgroup_id` TEXT, `timestamp` TEXT, `packettype` TEXT, `packetdata` TEXT)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `cachedprgpackets` (`id` INTEGER PRIMARY KEY, `cachedtimestamp` TEXT, `cachedserial` TEXT, `cachedversion` INTEGER, `cachedpacketdata` TEXT, `lockgroup_id` TEXT, `requesttypemask` INTEGER, `llockId` TEXT)")
                database.execSQL("CREATE TABLE `verify_response` (`id` INTEGER PRIMARY KEY, `access_token` TEXT NOT NULL, `expires_in` INTEGER NOT NULL, `jwt_accountType` TEXT NOT NULL, `jwt_commonName` TEXT NOT NULL, `jwt_identifier` TEXT NOT NULL, `jwt_idLegalPerson` INTEGER NOT NULL, `token_type` TEXT NOT NULL, `authorizer_url` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE `user_info` (`id` INTEGER PRIMARY KEY, `common_name` TEXT NOT NULL, `id_account` INTEGER NOT NULL, `user_name` TEXT NOT NULL, `authorizer_url` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE `signing_keys` (`id` INTEGER PRIMARY KEY NOT NULL, `public_key` TEXT NOT NULL, `private_key` TEXT NOT NULL)")

                database.execSQL("ALTER TABLE ackstoserver ADD COLUMN lockgroup_id TEXT")
                database.execSQL("ALTER TABLE messages ADD COLUMN lockgroup_id TEXT")
                database.execSQL("ALTER TABLE cachedprgpackets ADD COLUMN lockgroup_id TEXT")
                database.execSQL("ALTER TABLE cachedprgpackets ADD COLUMN requesttypemask INTEGER")
                database.execSQL("ALTER TABLE cachedprgpackets ADD COLUMN llockId TEXT")

                // Alter lockGroup table
                database.execSQL("ALTER TABLE lockgroup ADD COLUMN authorizer_url TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE lockgroup ADD COLUMN activationCode TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE lockgroup ADD COLUMN set_as_favourite_at INTEGER NOT NULL DEFAULT '0'")
            }
        }

        /**
         * From version 3 only the verify, user info and signing key tables and the three lockgroup
         * columns are added.
         */
        private val MIGRATION_3_5 = object : Migration(3, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `verify_response` (`id` INTEGER PRIMARY KEY, `access_token` TEXT NOT NULL, `expires_in` INTEGER NOT NULL, `jwt_accountType` TEXT NOT NULL, `jwt_commonName` TEXT NOT NULL, `jwt_identifier` TEXT NOT NULL, `jwt_idLegalPerson` INTEGER NOT NULL, `token_type` TEXT NOT NULL, `authorizer_url` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE `user_info` (`id` INTEGER PRIMARY KEY, `common_name` TEXT NOT NULL, `id_account` INTEGER NOT NULL, `user_name` TEXT NOT NULL, `authorizer_url` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE `signing_keys` (`id` INTEGER PRIMARY KEY NOT NULL, `public_key` TEXT NOT NULL, `private_key` TEXT NOT NULL)")

                // Alter lockGroup table
                database.execSQL("ALTER TABLE lockgroup ADD COLUMN authorizer_url TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE lockgroup ADD COLUMN activationCode TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE lockgroup ADD COLUMN set_as_favourite_at INTEGER NOT NULL DEFAULT '0'")
            }
        }

        /**
         * From version 4 only the favourite timestamp column is missing.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE lockgroup ADD COLUMN set_as_favourite_at INTEGER NOT NULL DEFAULT '0'")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The migrations to 5 add this column already, so it is added only where it is missing.
                if (database.query("SELECT * FROM lockgroup LIMIT 0").use { it.getColumnIndex("set_as_favourite_at") } < 0) {
                    database.execSQL("ALTER TABLE lockgroup ADD COLUMN set_as_favourite_at INTEGER NOT NULL DEFAULT '0'")
                }
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite cannot change a column's constraints in place, so lockgroup is rebuilt:
                // the new table makes id AUTOINCREMENT, every row is copied with the same column
                // list, the old table is dropped and the copy renamed.
                db.execSQL("CREATE TABLE lock_group_backup (`fnkeyid` TEXT, `lockgroup_id` TEXT, `code` TEXT, `person_firstname` TEXT, `person_lastname` TEXT, `lg_name` TEXT, `lg_contact_person` TEXT, `lg_programming_admin` TEXT, `mepin_url` TEXT, `server_publickey` TEXT, `mgrserver_publickey` TEXT, `authorizer_url` TEXT, `set_as_favourite_at` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `activationCode` TEXT)")
                db.execSQL("INSERT INTO lock_group_backup (fnkeyid, lockgroup_id, code, person_firstname, person_lastname, lg_name, lg_contact_person, lg_programming_admin, mepin_url, server_publickey, mgrserver_publickey, authorizer_url, set_as_favourite_at, id, activationCode) SELECT fnkeyid, lockgroup_id, code, person_firstname, person_lastname, lg_name, lg_contact_person, lg_programming_admin, mepin_url, server_publickey, mgrserver_publickey, authorizer_url, set_as_favourite_at, id, activationCode FROM lockgroup")
                db.execSQL("DROP TABLE lockgroup")
                db.execSQL("ALTER TABLE lock_group_backup RENAME TO lockgroup")
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8){
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite requires a default when adding a NOT NULL column to a table that may hold
                // rows, so existing user_info and verify_response rows get an empty lockgroup_id.
                database.execSQL("ALTER TABLE user_info ADD COLUMN lockgroup_id TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE verify_response ADD COLUMN lockgroup_id TEXT NOT NULL DEFAULT ''")
            }
        }
    }
}
