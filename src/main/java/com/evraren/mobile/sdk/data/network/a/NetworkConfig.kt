/*
 * Creates one OkHttp client builder on first access and hands that same mutable instance to every
 * reader of clientBuilder.
 */
package com.evraren.mobile.sdk.data.network.a

import okhttp3.OkHttpClient

internal class NetworkConfig {

    val clientBuilder: OkHttpClient.Builder
        get() = okHttpBuilder

    private val okHttpBuilder by lazy {
        OkHttpClient.Builder()
    }
}
