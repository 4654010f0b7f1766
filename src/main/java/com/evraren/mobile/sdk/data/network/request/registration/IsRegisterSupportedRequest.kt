/*
 * Gson body carrying a registration id and an interface version; it is internal, so only code in
 * this module can build it.
 */
package com.evraren.mobile.sdk.data.network.request.registration

import com.google.gson.annotations.SerializedName

internal data class IsRegisterSupportedRequest(
    @SerializedName("RegistrationId")
    val registrationId: String,
    @SerializedName("InterfaceVersion")
    val interfaceVersion: Int
)
