/*
 * Runs IloqMobileKeyUpdaterImpl.updateKeyPacketForKey under Robolectric against K20Key and
 * K20Gateway objects and checks both the result code and what the key ends up storing. Each test
 * builds an NFC intent whose tag answers through ShadowNfcA, then waits for the single result the
 * updater emits. The gateway holds two jobs under one code, and a successful update leaves their
 * bytes concatenated in the key's memory.
 */
package com.evraren.mobile.keyupdater

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import com.evraren.mobile.keyupdater.IloqMobileKeyUpdaterImpl.KeyUpdateResult
import com.evraren.mobile.standin.K20Gateway
import com.evraren.mobile.standin.K20Key
import com.evraren.mobile.standin.ShadowNfcA
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowNfcA::class])
class IloqMobileKeyUpdaterImplTest {

    /**
     * The 100-byte job is longer than one 64-byte SRAM block, so it must span more than one block.
     */
    private val jobs = listOf(ByteArray(100) { it.toByte() }, ByteArray(20) { 7 })
    private val gateway = K20Gateway(mapOf("C0FFEE01" to jobs))

    @After
    fun tearDown() = gateway.close()

    /** An NFC intent for a tag whose NFC-A answers come from the device. */
    private fun intentFor(deviceType: String, device: ShadowNfcA.Device): Intent {
        val nfcA = Bundle().apply { putShort("sak", 0); putByteArray("atqa", byteArrayOf(0x44, 0)) }
        // Tech 1 is NFC-A, so NfcA.get finds the technology and I2C_Enabled_Commands.get returns a
        // wrapper instead of null.
        val tag = Tag.createMockTag(byteArrayOf(4, 1, 2, 3), intArrayOf(1), arrayOf(nfcA), 0L)
        ShadowNfcA.register(tag, device)
        // The external-type record's type is what IntentHelper.getNfcDeviceType returns to pick
        // the device kind.
        val record = NdefRecord(NdefRecord.TNF_EXTERNAL_TYPE, deviceType.toByteArray(), ByteArray(0), ByteArray(0))
        return Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_TAG, tag)
            .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(NdefMessage(record)))
    }

    private fun update(intent: Intent): KeyUpdateResult {
        val observer = IloqMobileKeyUpdaterImpl().updateKeyPacketForKey(intent).test()
        val deadline = System.currentTimeMillis() + 10_000
        // The main looper is idled repeatedly until a value arrives or 10 s pass; single() then
        // fails the test when none or more than one arrived.
        while (observer.values().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return observer.values().single()
    }

    @Test
    fun updateKeyPacketForKey_programsK20KeyThroughItsGateway() {
        val key = K20Key(gateway.url, "C0FFEE01")
        val intent = intentFor(NFC_DEVICE_TYPE_ILOQ_NFC_K20_KEY, key)
        assertEquals(KeyUpdateResult.RESULT_UPDATE_OK, update(intent))
        assertArrayEquals(jobs[0] + jobs[1], key.memory.toByteArray())
        // the tag was let go, so the same intent updates again
        assertEquals(KeyUpdateResult.RESULT_UPDATE_OK, update(intent))
    }

    @Test
    fun updateKeyPacketForKey_branches() {
        val key = K20Key(gateway.url, "C0FFEE01")
        // A lock device type is not a K20 key, so nothing is updated.
        assertEquals(KeyUpdateResult.RESULT_NFC_DEVICE_NOT_PROVIDED, update(intentFor("com.evraren:nfclock", key)))
        val factoryKey = K20Key("", "C0FFEE01")
        // An empty server URL marks a key in factory state.
        assertEquals(KeyUpdateResult.RESULT_FACTORY_STATE_KEY, update(intentFor(NFC_DEVICE_TYPE_ILOQ_NFC_K20_KEY, factoryKey)))
        // 50 bytes cannot hold the 120 bytes of both jobs, so the key reports memory full.
        val fullKey = K20Key(gateway.url, "C0FFEE01", memorySize = 50)
        assertEquals(KeyUpdateResult.RESULT_PROGRAMMED_STATUS_MEMORY_FULL, update(intentFor(NFC_DEVICE_TYPE_ILOQ_NFC_K20_KEY, fullKey)))
    }
}
