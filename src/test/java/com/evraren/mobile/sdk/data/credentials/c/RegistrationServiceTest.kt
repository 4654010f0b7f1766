/*
 * Checks device registration and activation codes against DoorKeyServer, after a fresh SDK is
 * built for each test. The server's addRegistration prepares a registration and returns the data
 * that register expects. register decodes that data, stores the lock group and returns it with an
 * activation code that the server can map to a one-time password. The service getters read
 * IloqMobileApiProvider on each use, so they reach the instances that this test's newSdk created.
 */
package com.evraren.mobile.sdk.data.credentials.c

import com.evraren.mobile.sdk.data.IloqMobileApiProvider
import com.evraren.mobile.sdk.data.IloqMobileApiResult.RegistrationLinkParsingException
import com.evraren.mobile.sdk.data.IloqMobileApiResult.RegistrationNotFoundException
import com.evraren.mobile.sdk.data.PushNotificationData
import com.evraren.mobile.sdk.data.newSdk
import com.evraren.mobile.sdk.e.AesHexCipher
import com.evraren.mobile.sdk.server.DoorKeyServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Device registration and activation codes against the door-key server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RegistrationServiceTest {
    /**
     * A new server for each test instance; the After method closes it.
     */
    private val server = DoorKeyServer()
    private val push = PushNotificationData("NOPUSHNOTIFICATIONS", "")
    private val authService get() = IloqMobileApiProvider.authService
    private val credentialRepository get() = IloqMobileApiProvider.credentialRepository
    private val registrationService get() = IloqMobileApiProvider.registrationService

    @Before
    fun startSdk() {
        newSdk()
    }

    @After
    fun stopServer() = server.close()

    /** REGISTERDEVICE and GETURL; the lock group is stored with the urls they gave and comes back with an activation code. */
    @Test
    fun registerStoresTheLockGroupAndFetchesAnActivationCode() {
        // register takes the data from addRegistration together with the push data, and blocks
        // until the lock group is stored.
        val lockGroup = registrationService.register(server.addRegistration("R1", "LG1"), push).blockingGet()

        // The server knows a one-time password for the returned code, so the code came from it.
        assertNotNull(server.oneTimePassword(lockGroup.activationCode!!))
        val stored = credentialRepository.getLockGroup("LG1").blockingGet()
        assertEquals(server.authorizerUrl, stored.authorizerUrl)
        // The manager url is the server base followed by "C" and the group id, here
        // "CLG1/iloqws/".
        assertEquals("${server.base}CLG1/iloqws/", stored.managerUrl)
        assertEquals(server.group("LG1").fnKeyId, stored.fnKeyId)
    }

    @Test
    fun registrationDataThatDoesNotDecryptOrNamesNoRegistrationIsRefused() {
        // Neither an empty string nor encrypted data without a comma and url can be parsed.
        // test().await() waits for the error before the assertion.
        registrationService.register("", push).test().await().assertError(RegistrationLinkParsingException::class.java)
        registrationService.register(AesHexCipher.encrypt("R9"), push).test().await().assertError(RegistrationLinkParsingException::class.java)
        // This data parses, but the server has no registration R9, so the error is
        // RegistrationNotFoundException.
        registrationService.register(AesHexCipher.encrypt("R9,${server.base}iloqws/"), push).test().await()
            .assertError(RegistrationNotFoundException::class.java)
    }

    /** A new activation code from CREATESESSION/CREATEAUTHORIZERLINK; none once the lock group is activated. */
    @Test
    fun activationCodeUntilTheLockGroupIsActivated() {
        registrationService.register(server.addRegistration("R1", "LG1"), push).blockingGet()
        val code = registrationService.fetchRegistration("LG1", push).blockingGet().activationCode!!
        // Activating with the code and its one-time password marks LG1 activated on the server;
        // fetchRegistration is then called again.
        authService.activate(server.authorizerUrl, code, server.oneTimePassword(code)!!, "LG1").blockingAwait()

        assertNull(registrationService.fetchRegistration("LG1", push).blockingGet().activationCode)
    }
}
