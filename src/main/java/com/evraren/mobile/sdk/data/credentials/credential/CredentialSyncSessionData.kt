/*
 * Holds one credential sync session's values; only the auth token, the forced lock-task update
 * flag and the request date can change after creation.
 */
package com.evraren.mobile.sdk.data.credentials.credential

data class CredentialSyncSessionData(
    val baseUrl: String,
    val sessionId: String,
    var authToken: String,
    val lockGroupId: String,
    val isAuthorizerSupportedByServer: Boolean,
    var forceLockTasksUpdate: Boolean = false,
    var lockTaskServerRequestDateUtc: String = "",
)
