package com.evraren.mobile.sdk.data

import android.content.Context
import com.evraren.mobile.sdk.data.credentials.c.CredentialRegistrationRepository
import com.evraren.mobile.sdk.data.credentials.c.RegistrationService
import com.evraren.mobile.sdk.data.credentials.credential.CredentialRepository
import com.evraren.mobile.sdk.data.credentials.credential.CredentialService
import com.evraren.mobile.sdk.data.d.AuthService
import com.evraren.mobile.sdk.data.database.CipherLicenseHook
import com.evraren.mobile.sdk.data.database.IloqDatabase
import com.evraren.mobile.sdk.data.database.d.AuthRepository
import com.evraren.mobile.sdk.data.network.a.NetworkConfig
import com.evraren.mobile.sdk.data.network.api.AuthorizerApiService
import com.evraren.mobile.sdk.data.network.api.CredentialApiService
import com.evraren.mobile.sdk.data.network.api.RegistrationApiService
import com.evraren.mobile.sdk.e.PasswordStore
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Creates the SDK once, from the application context, with the services built the way
 * IloqMobileApiImpl.start builds them, and hands the same instance to the plug-in and the workers.
 */
object IloqMobileApiProvider {

    /**
     * Built once and cached. getInstance is synchronized, so concurrent first calls still build a
     * single instance.
     */
    private var instance: IloqMobileApiImpl? = null

    /**
     * These are set only by the first getInstance call. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var database: IloqDatabase
        private set
    internal lateinit var authService: AuthService
        private set
    internal lateinit var credentialRepository: CredentialRepository
        private set
    internal lateinit var credentialService: CredentialService
        private set
    internal lateinit var registrationService: RegistrationService
        private set

    @JvmStatic
    @Synchronized
    fun getInstance(context: Context): IloqMobileApiImpl {
        // Later calls ignore the context they pass and return the first instance.
        instance?.let { return it }
        // Only the application context is kept, so the singleton holds no Activity. The password
        // bytes are read as ISO_8859_1, which maps each byte to one character, so none are lost.
        val appContext = context.applicationContext
        // No passphrase of an older SDK version exists here, so the file is opened with the current one.
        val password = String(PasswordStore(appContext).loadOrCreatePassword(), Charsets.ISO_8859_1)
        database = IloqDatabase.getInstance(appContext, password, password, CipherLicenseHook(appContext))
        val networkConfig = NetworkConfig()
        // All three API services share this base URL and the same client builder.
        val baseUrl = "http://localhost/".toHttpUrl()
        authService = AuthService(
            AuthRepository(database.authDao(), AuthorizerApiService.create(networkConfig.clientBuilder, baseUrl, listOf()))
        )
        credentialRepository = CredentialRepository(
            database.credentialDao(),
            CredentialApiService.create(networkConfig.clientBuilder, baseUrl, appContext, listOf()),
            authService,
            appContext
        )
        credentialService = CredentialService(appContext, credentialRepository, authService)
        registrationService = RegistrationService(
            appContext,
            CredentialRegistrationRepository(
                appContext,
                credentialRepository,
                RegistrationApiService.create(networkConfig.clientBuilder, baseUrl),
                authService
            ),
            credentialRepository
        )
        // No list of licensed keys exists in this code, so the validator is given none.
        return IloqMobileApiImpl(appContext, authService, registrationService, credentialService, database, ApiKeyValidator(listOf()))
            .also { instance = it }
    }
}
