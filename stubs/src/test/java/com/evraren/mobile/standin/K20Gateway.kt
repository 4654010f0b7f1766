package com.evraren.mobile.standin

import com.evraren.mobile.keyupdater.api.RegisterParam
import com.evraren.mobile.keyupdater.api.ServerConnection
import com.evraren.mobile.sdk.e.AesHexCipher
import com.google.gson.Gson
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import kotlin.concurrent.thread

/**
 * Stand-in for a K20 gateway server (not rebuilt): a plain WebSocket endpoint on 127.0.0.1 at a
 * free port. A key registers with RegisterParam; the server then sends it, one at a time, the
 * programming data queued for its customer code as 0x8d frames in hex, the next one after the
 * key's acknowledgement block (0x06), and NO_MORE_JOBS when none is left. An unknown customer code
 * gets the connection closed.
 */
class K20Gateway(private val jobs: Map<String, List<ByteArray>>) : Closeable {

    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    val url = "http://127.0.0.1:${server.localPort}/k20"

    init {
        thread(isDaemon = true) {
            while (true) {
                val socket = try { server.accept() } catch (e: IOException) { break }
                thread(isDaemon = true) { socket.use { session(it) } }
            }
        }
    }

    private fun session(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        val output = DataOutputStream(socket.getOutputStream())
        @Suppress("DEPRECATION")
        val headers = generateSequence { input.readLine() }.takeWhile { it.isNotEmpty() }.toList()
        val key = headers.first { it.startsWith("Sec-WebSocket-Key:", true) }.substringAfter(':').trim()
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + WEBSOCKET_GUID).toByteArray()))
        output.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
            "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
        var pending: ArrayDeque<ByteArray>? = null
        while (true) {
            val opcode = input.readUnsignedByte() and 0x0F
            val second = input.readUnsignedByte()
            // Only the 7- and 16-bit length forms are read. Unlike RFC 6455, the 64-bit form (127)
            // and fragments are not handled, and pings are taken as data with no pong.
            val length = (second and 0x7F).let { if (it == 126) input.readUnsignedShort() else it }
            val mask = ByteArray(if (second and 0x80 != 0) 4 else 0).also { input.readFully(it) }
            val payload = ByteArray(length).also { input.readFully(it) }
            if (mask.isNotEmpty()) payload.indices.forEach { payload[it] = (payload[it].toInt() xor mask[it % 4].toInt()).toByte() }
            if (opcode == CLOSE) return send(output, CLOSE, payload)
            val text = String(payload)
            if (pending == null) {
                val queued = jobs[Gson().fromJson(text, RegisterParam::class.java).CustomerCode]
                    ?: return send(output, CLOSE, byteArrayOf(0x03, 0xE8.toByte()))
                pending = ArrayDeque(queued)
            } else if (AesHexCipher.decodeHex(text)[2] != ACK) {
                continue
            }
            send(output, TEXT, (pending.removeFirstOrNull()?.let { frame(it) } ?: ServerConnection.NO_MORE_JOBS).toByteArray())
        }
    }

    /** A 0x8d programming frame in hex: bytes 0-1 its length in hex digits, byte 2 the command. */
    private fun frame(data: ByteArray): String {
        val length = (3 + data.size) * 2
        return AesHexCipher.toHex(byteArrayOf((length shr 8).toByte(), length.toByte(), PROGRAM) + data)
    }

    private fun send(output: DataOutputStream, opcode: Int, payload: ByteArray) {
        output.write(0x80 or opcode)
        if (payload.size < 126) {
            output.write(payload.size)
        } else {
            output.write(126)
            output.writeShort(payload.size)
        }
        output.write(payload)
        output.flush()
    }

    override fun close() = server.close()

    private companion object {
        const val WEBSOCKET_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
        const val TEXT = 0x1
        const val CLOSE = 0x8
        const val ACK: Byte = 0x06
        const val PROGRAM: Byte = 0x8D.toByte()
    }
}
