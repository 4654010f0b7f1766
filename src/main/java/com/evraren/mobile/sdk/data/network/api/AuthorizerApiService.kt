/*
 * Defines a Retrofit service for two POST calls and builds it on an OkHttp builder supplied by the
 * caller. Each call takes its whole relative path as an argument. create adds two things to that
 * builder: an interceptor that puts the JWT-bearer grant_type query parameter on every request,
 * and a certificate pinner built from the given list. It then lets RxJava3 turn each call into a
 * Single and Gson parse the JSON reply.
 */
package com.evraren.mobile.sdk.data.network.api

import com.evraren.mobile.sdk.data.CertificatePinningData
import com.evraren.mobile.sdk.data.network.request.ActivateAccountRequest
import com.evraren.mobile.sdk.data.network.response.authorizer.ActivationResponse
import com.evraren.mobile.sdk.data.network.response.authorizer.VerifyResponse

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory

import io.reactivex.rxjava3.core.Single

import okhttp3.CertificatePinner
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface AuthorizerApiService {

    /**
     * encoded = true inserts url without percent-escaping, so slashes in it act as path
     * separators.
     */
    @POST("{url}")
    fun activate(
        @Path(value = "url", encoded = true) url: String,
        @Body request: ActivateAccountRequest,
    ) : Single<ActivationResponse>

    @POST("{url}")
    fun verify(
        @Path(value = "url", encoded = true) url: String,
        @Query("assertion") assertion: String
    ) : Single<VerifyResponse>

    companion object {
        // Keeps the original URL with its existing query parameters, such as verify's assertion,
        // and appends grant_type, so a verify call ends with ?assertion=...&grant_type=...; the
        // rest of the request is copied unchanged.
        private fun addGrantTypeParameter(chain: Interceptor.Chain): Response {
            val requestUrl = chain
                .request()
                .url
                .newBuilder()
                .addQueryParameter("grant_type", "urn:ietf:params:oauth:grant-type:jwt-bearer")
                .build()
            return chain.proceed(chain.request().newBuilder()
                .url(requestUrl)
                .build())
        }

        fun create(
            okHttpBuilder: OkHttpClient.Builder,
            baseUrl: HttpUrl,
            certificatePinningList: List<CertificatePinningData>
        ): AuthorizerApiService {

            val grantTypeInterceptor = Interceptor { chain -> addGrantTypeParameter(chain) }
            val certificatePinner = CertificatePinner.Builder()
            certificatePinningList.forEach {
                certificatePinner.add(it.serverDomain, it.sha256Hash)
            }
            // These calls change the passed builder itself, so it keeps the interceptor and pins
            // after create returns.
            val okHttpClient = okHttpBuilder
                .addInterceptor(grantTypeInterceptor)
                .certificatePinner(certificatePinner.build())
                .build()

            val retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            return retrofit.create(AuthorizerApiService::class.java)
        }
    }
}
