/*
 * Declares Retrofit calls for registration and session handling and builds them on a client with
 * fixed timeouts but, unlike the other services, no certificate pinning or interceptors. Its
 * companion also fetches the live certificate chain of a server and turns each certificate's
 * public key into a sha256/ pin string. The fetch is wrapped in a Single so the blocking TLS
 * handshake runs only when subscribed.
 */
package com.evraren.mobile.sdk.data.network.api

import android.net.Uri
import android.util.Base64

import com.evraren.mobile.sdk.data.network.request.credential.CreateSessionRequest
import com.evraren.mobile.sdk.data.network.request.registration.RegistrationRequest
import com.evraren.mobile.sdk.data.network.response.credential.CreateSessionResponse
import com.evraren.mobile.sdk.data.network.response.registration.RegistrationResponse

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocket

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface RegistrationApiService {

    @POST("{url}")
    fun register(
        @Path(value = "url", encoded = true) url: String,
        @Body request: RegistrationRequest,
    ): Single<RegistrationResponse>

    @Headers("Content-Type: application/json")
    @POST("{url}")
    fun createSession(
        @Path(value = "url", encoded = true) url: String,
        @Body request: CreateSessionRequest,
    ): Single<CreateSessionResponse>

    @GET("{url}")
    fun killSession(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
    ) : Completable

    /**
     * Returns the raw ResponseBody, leaving reading and closing to the caller.
     */
    @POST("{url}")
    fun createAuthorizerLink(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
    ) : Single<ResponseBody>

    companion object {
        fun create(
            okHttpBuilder: OkHttpClient.Builder,
            baseUrl: HttpUrl,
        ): RegistrationApiService {

            // Timeouts match the credential client: 15 seconds to connect and write, 60 to read.
            val okHttpClient = OkHttpClient.Builder()
                .apply {
                    connectTimeout(15, TimeUnit.SECONDS)
                    readTimeout(60, TimeUnit.SECONDS)
                    writeTimeout(15, TimeUnit.SECONDS)
                }
                .build()

            val retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build()

            return retrofit.create(RegistrationApiService::class.java)
        }

        fun fetchCertificateHashes(serverAddress: String): Single<String> {
            // fromCallable defers the handshake until subscription and runs it on the subscriber's
            // thread, so callers should subscribe on an I/O scheduler.
            return Single.fromCallable {
                getSha256Hash(serverAddress)
            }
        }

        // Builds "sha256/<hash>" pins from the public keys of the server's certificate chain
        private fun getSha256Hash(serverAddress: String): String {
            val serverUri = Uri.parse(serverAddress)
            val serverDomain = serverUri.host
            val certificatePinningList = StringBuilder()
            val socketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
            try {
                // Always connects to port 443, whatever port serverAddress names.
                val socket =
                    socketFactory.createSocket(serverDomain, 443) as SSLSocket
                socket.startHandshake()
                val certificates = socket.session.peerCertificates
                for (cert in certificates) {
                    // Hashes the DER-encoded public key rather than the whole certificate, the
                    // form OkHttp's sha256/ pins compare against.
                    val digest = MessageDigest.getInstance("SHA-256").digest(cert.publicKey.encoded)
                    val sha256Hash = Base64.encodeToString(digest, Base64.NO_WRAP)
                    // Pins are appended with no separator, so a chain of two certificates gives
                    // sha256/A…sha256/B… in one string, leaf first.
                    certificatePinningList.append("sha256/$sha256Hash")
                }
            } catch (e: IOException) {
                // Errors are only printed, so the Single still succeeds with whatever pins were
                // gathered before the failure.
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return certificatePinningList.toString()
        }
    }
}
