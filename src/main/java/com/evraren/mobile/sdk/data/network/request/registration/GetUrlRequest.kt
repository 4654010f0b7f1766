/*
 * Builds the Gson-serialised body that pairs a customer code and default address with the fixed
 * service code below and interface version 1.
 */
package com.evraren.mobile.sdk.data.network.request.registration

import com.google.gson.annotations.SerializedName

private const val SERVICE_CODE = "PhoneService"

data class GetUrlRequest private constructor(
    @SerializedName("CustomerCode")
    val customerCode: String,
    @SerializedName("DefaultAddress")
    val defaultAddress: String,
    @SerializedName("ServiceCode")
    val serviceCode: String,
    @SerializedName("InterfaceVersion")
    val interfaceVersion: Int
) {
    /**
     * This is the only public way to build the request, so ServiceCode and InterfaceVersion can
     * never be chosen by callers.
     */
    constructor(customerCode: String, defaultAddress: String) :
        this(customerCode, defaultAddress, SERVICE_CODE, 1)
}
