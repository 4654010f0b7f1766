package com.evraren.mobile.sdk.data.credentials.credential.e

/**
 * Thrown with a message describing a server domain problem.
 */
class ServerDomainException(message: String) : Exception(message)
