package com.evraren.mobile.sdk.data

/**
 * Receives the result of validateCredentials.
 */
interface ValidateKeysListener {
    fun keysValidated(validateKeyResults: List<IloqMobileApiResult.ValidateKeyResult>)

    /**
     * Receives the error of a validation that failed.
     */
    fun keysValidateFailed(throwable: Throwable)
}
