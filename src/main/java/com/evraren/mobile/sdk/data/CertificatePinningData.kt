/*
 * Pairs a server domain string with a hash string as one immutable value.
 */
package com.evraren.mobile.sdk.data

/**
 * Equality and hashing use both fields, so two entries match only when domain and hash agree.
 */
data class CertificatePinningData(
    val serverDomain: String,
    val sha256Hash: String
)
