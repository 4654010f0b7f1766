/*
 * Holds the server URL and public key used to build a LockGroup.
 */
package com.evraren.mobile.sdk.data.credentials.c

data class RegistrationDetailsDataModel (
    val serverUrl: String,
    val serverPublicKey: String
)
