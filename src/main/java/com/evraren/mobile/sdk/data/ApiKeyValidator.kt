/*
 * Returns true when any listed entry, passed through AesHexCipher.getServerDomain, equals the
 * given key; otherwise it returns false.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.e.AesHexCipher

class ApiKeyValidator(private val apiKeyList: List<String>) {
    fun validate(apiKey: String): Boolean {
        apiKeyList.forEach {
            if (AesHexCipher.getServerDomain(it) == apiKey) return true
        }
        return false
    }
}
