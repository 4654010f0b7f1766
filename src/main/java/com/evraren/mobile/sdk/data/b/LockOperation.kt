package com.evraren.mobile.sdk.data.b

/**
 * Base of the two ways to open a lock (an NFC lock, an NFC reader device). Its exceptions are the
 * failures an opening turns into a LockOpeningResult.
 */
abstract class LockOperation {

    /** No lock group is stored. */
    class NoKeysException(message: String) : Exception(message)

    /** A credential sync is running. */
    class CredentialSyncRunningException(message: String) : Exception(message)

    /** No key is stored for the lock's lock group. */
    class NoKeyFoundException(message: String) : Exception(message)

    /** The key for the lock's lock group is expired. */
    class KeyExpiredException(message: String) : Exception(message)

    /** The device clock is not in step with the server's, so the keys cannot be trusted. */
    class TimeChangedException(message: String) : Exception(message)

    /**
     * The lock belongs to another stored lock group than the one offered; that group is made the
     * favourite, so opening again works.
     */
    class LockGroupChangedException(message: String) : Exception(message)
}
