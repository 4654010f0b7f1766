package com.fenvifen.iloq

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import com.evraren.mobile.sdk.data.newSdk
import com.fenvifen.abbinger.MainActivity
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNfcAdapter
import java.time.Duration

/** The plug-in in its host: its start, the licence check as the plug-in meets it, and its NFC scan handling. */
@RunWith(RobolectricTestRunner::class)
class IloqPluginTest {

    private lateinit var host: ActivityController<MainActivity>

    /**
     * This is only the start of the licence refusal message, so the checks use startsWith.
     */
    private val notStarted = "IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid"

    @Before
    fun startHost() {
        newSdk()
        // setup() takes the host through create, start and resume before each test.
        host = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun call(method: String, vararg data: Pair<String, Any>): PluginCall =
        host.get().call("Iloq.$method", JSObject().apply { data.forEach { put(it.first, it.second) } })

    private fun nfcAdapter(): ShadowNfcAdapter = shadowOf(NfcAdapter.getDefaultAdapter(host.get()))

    /** MainActivity loads IloqPlugin from capacitor.plugins.json and the plug-in answers. */
    @Test
    fun pluginLoadsInItsHostAndAnswers() {
        assertEquals(true, call("iloqEnabled").result.get("iloqEnabled"))
        assertEquals("1.61.0", call("getVersion").result.get("version"))
        // NFC is reported unavailable here because the NFC feature and hardware have not been set
        // yet.
        assertEquals(false, call("nfcAvailable").result.get("nfcAvailable"))
        assertEquals("hello", call("echo", "value" to "hello").result.get("value"))
    }

    /** Every key is refused, and each call that needs a started SDK is rejected with the refusal. */
    @Test
    fun everyKeyIsRefusedAndGuardedCallsAreRejected() {
        assertTrue(call("initIloq", "apiKey" to "any-key").errorMessage.startsWith(notStarted))
        // An empty url is rejected before the SDK is reached, so the message differs from the
        // refusal.
        assertEquals("Expected registration url", call("register", "registrationUrl" to "").errorMessage)
        assertTrue(call("register", "registrationUrl" to "0011AABB").errorMessage.startsWith(notStarted))
        // authenticate fails with its own message, not the licence refusal.
        assertEquals("Register failed. incorrect pin or authentication not started", call("authenticate", "oneTimeCode" to "123456").errorMessage)
        for (method in listOf("validateKeys", "syncKeys", "getLockGroups")) {
            assertTrue(method, call(method).errorMessage.startsWith(notStarted))
        }
    }

    /** One scan at a time; the 5 s timeout stops the scan and turns dispatch off, a pause turns it off too; a tag intent restarts the SDK. */
    @Test
    fun scanHandling() {
        // The feature, the hardware and the adapter's enabled state must all be set before
        // nfcAvailable gives true.
        shadowOf(host.get().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        call("initIloq", "apiKey" to "any-key")
        nfcAdapter().setEnabled(true)
        assertEquals(true, call("nfcAvailable").result.get("nfcAvailable"))

        val scan = call("openLock", "seconds" to 5)
        // Opening a scan turns on foreground dispatch for the host activity.
        assertSame(host.get(), nfcAdapter().enabledActivity)
        assertEquals("Scan already in progress", call("openLock", "seconds" to 5).errorMessage)
        // Running the main looper 5 s ahead fires the timeout. The timeout rejects the scan and
        // turns dispatch off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("FAILED to Open lock", scan.errorMessage)
        assertSame(host.get(), nfcAdapter().disabledActivity)

        // A pause in a new host turns dispatch off; no tag follows, so the timeout still rejects the scan.
        host = Robolectric.buildActivity(MainActivity::class.java).setup()
        call("initIloq", "apiKey" to "any-key")
        val pending = call("openLock", "seconds" to 5)
        host.pause()
        assertSame(host.get(), nfcAdapter().disabledActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("FAILED to Open lock", pending.errorMessage)

        // A tag arriving starts the SDK again with the key initIloq was given, which the licence check refuses.
        val error = assertThrows(IllegalStateException::class.java) {
            // Resuming the host and delivering an NDEF intent is what triggers the restart. The
            // refusal is thrown out of it, not passed to a call.
            host.resume().newIntent(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED))
        }
        assertTrue(error.message!!.startsWith(notStarted))
    }
}
