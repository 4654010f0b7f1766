/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.evraren.mobile.sdk.data

class IloqMobileApiResultKeyExpiryResultExternalSynthetic0
