package com.evraren.mobile.sdk.data.d

import android.content.Context
import com.evraren.mobile.sdk.data.IloqMobileApiResult.InvalidOneTimeCodeException
import com.evraren.mobile.sdk.data.PushNotificationData
import com.evraren.mobile.sdk.data.credentials.c.CredentialRegistrationRepository
import com.evraren.mobile.sdk.data.credentials.c.RegistrationService
import com.evraren.mobile.sdk.data.credentials.credential.CredentialRepository
import com.evraren.mobile.sdk.data.database.CipherLicenseHook
import com.evraren.mobile.sdk.data.database.IloqDatabase
import com.evraren.mobile.sdk.data.database.d.AuthRepository
import com.evraren.mobile.sdk.data.network.a.NetworkConfig
import com.evraren.mobile.sdk.data.network.api.AuthorizerApiService
import com.evraren.mobile.sdk.data.network.api.CredentialApiService
import com.evraren.mobile.sdk.data.network.api.RegistrationApiService
import com.evraren.mobile.sdk.e.PasswordStore
import com.evraren.mobile.sdk.server.DoorKeyServer
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J5 against the door-key server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = DoorKeyServer()
    private val push = PushNotificationData("NOPUSHNOTIFICATIONS", "")
    private lateinit var database: IloqDatabase
    private lateinit var authService: AuthService
    private lateinit var registrationService: RegistrationService

    /** The SDK's objects, wired as IloqMobileApiImpl.start() wires them. */
    @Before
    fun startSdk() {
        // getInstance keeps its first database for the whole process; each test has new files.
        IloqDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val password = String(PasswordStore(context).loadOrCreatePassword(), Charsets.ISO_8859_1)
        database = IloqDatabase.getInstance(context, password, password, CipherLicenseHook(context))
        val networkConfig = NetworkConfig()
        val baseUrl = "http://localhost/".toHttpUrl()
        authService = AuthService(AuthRepository(database.authDao(), AuthorizerApiService.create(networkConfig.clientBuilder, baseUrl, emptyList())))
        val credentialRepository = CredentialRepository(database.credentialDao(), CredentialApiService.create(networkConfig.clientBuilder, baseUrl, context, emptyList()), authService, context)
        registrationService = RegistrationService(context, CredentialRegistrationRepository(context, credentialRepository,
            RegistrationApiService.create(networkConfig.clientBuilder, baseUrl), authService), credentialRepository)
    }

    @After
    fun stopServer() = server.close()

    private fun register(lockGroupId: String) =
        registrationService.register(server.addRegistration("R$lockGroupId", lockGroupId), push).blockingGet().activationCode!!

    /** J5: one signing key pair, made at the first activation and kept; activate and verify on the authorizer; user info stored. */
    @Test
    fun authenticateKeepsTheSigningKeysAndStoresTheUserInfo() {
        for (lockGroupId in listOf("LG1", "LG2")) {
            val code = register(lockGroupId)
            authService.activate(server.authorizerUrl, code, server.oneTimePassword(code)!!, lockGroupId).blockingAwait()
        }

        val publicKey = database.authDao().getSigningKey()!!.publicKey
        assertEquals(publicKey, server.group("LG1").publicKey)
        assertEquals(publicKey, server.group("LG2").publicKey)
        assertEquals(listOf("user-LG2"), server.group("LG2").verified)
        assertEquals("user-LG2", authService.getAccountData(server.authorizerUrl, "LG2").blockingGet().userName)
    }

    @Test
    fun aWrongOneTimeCodeEndsInInvalidOneTimeCodeException() {
        val code = register("LG1")

        authService.activate(server.authorizerUrl, code, "wrong", "LG1").test().assertError(InvalidOneTimeCodeException::class.java)
        authService.getAccountData(server.authorizerUrl, "LG1").test().assertError(Exception::class.java)
    }
}
