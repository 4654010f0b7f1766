package com.evraren.mobile.sdk.e

import android.content.Context

import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKeys

import java.io.File
import java.security.SecureRandom
import java.util.Random

/**
 * Keeps a random 32-byte password in an encrypted file.
 *
 * @property context    Is used to locate the files directory.
 */
class PasswordStore(private val context: Context) {

    /**
     * Loads the stored password, or creates and stores a new
     * one if none is present.
     *
     * @return The password kept in the encrypted file.
     */
    fun loadOrCreatePassword(): ByteArray {
        // The master key lives in the Android keystore and is reused across calls.
        val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        val file = File(context.filesDir, "password.bin")

        val encryptedFile = EncryptedFile.Builder(
            file,
            context,
            masterKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()

        var password: ByteArray
        // A plain file check picks the branch; an empty or corrupt file is still read, not
        // regenerated.
        if (file.exists()) {
            encryptedFile.openFileInput().use { password = it.readBytes() }
        } else {
            password = generateRandomBytes()
            // The password is returned only after it has been written, so callers get what is
            // stored.
            encryptedFile.openFileOutput().use {
                it.write(password)
            }
        }

        return password
    }

    private fun generateRandomBytes(): ByteArray {
        val random: Random = SecureRandom()
        val bytes = ByteArray(32)
        random.nextBytes(bytes)
        // Regenerate until the password contains no zero byte
        while (bytes.contains(0)) {
            random.nextBytes(bytes)
        }
        return bytes
    }
}
