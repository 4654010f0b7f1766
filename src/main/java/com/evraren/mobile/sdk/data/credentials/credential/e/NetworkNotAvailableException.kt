package com.evraren.mobile.sdk.data.credentials.credential.e

/**
 * Thrown when a credential call starts with no network available.
 */
class NetworkNotAvailableException(message: String) : Exception(message)
