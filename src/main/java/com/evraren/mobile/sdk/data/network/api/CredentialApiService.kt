/*
 * Declares the Retrofit calls of a credential and session API and builds their implementation.
 * Every method receives its full relative path as url, and all but createSession and getUrl carry
 * a SessionId header; some also pass a token in Authorization. create builds its own OkHttp client
 * with certificate pins, fixed timeouts and an interceptor that records the server's Date header
 * in private SharedPreferences, then wires RxJava3 and Gson. Calls returning Single yield the
 * Gson-parsed body, or the raw ResponseBody for getUrl and manageKeyProgrammed, while Completable
 * calls only signal success or failure.
 */
package com.evraren.mobile.sdk.data.network.api

import android.content.Context
import android.os.SystemClock

import com.evraren.mobile.sdk.data.CertificatePinningData
import com.evraren.mobile.sdk.data.network.request.credential.BlackListReceivedRequest
import com.evraren.mobile.sdk.data.network.request.credential.CreateSessionRequest
import com.evraren.mobile.sdk.data.network.request.credential.GetLockProgrammingPacketsRequest
import com.evraren.mobile.sdk.data.network.request.credential.IsKeyProgrammingPacketValidRequest
import com.evraren.mobile.sdk.data.network.request.credential.LockTasksReceivedRequest
import com.evraren.mobile.sdk.data.network.request.credential.ManageLockLogPacketRequest
import com.evraren.mobile.sdk.data.network.request.credential.ManageLockProgrammingPacketRequest
import com.evraren.mobile.sdk.data.network.request.credential.SetKeyProgrammingRequest
import com.evraren.mobile.sdk.data.network.request.registration.GetUrlRequest
import com.evraren.mobile.sdk.data.network.response.credential.CachedLockTasksResponse
import com.evraren.mobile.sdk.data.network.response.credential.CreateSessionResponse
import com.evraren.mobile.sdk.data.network.response.credential.CreateSilentAuthorizerLinkResponse
import com.evraren.mobile.sdk.data.network.response.credential.GetPhoneTasksResponse
import com.evraren.mobile.sdk.data.network.response.credential.IsKeyProgrammingPacketValidResponse
import com.evraren.mobile.sdk.data.network.response.credential.KeyPacketResponse
import com.evraren.mobile.sdk.data.network.response.credential.LinkToAuthorizerKeyIdResponse
import com.evraren.mobile.sdk.data.network.response.credential.LockGroupProgrammingPacketResponse
import com.evraren.mobile.sdk.data.network.response.credential.LockTasksResponse

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.util.concurrent.TimeUnit

import okhttp3.CertificatePinner
import okhttp3.HttpUrl
import okhttp3.Interceptor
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

interface CredentialApiService {

    /**
     * encoded = true keeps slashes in url as path separators; the same holds for every method
     * here.
     */
    @POST("{url}")
    @Headers("Content-Type: application/json")
    fun createSession(
        @Path(value = "url", encoded = true) url: String,
        @Body request: CreateSessionRequest,
    ): Single<CreateSessionResponse>

    @POST("{url}")
    fun createSilentAuthorizerLink(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
    ): Single<CreateSilentAuthorizerLinkResponse>

    /**
     * The Authorization value is sent verbatim, so any scheme prefix must already be part of
     * iatToken; this holds for every Authorization header in this interface.
     */
    @GET("{url}")
    fun getKeyPacket(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") iatToken: String,
    ): Single<KeyPacketResponse>

    @GET("{url}")
    fun getLockGroupProgrammingPackets(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") jwtToken: String,
    ): Single<LockGroupProgrammingPacketResponse>

    /**
     * Overload without an Authorization header; Kotlin picks it or the next one by the number of
     * arguments.
     */
    @POST("{url}")
    @Headers("Content-Type: application/json")
    fun getLockProgrammingPackets(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
        @Body request: GetLockProgrammingPacketsRequest
    ): Single<CachedLockTasksResponse>

    @POST("{url}")
    @Headers("Content-Type: application/json")
    fun getLockProgrammingPackets(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") iatToken: String,
        @Body request: GetLockProgrammingPacketsRequest
    ): Single<CachedLockTasksResponse>

    @GET("{url}")
    fun getLockTasks(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") jwtToken: String,
    ): Single<LockTasksResponse>

    @GET("{url}")
    fun getPhoneTasks(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
    ): Single<GetPhoneTasksResponse>

    /**
     * Returns the unparsed ResponseBody, so the caller reads and closes it itself.
     */
    @Headers("Content-Type: application/json")
    @POST("{url}")
    fun getUrl(
        @Path(value = "url", encoded = true) url: String,
        @Body request: GetUrlRequest,): Single<ResponseBody>

    @POST("{url}")
    @Headers("Content-Type: application/json")
    fun isKeyProgrammingPacketValid(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
        @Body request: IsKeyProgrammingPacketValidRequest
    ) : Single<IsKeyProgrammingPacketValidResponse>

    /**
     * Under the RxJava3 adapter a Completable completes on a 2xx reply and ignores the body; other
     * status codes arrive as an error.
     */
    @GET("{url}")
    fun killSession(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
    ) : Completable

    @Headers("Content-Type: application/json")
    @POST("{url}")
    fun linkToAuthorizerKeyId(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") iatToken: String,
    ): Single<LinkToAuthorizerKeyIdResponse>

    @POST("{url}")
    @Headers("Content-Type: application/json")
    fun manageKeyProgrammed(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") iatToken: String,
        @Body request: SetKeyProgrammingRequest,
    ): Single<ResponseBody>

    /**
     * No explicit Content-Type header here; the Gson converter supplies a JSON media type for the
     * body.
     */
    @POST("{url}")
    fun manageLockLogPacket(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") iatToken: String,
        @Body request: ManageLockLogPacketRequest,
    ): Completable

    @POST("{url}")
    fun manageLockProgrammingPacket(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") iatToken: String,
        @Body request: ManageLockProgrammingPacketRequest,
    ): Completable

    @POST("{url}")
    fun setBlackListReceived(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
        @Body request: BlackListReceivedRequest,
    ) : Completable

    @Headers("Content-Type: application/json")
    @POST("{url}")
    fun setKeyProgramming(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") jwtToken: String,
        @Body request: SetKeyProgrammingRequest,
    ) : Completable

    @Headers("Content-Type: application/json")
    @POST("{url}")
    fun setLockTaskReceived(
        @Path(value = "url", encoded = true) url: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") jwtToken: String,
        @Body request: LockTasksReceivedRequest,
    ): Completable

    companion object {
        fun create(
            okHttpBuilder: OkHttpClient.Builder,
            baseUrl: HttpUrl,
            context: Context,
            certificatePinningList: List<CertificatePinningData>
        ): CredentialApiService {

            // The preferences file is opened once per create call and shared by every request this
            // client sends.
            val sharedPref = context.getSharedPreferences("iloqSettings", Context.MODE_PRIVATE)
            // Stores the server's Date header together with the local elapsed time it was received at
            val serverTimeInterceptor = Interceptor { chain ->
                    val request = chain.request().newBuilder().build()
                    val response = chain.proceed(request)
                    // An editor is opened for each response, but values are written only when a
                    // Date header is present; responses without one leave the stored pair as it
                    // was.
                    val editor = sharedPref.edit()
                    response.headers["Date"]?.let { date ->
                        editor.putLong("elapsedRealTime", SystemClock.elapsedRealtime())
                        editor.putString("serverDate", date)
                        // apply updates the in-memory values at once and writes to disk in the
                        // background, without blocking the network thread.
                        editor.apply()
                    }
                // The response, body included, is passed back up the chain untouched.
                response
            }

            val certificatePinner = CertificatePinner.Builder()
            certificatePinningList.forEach {
                // Each entry adds one pin for its domain; several entries for one domain act as
                // alternatives, and OkHttp accepts a connection when any of them matches the
                // chain.
                certificatePinner.add(it.serverDomain, it.sha256Hash)
            }
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(serverTimeInterceptor)
                .certificatePinner(certificatePinner.build())
                .apply {
                    // Connect and write may take up to 15 seconds each and reading up to 60, so a
                    // server silent for a full minute mid-response fails the call with a timeout
                    // error.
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

            return retrofit.create(CredentialApiService::class.java)
        }
    }
}
