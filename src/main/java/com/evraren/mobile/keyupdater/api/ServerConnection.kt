package com.evraren.mobile.keyupdater.api

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * A WebSocket to the server URL read from the key. Once open, the key registers with its customer
 * code (RegisterParam as JSON); then each text message from the server is data for the key in hex,
 * or NO_MORE_JOBS when the key is up to date, and the key's answers go back in hex.
 */
class ServerConnection : ServerConnectionInterface {

    private var webSocket: WebSocket? = null

    override fun startServerConnection(listener: ServerConnectionListener, serverUrl: String, customerCode: String) {
        webSocket = OkHttpClient().newWebSocket(Request.Builder().url(serverUrl).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // Registration is the first message sent on each newly opened socket.
                webSocket.send(Gson().toJson(RegisterParam(customerCode, SIGNAL_INTERFACE_VERSION)))
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                // Only an exact match ends the jobs. Any other text is handed on as hex data for
                // the key.
                if (text == NO_MORE_JOBS) listener.onServerHasNoMoreJobs() else listener.onServerHasDataAvailable(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Replying with code 1000 completes the server's close handshake.
                webSocket.close(NORMAL_CLOSURE, null)
                listener.onServerConnectionClosed()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // OkHttp makes no further callbacks after a failure, so no close is sent here.
                listener.onServerConnectionFailed()
            }
        })
    }

    override fun sendDataFromGateWayAppToServer(data: String) {
        // Before startServerConnection the socket is null and the data is dropped.
        webSocket?.send(data)
    }

    override fun close() {
        webSocket?.close(NORMAL_CLOSURE, null)
    }

    companion object {
        const val SIGNAL_INTERFACE_VERSION = 1
        const val NO_MORE_JOBS = "NoMoreJobs"
        private const val NORMAL_CLOSURE = 1000
    }
}
