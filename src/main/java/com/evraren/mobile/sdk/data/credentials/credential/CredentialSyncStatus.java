/*
 * Two states a credential sync can be in: idle or ongoing.
 */
package com.evraren.mobile.sdk.data.credentials.credential;

public enum CredentialSyncStatus {
    CREDENTIAL_SYNC_IDLING,
    CREDENTIAL_SYNC_ONGOING
}
