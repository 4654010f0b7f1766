/*
 * A Gson-mapped reply holding two flags. Equality and hashing cover both flags, so replies compare
 * by value.
 */
package com.evraren.mobile.sdk.data.network.response.credential;

import com.google.gson.annotations.SerializedName;

public final class GetPhoneTasksResponse {

    /**
     * Gson fills this from the JSON key shown, and a missing key leaves it false.
     */
    @SerializedName("HasLockTasks")
    private boolean hasLockTasks;

    @SerializedName("HasNewerBlacklist")
    private boolean hasNewerBlacklist;

    public final boolean getHasLockTasks() {
        return hasLockTasks;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof GetPhoneTasksResponse)) return false;

        GetPhoneTasksResponse o = (GetPhoneTasksResponse) other;

        if (hasLockTasks != o.hasLockTasks) return false;

        return hasNewerBlacklist == o.hasNewerBlacklist;
    }

    @Override
    public final int hashCode() {
        // Each flag maps to 0 or 1 and combines as 31*lock + blacklist, so the four states hash to
        // 0, 1, 31 and 32.
        int result = (hasLockTasks ? 1 : 0);
        result = result * 31 + (hasNewerBlacklist ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "GetPhoneTasksResponse(hasLockTasks=" + hasLockTasks + ", hasNewerBlacklist=" + hasNewerBlacklist + ')';
    }
}
