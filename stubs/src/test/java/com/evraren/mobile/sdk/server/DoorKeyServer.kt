package com.evraren.mobile.sdk.server

import com.evraren.mobile.sdk.e.AesHexCipher
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.jsonwebtoken.Claims
import io.jsonwebtoken.JwsHeader
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SigningKeyResolverAdapter
import java.io.Closeable
import java.net.InetSocketAddress
import java.security.Key
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID

/**
 * Stand-in for the door-key server: its device API (deviceapi/.../Phone/NAME) and its authorizer
 * (authorizer/api/onetimelink/activate/{code}, authorizer/oauth/verify/verify), which cannot be had.
 * One loopback HTTP server on 127.0.0.1 at a free port. It answers from what it is sent and what it
 * was sent before: REGISTERDEVICE registers the device named by a registration id added with
 * [addRegistration], CREATESESSION opens sessions for a registered lock group, the authorizer links
 * hand out activation codes whose one-time password [oneTimePassword] tells, activation keeps the
 * device's public key and verify checks the assertion signed with it. A test sets a lock group's key
 * packet, lock-group packets, lock tasks and session error through [group]; the logs and acks it
 * receives stay there. Errors are answered as {"Code","Message"}.
 */
class DoorKeyServer : Closeable {

    /** What the server keeps for one lock group. */
    class Group(val registrationId: String, val lockGroupId: String, val customerCode: String) {
        var fnKeyId: String? = null
        /** The push token the device registered with. */
        var pushToken: String? = null
        /** Set: CREATESESSION answers this error code (e.g. KeyNotInUse). */
        var sessionError: String? = null
        var lnKeyId = "1"
        var keyPacketData = ""
        var programmedKeyId: String? = null
        /** False: SETKEYPROGRAMMING leaves the key unprogrammed, so MANAGEKEYPROGRAMMED answers "1". */
        var keyProgrammable = true
        var blacklistPacketId: String? = null
        val lockGroupPackets = mutableListOf<Pair<Int, String>>()
        val lockTasks = mutableListOf<LockTask>()
        var lockTasksPending = false
        var lockTasksDate: String? = null
        var userName: String? = null
        var publicKey: String? = null
        /** Received MANAGELOCKLOGPACKET (LogType to PacketData) and MANAGELOCKPROGRAMMINGACKPACKET packets. */
        val logs = mutableListOf<Pair<Int, String>>()
        val acks = mutableListOf<String>()
        /** Subjects of the assertions the authorizer verified. */
        val verified = mutableListOf<String>()

        fun addLockTask(task: LockTask) {
            lockTasks += task
            lockTasksPending = true
        }
    }

    data class LockTask(val serialNumber: String, val versionNo: Int, val requestTypeMask: String, val lLockId: String, val packetData: String)

    private class Refused(val status: Int, val code: String, message: String) : Exception(message)
    private class Raw(val text: String)
    private class Link(val group: Group, val otp: String)

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val groups = LinkedHashMap<String, Group>()
    private val sessions = HashMap<String, Group>()
    private val links = HashMap<String, Link>()
    private var counter = 0

    val base = "http://127.0.0.1:${http.address.port}/"
    val authorizerUrl = "${base}authorizer/"

    init {
        http.createContext("/") { handle(it) }
        http.start()
    }

    /** A registration waiting for a device; returns the registration data that names it. */
    @Synchronized
    fun addRegistration(registrationId: String, lockGroupId: String, customerCode: String = "C$lockGroupId"): String {
        groups[lockGroupId] = Group(registrationId, lockGroupId, customerCode)
        return AesHexCipher.encrypt("$registrationId,${base}iloqws/")
    }

    @Synchronized
    fun group(lockGroupId: String): Group = groups.getValue(lockGroupId)

    /** The one-time password a user reads from the authorizer for an activation code it issued. */
    @Synchronized
    fun oneTimePassword(activationCode: String): String? = links[activationCode]?.otp

    override fun close() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val request = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        var status = 200
        val answer = try {
            synchronized(this) {
                route(exchange.requestURI.path, exchange.requestURI.query, exchange.requestHeaders.getFirst("SessionId"), request)
            }
        } catch (e: Refused) {
            status = e.status
            mapOf("Code" to e.code, "Message" to e.message)
        }
        val bytes = when (answer) {
            null -> ByteArray(0)
            is Raw -> answer.text.toByteArray()
            else -> gson.toJson(answer).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun route(path: String, query: String?, sessionId: String?, request: JsonObject): Any? {
        val name = path.substringAfterLast('/')
        if (path.startsWith("/authorizer/api/onetimelink/activate/")) return activate(name, request)
        if (path == "/authorizer/oauth/verify/verify") return verify(query.orEmpty())
        return when (name.uppercase()) {
            "REGISTERDEVICE" -> {
                val group = groups.values.find { it.registrationId == request.str("RegistrationId") }
                    ?: throw Refused(404, "RegisterDataNotFound", "No registration ${request.str("RegistrationId")}")
                // Each registered device gets its own key id; a device registered before is replaced.
                group.fnKeyId = "${++counter}"
                group.pushToken = request.getAsJsonObject("PushNotification")?.str("Id")
                mapOf("FNKey_ID" to group.fnKeyId, "LockGroup_ID" to group.lockGroupId, "CustomerCode" to group.customerCode,
                    "FirstName" to "Test", "LastName" to "User", "LGName" to "Group ${group.lockGroupId}",
                    "LGContactPerson" to "Contact", "LGProgrammingAdmin" to "Admin", "AuthorizerUrl" to authorizerUrl)
            }
            "GETURL" -> groups.values.find { it.customerCode == request.str("CustomerCode") }?.let { "$base${it.customerCode}/iloqws/" }
                ?: throw Refused(404, "CustomerNotFound", "No customer ${request.str("CustomerCode")}")
            "CREATESESSION" -> {
                val group = groups[request.str("LockGroup_ID")]?.takeIf { it.customerCode == request.str("CustomerCode") }
                    ?: throw Refused(404, "LockGroupNotFound", "No lock group ${request.str("LockGroup_ID")}")
                group.sessionError?.let { throw Refused(400, it, "Session refused: $it") }
                if (group.fnKeyId == null) throw Refused(400, "PhoneRegistrationPending", "The phone is not registered")
                if (group.fnKeyId != request.str("FNKey_ID")) throw Refused(400, "AnotherDeviceRegistered", "Another device is registered")
                val id = UUID.randomUUID().toString()
                sessions[id] = group
                mapOf("SessionId" to id, "PhoneApiVersion" to "4", "SupportedAuthenticationModes" to listOf("AUTHORIZER"))
            }
            else -> sessionCall(name.uppercase(), sessionId, request)
        }
    }

    private fun issueLink(group: Group): String {
        val code = UUID.randomUUID().toString()
        links[code] = Link(group, "%06d".format(++counter))
        return code
    }

    private fun sessionCall(name: String, sessionId: String?, request: JsonObject): Any? {
        val group = sessions[sessionId] ?: throw Refused(401, "SessionNotFound", "No session $sessionId")
        return when (name) {
            "KILLSESSION" -> sessions.remove(sessionId).let { null }
            "CREATEAUTHORIZERLINK" -> {
                if (group.userName != null) throw Refused(400, "AuthorizerAlreadyLinked", "Activation is already done")
                "${authorizerUrl}link?onetimecode=${issueLink(group)}"
            }
            "CREATESILENTAUTHORIZERLINK" -> issueLink(group).let {
                mapOf("OnetimeLink" to "${authorizerUrl}link?onetimecode=$it", "OnetimePassword" to links.getValue(it).otp)
            }
            "LINKTOAUTHORIZERKEYID" -> mapOf("AuthorizerUrl" to authorizerUrl, "UserCreated" to (group.userName == null))
            "GETKEYPROGRAMMINGPACKETS" -> mapOf("LNKey_ID" to group.lnKeyId, "PacketData" to group.keyPacketData)
            "SETKEYPROGRAMMING" -> {
                if (request.str("LNKey_ID") != group.lnKeyId) throw Refused(400, "KeyNotFound", "No key ${request.str("LNKey_ID")}")
                if (group.keyProgrammable) group.programmedKeyId = group.lnKeyId
                null
            }
            "MANAGEKEYPROGRAMMED" -> Raw(if (request.str("LNKey_ID") == group.programmedKeyId) "0" else "1")
            "ISKEYPROGRAMMINGPACKETVALID" -> mapOf("Valid" to (request.str("LNKey_ID") == group.lnKeyId && group.programmedKeyId == group.lnKeyId),
                "PacketData" to group.keyPacketData)
            "GETLOCKGROUPPROGRAMMINGPACKETS" -> mapOf("PacketList" to group.lockGroupPackets.map { mapOf("PacketType" to it.first, "PacketData" to it.second) },
                "BlacklistPacket_ID" to group.blacklistPacketId)
            "BLACKLISTRECEIVED" -> {
                if (request.str("BlacklistPacket_ID") == group.blacklistPacketId) group.blacklistPacketId = null
                null
            }
            "GETPHONETASKS" -> mapOf("HasLockTasks" to group.lockTasksPending, "HasNewerBlacklist" to (group.blacklistPacketId != null))
            "GETLOCKTASKS" -> {
                group.lockTasksDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date())
                mapOf("RequestDateUtc" to group.lockTasksDate, "LockRequestList" to group.lockTasks.map {
                    mapOf("LockSerialNo" to it.serialNumber, "VersionNo" to it.versionNo, "RequestTypeMask" to it.requestTypeMask, "LLock_ID" to it.lLockId)
                })
            }
            "GETLOCKPROGRAMMINGPACKETS" -> {
                val serials = request.getAsJsonArray("LockSerialNumberList").map { it.asString }
                mapOf("LockList" to group.lockTasks.filter { it.serialNumber in serials }.map {
                    mapOf("LockSerialNo" to it.serialNumber, "PacketData" to it.packetData, "LLock_ID" to it.lLockId)
                })
            }
            "LOCKTASKSRECEIVED" -> {
                if (request.str("RequestDateUtc") == group.lockTasksDate) group.lockTasksPending = false
                null
            }
            "MANAGELOCKLOGPACKET" -> group.logs.add(request.get("LogType").asInt to request.str("PacketData")!!).let { null }
            "MANAGELOCKPROGRAMMINGACKPACKET" -> group.acks.add(request.str("PacketData")!!).let { null }
            else -> throw Refused(404, "NotFound", "No call $name")
        }
    }

    private fun activate(code: String, request: JsonObject): Any {
        val link = links[code] ?: throw Refused(404, "OneTimeLinkNotFound", "No activation $code")
        if (request.str("onetimepassword") != link.otp) throw Refused(401, "InvalidOneTimePassword", "Wrong one-time password")
        links.remove(code)
        val group = link.group
        group.userName = "user-${group.lockGroupId}"
        group.publicKey = request.str("password")
        return mapOf("message" to "Activated", "userinfo" to mapOf("commonname" to "Test User", "idaccount" to group.lockGroupId.hashCode(), "username" to group.userName))
    }

    private fun verify(query: String): Any {
        val params = query.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        if (params["grant_type"] != "urn:ietf:params:oauth:grant-type:jwt-bearer") throw Refused(400, "UnsupportedGrantType", "grant_type")
        // The key is the one received at the activation of the account the assertion names.
        val resolver = object : SigningKeyResolverAdapter() {
            override fun resolveSigningKey(header: JwsHeader<*>, claims: Claims): Key {
                val encoded = groups.values.find { it.userName == claims.subject }?.publicKey ?: throw IllegalArgumentException("Unknown ${claims.subject}")
                return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(encoded)))
            }
        }
        val subject = try {
            Jwts.parserBuilder().setSigningKeyResolver(resolver).build().parseClaimsJws(params["assertion"]).body.subject
        } catch (e: Exception) {
            throw Refused(401, "InvalidAssertion", e.message.orEmpty())
        }
        val group = groups.values.first { it.userName == subject }
        group.verified += subject
        return mapOf("access_token" to UUID.randomUUID().toString(), "expires_in" to 600, "token_type" to "Bearer",
            "jwt" to mapOf("accountType" to "User", "commonName" to "Test User", "identifier" to subject, "idlegalperson" to 1))
    }
}
