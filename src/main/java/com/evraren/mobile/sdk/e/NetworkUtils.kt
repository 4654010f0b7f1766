package com.evraren.mobile.sdk.e

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /**
     * True when the ConnectivityManager reports an active network (ACCESS_NETWORK_STATE).
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork needs API 23; a network can be active without any internet access.
        return connectivityManager.activeNetwork != null
    }
}
