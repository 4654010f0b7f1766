/*
 * Callback contract for four connection events: no more jobs, connection failure, incoming data as
 * text, and closure.
 */
package com.evraren.mobile.keyupdater.api

interface ServerConnectionListener {
    fun onServerHasNoMoreJobs()
    fun onServerConnectionFailed()
    fun onServerHasDataAvailable(serverData: String)
    fun onServerConnectionClosed()
}
