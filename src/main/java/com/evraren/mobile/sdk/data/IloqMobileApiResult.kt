/*
 * Collects the value types that the mobile API returns. Small data classes pair a lock group id
 * with an outcome, and enums list the possible outcomes of lock opening, credential sync and key
 * update. Exception classes carry only a message for registration, link parsing, one-time code and
 * NFC device failures. The outer class holds no state and is used only as a namespace. Two entity
 * classes copy database rows into immutable values.
 */
package com.evraren.mobile.sdk.data

import com.evraren.mobile.sdk.data.database.entity.AdminMessage
import com.evraren.mobile.sdk.data.database.entity.LockGroup

class IloqMobileApiResult {

    data class ValidateKeyResult(
            val lockGroupId: String,
            val isKeyValid: Boolean,
            val result: CredentialSyncResult
    )

    data class KeyExpiryResult(
            val lockGroupId: String,
            val validDue: Long
    )

    data class SyncKeyResult(
            val lockGroupId: String,
            val result: CredentialSyncResult
    )

    /**
     * lockGroupId is nullable here, unlike the other results, so an opening outcome can be
     * reported without a group.
     */
    data class LockOpeningResultData(val lockGroupId: String?, val result: LockOpeningResult)

    data class LockInfo(
            val serialNumber: Long,
            val swVersion: Long,
            val iLoqPacketType: Long,
            val programmedState: Int
    )

    enum class LockOpeningResult {
        RESULT_OPEN_OK,
        RESULT_OPEN_FAILED,
        RESULT_READER_PIN_REQUIRED,
        RESULT_READER_OPENING_STATUS_NOT_AVAILABLE,
        RESULT_LOCK_TIME_RESTRICTIONS_EXCEEDED,
        RESULT_LOCK_ONLINE_CHECK_FAILED_INVALID_KEY_PACKET,
        RESULT_LOCK_ONLINE_CHECK_FAILED_CONNECTION_FAILURE,
        RESULT_TIME_CHANGED,
        RESULT_NO_KEYS,
        RESULT_NO_ACCESS,
        RESULT_KEY_EXPIRED,
        RESULT_CREDENTIAL_SYNC_RUNNING,
        RESULT_CONNECTION_FAILURE,
        RESULT_LOCK_GROUP_CHANGED
    }

    enum class CredentialSyncResult {
        RESULT_OK,
        RESULT_FAILED,
        RESULT_REGISTRATION_PENDING,
        RESULT_KEY_NOT_PROGRAMMED
    }

    enum class KeyUpdateResult {
        RESULT_UPDATE_OK,
        RESULT_NFC_DEVICE_NOT_PROVIDED,
        RESULT_NETWORK_NOT_AVAILABLE,
        RESULT_CONNECTION_SUSPENDED,
        RESULT_FAILED,
        RESULT_PROGRAMMED_STATUS_MEMORY_FULL,
        RESULT_PROGRAMMED_STATUS_GENERAL_FAIL,
        RESULT_FACTORY_STATE_KEY
    }

    data class LockGroupEntity(val lockGroupId: String, val firstName: String, val lastName: String, val lockGroupName: String, val lockGroupContactPerson: String, val lockGroupAdmin: String, val authorizerUrl: String, val activationCode: String?, val isAuthorized: Boolean) {
        /**
         * lockGroupId must be non-null, because `!!` throws NullPointerException before any field
         * is set. Every other null string becomes "", except activationCode, which keeps its null.
         * For example, a row with lastName null gives lastName "".
         */
        constructor(lockGroup: LockGroup, isAuthorized: Boolean) : this(lockGroup.lockGroupId!!, lockGroup.firstName
                ?: "", lockGroup.lastName ?: "", lockGroup.lockGroupName
                ?: "", lockGroup.lockGroupContactPerson
                ?: "", lockGroup.lockGroupAdmin
                ?: "", lockGroup.authorizerUrl
                ?: "", lockGroup.activationCode, isAuthorized)
    }

    data class AdminMessageEntity(val dateTime: String, val message: String, val lockGroupId: String) {
        /**
         * All three source fields must be non-null: any null makes `!!` throw
         * NullPointerException, so no partial entity is built.
         */
        constructor(adminMessage: AdminMessage) : this(adminMessage.timeStamp!!, adminMessage.message!!, adminMessage.lockGroupId!!)
    }

    class RegistrationNotFoundException(message: String) : Exception(message)

    class RegistrationLinkParsingException(message: String) : Exception(message)

    class InvalidOneTimeCodeException(message: String) : Exception(message)

    class NfcDeviceNotProvidedException(errorMessage: String) : Exception(errorMessage)
}
