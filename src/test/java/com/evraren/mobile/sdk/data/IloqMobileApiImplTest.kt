package com.evraren.mobile.sdk.data

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.work.WorkManager
import com.evraren.mobile.sdk.data.credentials.credential.worker.AckWorker
import com.evraren.mobile.sdk.data.database.entity.LockGroup
import com.evraren.mobile.sdk.data.network.a.NetworkConfig
import com.evraren.mobile.sdk.data.network.api.AuthorizerApiService
import com.evraren.mobile.sdk.data.network.api.CredentialApiService
import com.evraren.mobile.sdk.server.DoorKeyServer
import com.fenvifen.iloq.R
import com.paulinasadowska.rxworkmanagerobservers.extensions.getWorkDataByIdSingle
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.lang.reflect.Proxy
import java.util.UUID

/** The SDK's own jobs around its services: the sync and ACK workers, push data, pinning and the Android ID. */
@RunWith(RobolectricTestRunner::class)
class IloqMobileApiImplTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = DoorKeyServer()

    @After
    fun stop() = server.close()

    /**
     * Reads a private field by name, so renaming that field breaks these tests only when they run.
     */
    private fun <T> IloqMobileApiImpl.field(name: String): T =
        @Suppress("UNCHECKED_CAST")
        (IloqMobileApiImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T)

    /** Runs the main looper until [done] holds, or 10 s have passed. */
    private fun idleUntil(done: () -> Boolean) {
        // Returns on timeout without failing; the assertion that follows catches a condition that
        // never held.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The sync worker runs through WorkManager; a second request while one is pending is dropped. */
    @Test
    fun scheduledSyncRunsItsWorkerAndDropsASecondRequest() {
        val sdk = newSdk()
        sdk.scheduleCredentialSyncForAllLockGroups(R.drawable.iloq_service_update, "Updating keys")
        val workId = sdk.field<UUID>("synCredentialsWorkId")
        sdk.scheduleCredentialSync("LG1", R.drawable.iloq_service_update, "Updating keys")
        // The same UUID shows that the second request enqueued no new work.
        assertSame(workId, sdk.field<UUID>("synCredentialsWorkId"))

        // The worker asks the SDK for its lock groups, which the licence check refuses: the work
        // fails, and the guard is cleared for the next request.
        idleUntil { sdk.field<UUID?>("synCredentialsWorkId") == null }
        assertNull(sdk.field<UUID?>("synCredentialsWorkId"))
    }

    /**
     * The ACK worker: the queued work is built and runs createWork, whose syncLogs call the
     * licence check refuses; that outcome reaches getWorkDataByIdSingle.
     */
    @Test
    fun ackWorkRunsItsWorkerBehindTheLicenceCheck() {
        newSdk()
        val workId = AckWorker.enqueue(context, "LG1")
        var error: Throwable? = null
        WorkManager.getInstance(context).getWorkDataByIdSingle(workId).subscribe({}, { error = it })
        idleUntil { error != null }
        // Only the message prefix is checked, so later text in it may change.
        assertTrue(error!!.message!!.startsWith("IloqMobileApiImpl is not started"))
    }

    /** Push data is stored, read back by a new instance, and sent in its requests. */
    @Test
    fun pushDataIsStoredReadBackAndSent() {
        newSdk().updatePushNotificationData(PushNotificationData("FCM", "token-1"))

        // A new instance, so the value is read back from storage and not from memory.
        val push = newSdk().field<PushNotificationData>("pushNotificationData")
        assertEquals(PushNotificationData("FCM", "token-1"), push)
        IloqMobileApiProvider.registrationService.register(server.addRegistration("R1", "LG1"), push).blockingGet()
        assertEquals("token-1", server.group("LG1").pushToken)
    }

    /** Start with pins is refused by the licence check; behind it, the clients it builds carry the pins. */
    @Test
    fun certificatePinsReachTheClients() {
        val pins = listOf(CertificatePinningData("door.example", "sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="))
        // start throws at the licence check, so below the services are created directly with the
        // pins.
        assertThrows(IllegalStateException::class.java) { newSdk().start("any-key", "app", pins) }

        fun pinsOf(service: Any): Set<CertificatePinner.Pin> {
            // A Retrofit service is a dynamic proxy; its handler keeps the Retrofit in a field,
            // and callFactory gives the OkHttpClient.
            val handler = Proxy.getInvocationHandler(service)
            val retrofit = handler.javaClass.declaredFields.first { it.type == Retrofit::class.java }
                .apply { isAccessible = true }.get(handler) as Retrofit
            return (retrofit.callFactory() as OkHttpClient).certificatePinner.pins
        }
        val networkConfig = NetworkConfig()
        val expected = CertificatePinner.Builder().add("door.example", pins[0].sha256Hash).build().pins
        assertEquals(expected, pinsOf(AuthorizerApiService.create(networkConfig.clientBuilder, "http://localhost/".toHttpUrl(), pins)))
        assertEquals(expected, pinsOf(CredentialApiService.create(networkConfig.clientBuilder, "http://localhost/".toHttpUrl(), context, pins)))
    }

    /** A new SDK instance after the Android ID changed deletes the stored lock groups and stores the new id. */
    @Test
    fun aChangedAndroidIdIsUpdatedAndStored() {
        newSdk()
        IloqMobileApiProvider.credentialRepository.addLockGroup(
            LockGroup("fn", "LG1", "C", "A", "B", "Group", "contact", "admin", server.base, "pk", "mpk", server.authorizerUrl)
        ).blockingGet()
        // The id is changed only after the first instance has stored "android-id-1".
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "android-id-2")

        newSdk()
        val preferences = context.getSharedPreferences("iloqSettings", Context.MODE_PRIVATE)
        // The new id is stored asynchronously, so the looper is run until it appears.
        idleUntil { preferences.getString("androidId", "") == "android-id-2" }
        assertEquals("android-id-2", preferences.getString("androidId", ""))
        assertTrue(IloqMobileApiProvider.credentialService.getAllLockGroups().blockingGet().isEmpty())
    }
}
