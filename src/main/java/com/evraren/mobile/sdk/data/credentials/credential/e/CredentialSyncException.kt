package com.evraren.mobile.sdk.data.credentials.credential.e

/**
 * Thrown with a message describing a credential sync failure.
 */
class CredentialSyncException(message: String) : Exception(message)
