package com.evraren.mobile.sdk.data.credentials.credential.e

/**
 * Thrown when the server answers that the key packet was not programmed; the sync then removes
 * the lock group.
 */
class KeyNotProgrammedException(message: String) : Exception(message)
