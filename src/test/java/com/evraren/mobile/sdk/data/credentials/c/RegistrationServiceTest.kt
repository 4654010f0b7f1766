package com.evraren.mobile.sdk.data.credentials.c

import android.content.Context
import com.evraren.mobile.sdk.data.IloqMobileApiResult.RegistrationLinkParsingException
import com.evraren.mobile.sdk.data.IloqMobileApiResult.RegistrationNotFoundException
import com.evraren.mobile.sdk.data.PushNotificationData
import com.evraren.mobile.sdk.data.credentials.credential.CredentialRepository
import com.evraren.mobile.sdk.data.d.AuthService
import com.evraren.mobile.sdk.data.database.CipherLicenseHook
import com.evraren.mobile.sdk.data.database.IloqDatabase
import com.evraren.mobile.sdk.data.database.d.AuthRepository
import com.evraren.mobile.sdk.data.network.a.NetworkConfig
import com.evraren.mobile.sdk.data.network.api.AuthorizerApiService
import com.evraren.mobile.sdk.data.network.api.CredentialApiService
import com.evraren.mobile.sdk.data.network.api.RegistrationApiService
import com.evraren.mobile.sdk.e.AesHexCipher
import com.evraren.mobile.sdk.e.PasswordStore
import com.evraren.mobile.sdk.server.DoorKeyServer
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J3 and J4 against the door-key server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RegistrationServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = DoorKeyServer()
    private val push = PushNotificationData("NOPUSHNOTIFICATIONS", "")
    private lateinit var authService: AuthService
    private lateinit var credentialRepository: CredentialRepository
    private lateinit var registrationService: RegistrationService

    /** The SDK's objects, wired as IloqMobileApiImpl.start() wires them. */
    @Before
    fun startSdk() {
        // getInstance keeps its first database for the whole process; each test has new files.
        IloqDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val password = String(PasswordStore(context).loadOrCreatePassword(), Charsets.ISO_8859_1)
        val database = IloqDatabase.getInstance(context, password, password, CipherLicenseHook(context))
        val networkConfig = NetworkConfig()
        val baseUrl = "http://localhost/".toHttpUrl()
        authService = AuthService(AuthRepository(database.authDao(), AuthorizerApiService.create(networkConfig.clientBuilder, baseUrl, emptyList())))
        credentialRepository = CredentialRepository(database.credentialDao(), CredentialApiService.create(networkConfig.clientBuilder, baseUrl, context, emptyList()), authService, context)
        registrationService = RegistrationService(context, CredentialRegistrationRepository(context, credentialRepository,
            RegistrationApiService.create(networkConfig.clientBuilder, baseUrl), authService), credentialRepository)
    }

    @After
    fun stopServer() = server.close()

    /** J3: REGISTERDEVICE and GETURL; the lock group is stored with the urls they gave and comes back with an activation code. */
    @Test
    fun registerStoresTheLockGroupAndFetchesAnActivationCode() {
        val lockGroup = registrationService.register(server.addRegistration("R1", "LG1"), push).blockingGet()

        assertNotNull(server.oneTimePassword(lockGroup.activationCode!!))
        val stored = credentialRepository.getLockGroup("LG1").blockingGet()
        assertEquals(server.authorizerUrl, stored.authorizerUrl)
        assertEquals("${server.base}CLG1/iloqws/", stored.managerUrl)
        assertEquals(server.group("LG1").fnKeyId, stored.fnKeyId)
    }

    @Test
    fun registrationDataThatDoesNotDecryptOrNamesNoRegistrationIsRefused() {
        registrationService.register("", push).test().await().assertError(RegistrationLinkParsingException::class.java)
        registrationService.register(AesHexCipher.encrypt("R9,${server.base}iloqws/"), push).test().await()
            .assertError(RegistrationNotFoundException::class.java)
    }

    /** J4: a new activation code from CREATESESSION/CREATEAUTHORIZERLINK; none once the lock group is activated. */
    @Test
    fun activationCodeUntilTheLockGroupIsActivated() {
        registrationService.register(server.addRegistration("R1", "LG1"), push).blockingGet()
        val code = registrationService.fetchRegistration("LG1", push).blockingGet().activationCode!!
        authService.activate(server.authorizerUrl, code, server.oneTimePassword(code)!!, "LG1").blockingAwait()

        assertNull(registrationService.fetchRegistration("LG1", push).blockingGet().activationCode)
    }
}
