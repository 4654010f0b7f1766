/*
 * Gson model of a registration reply, mapping server field names onto properties: key and lock
 * group IDs, customer code, nullable first and last name, lock group name, contact person,
 * programming admin and an authorizer URL.
 */
package com.evraren.mobile.sdk.data.network.response.registration

import com.google.gson.annotations.SerializedName

data class RegistrationResponse(
    @SerializedName("FNKey_ID")
    val fnKeyId: String,
    @SerializedName("LockGroup_ID")
    val lockGroupId: String,
    @SerializedName("CustomerCode")
    val customerCode: String,
    @SerializedName("FirstName")
    val firstName: String?,
    @SerializedName("LastName")
    val lastName: String?,
    @SerializedName("LGName")
    val lockGroupName: String,
    @SerializedName("LGContactPerson")
    val lockGroupContactPerson: String,
    @SerializedName("LGProgrammingAdmin")
    val lockGroupProgrammingAdmin: String,
    @SerializedName("AuthorizerUrl")
    val authorizerUrl: String
)
