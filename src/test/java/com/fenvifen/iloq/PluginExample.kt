package com.fenvifen.iloq

import android.os.Looper
import android.provider.Settings
import com.fenvifen.abbinger.MainActivity
import com.getcapacitor.JSObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the program as its host does and sends the web app's calls through the bridge, printing
 * each answer. Run with `mvn test -Dtest=PluginExample` (not one of the tests).
 */
@RunWith(RobolectricTestRunner::class)
class PluginExample {

    @Test
    fun run() {
        // A device has an Android ID; Robolectric's has none until one is set.
        val context = RuntimeEnvironment.getApplication()
        // Without this, Settings.Secure gives null for ANDROID_ID.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "example-device")
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val calls = listOf(
            "iloqEnabled" to JSObject(),
            "getVersion" to JSObject(),
            "echo" to JSObject().put("value", "hello"),
            "nfcAvailable" to JSObject(),
            "initIloq" to JSObject().put("apiKey", "MY-API-KEY"),
            "register" to JSObject().put("registrationUrl", ""),
            "register" to JSObject().put("registrationUrl", "A1B2C3D4E5F60718"),
            "authenticate" to JSObject().put("oneTimeCode", "123456"),
            "syncKeys" to JSObject(),
            "validateKeys" to JSObject(),
            "getLockGroups" to JSObject(),
        )
        for ((method, data) in calls) {
            val call = host.call("Iloq.$method", data)
            // Idling the main looper runs the work the call posted, so its result is set before it
            // is printed.
            shadowOf(Looper.getMainLooper()).idle()
            // A null result means the call was rejected, so its error message is printed instead.
            println("Iloq.$method($data) -> " + (call.result?.let { "resolved $it" } ?: "rejected: ${call.errorMessage}"))
        }
    }
}
