/*
 * Checks activation against DoorKeyServer: register gives an activation code, and activate sends
 * it with the server's one-time password for the lock group. Each test rebuilds the SDK with
 * newSdk, and the getters read the provider's database and services after that.
 */
package com.evraren.mobile.sdk.data.d

import com.evraren.mobile.sdk.data.IloqMobileApiProvider
import com.evraren.mobile.sdk.data.IloqMobileApiResult.InvalidOneTimeCodeException
import com.evraren.mobile.sdk.data.PushNotificationData
import com.evraren.mobile.sdk.data.newSdk
import com.evraren.mobile.sdk.server.DoorKeyServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Authentication against the door-key server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthServiceTest {
    private val server = DoorKeyServer()
    private val push = PushNotificationData("NOPUSHNOTIFICATIONS", "")
    private val database get() = IloqMobileApiProvider.database
    private val authService get() = IloqMobileApiProvider.authService
    private val registrationService get() = IloqMobileApiProvider.registrationService

    @Before
    fun startSdk() {
        newSdk()
    }

    @After
    fun stopServer() = server.close()

    /**
     * Returns only the activation code; the lock group is already stored by register.
     */
    private fun register(lockGroupId: String) =
        registrationService.register(server.addRegistration("R$lockGroupId", lockGroupId), push).blockingGet().activationCode!!

    /** One signing key pair, made at the first activation and kept; activate and verify on the authorizer; user info stored. */
    @Test
    fun authenticateKeepsTheSigningKeysAndStoresTheUserInfo() {
        // Two groups are activated one after another, so the second activation finds the signing
        // key pair that the first one stored.
        for (lockGroupId in listOf("LG1", "LG2")) {
            val code = register(lockGroupId)
            authService.activate(server.authorizerUrl, code, server.oneTimePassword(code)!!, lockGroupId).blockingAwait()
        }

        // getSigningKey returns one pair, and both server groups hold its public key, so no second
        // pair was made.
        val publicKey = database.authDao().getSigningKey()!!.publicKey
        assertEquals(publicKey, server.group("LG1").publicKey)
        assertEquals(publicKey, server.group("LG2").publicKey)
        // Only the user of LG2 was verified for LG2.
        assertEquals(listOf("user-LG2"), server.group("LG2").verified)
        assertEquals("user-LG2", authService.getAccountData(server.authorizerUrl, "LG2").blockingGet().userName)
    }

    @Test
    fun aWrongOneTimeCodeEndsInInvalidOneTimeCodeException() {
        val code = register("LG1")

        // A wrong one-time code ends in InvalidOneTimeCodeException, not a general error.
        authService.activate(server.authorizerUrl, code, "wrong", "LG1").test().assertError(InvalidOneTimeCodeException::class.java)
        // No user info is stored after the failed activation, so reading account data fails as
        // well.
        authService.getAccountData(server.authorizerUrl, "LG1").test().assertError(Exception::class.java)
    }
}
