package com.evraren.mobile.sdk.data.credentials.credential.e

/**
 * Thrown with a message describing a lock group problem.
 */
class LockGroupException(message: String) : Exception(message)
