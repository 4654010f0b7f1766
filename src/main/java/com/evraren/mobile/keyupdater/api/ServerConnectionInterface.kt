package com.evraren.mobile.keyupdater.api

/**
 * Session with the key's gateway server; its answers arrive through the listener.
 */
interface ServerConnectionInterface {
    /**
     * Returns at once. Whether the connection opens, fails or closes is reported to the listener.
     */
    fun startServerConnection(listener: ServerConnectionListener, serverUrl: String, customerCode: String)
    fun sendDataFromGateWayAppToServer(data: String)
    fun close()
}
