/*
 * A Gson-mapped reply with one flag saying whether registration is supported, compared and hashed
 * by that flag alone.
 */
package com.evraren.mobile.sdk.data.network.response.registration;

import com.google.gson.annotations.SerializedName;

public final class IsRegisterSupportedResponse {

    /**
     * Gson fills this from the JSON key shown, and a missing key leaves it false.
     */
    @SerializedName("IsSupported")
    private boolean isSupported;

    public final boolean isSupported() {
        return isSupported;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof IsRegisterSupportedResponse)) return false;

        IsRegisterSupportedResponse o = (IsRegisterSupportedResponse) other;

        return isSupported == o.isSupported;
    }

    @Override
    public final int hashCode() {
        // Gives 1 when supported and 0 otherwise, which stays consistent with equals.
        int result = (isSupported ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "IsRegisterSupportedResponse(isAuthorizeRegisterSupported=" + isSupported + ')';
    }
}
