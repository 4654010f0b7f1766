package com.evraren.mobile.sdk.data.credentials.credential.e

/**
 * Thrown with the server's message when the phone's registration is pending or no longer in use;
 * the sync then removes the lock group.
 */
class RegistrationPendingException(message: String) : Exception(message)
