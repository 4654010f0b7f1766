package com.evraren.mobile.sdk.data

/**
 * Receives the result of a credential synchronization started with syncCredentialsForAllLockGroups or
 * syncCredentials.
 */
interface CredentialSyncListener {
    fun credentialsSynced(syncKeyResults: List<IloqMobileApiResult.SyncKeyResult>)

    /**
     * Receives the error of a synchronization that failed.
     */
    fun credentialsSyncFailed(throwable: Throwable)
}
