/*
 * Connects an NFC tag and wraps it in a key command reader, delivered as a Single.
 */
package com.evraren.mobile.keyupdater

import android.nfc.Tag
import com.evraren.mobile.keyupdater.command.I2C_Enabled_Commands
import com.evraren.mobile.keyupdater.command.KeyUpdaterCommandsImpl
import io.reactivex.rxjava3.core.Single
import java.io.IOException

class NfcKeyReaderProvider(private val tag: Tag?) {

    fun createNFCReaderForKey(): Single<KeyUpdaterCommandsImpl> {
        return Single.create { emitter ->
            var keyUpdaterCommands: KeyUpdaterCommandsImpl? = null
            var exception: Exception? = null

            try {
                // The connection opened here stays open for the caller, which closes it through
                // reader.close when the update ends.
                keyUpdaterCommands = I2C_Enabled_Commands.get(tag)?.let { i2cEnabledTag ->
                    // One retry if the first connection attempt fails
                    try {
                        i2cEnabledTag.connect()
                    } catch (ioException: IOException) {
                        i2cEnabledTag.connect()
                    }

                    KeyUpdaterCommandsImpl(i2cEnabledTag)
                }
            } catch (t: Exception) {
                // Any exception, including one from the retried connect, is replaced by this
                // IllegalStateException, so the original cause does not reach the caller.
                exception = IllegalStateException("Nfc reader cannot be created.")
            }

            if (exception != null) {
                emitter.onError(exception)
            } else {
                emitter.onSuccess(keyUpdaterCommands!!)
            }
        }
    }
}
