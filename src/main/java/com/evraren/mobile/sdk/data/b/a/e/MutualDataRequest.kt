package com.evraren.mobile.sdk.data.b.a.e

/**
 * The first frame of a lock session: sessionId is the number that every later frame carries, message
 * the frame itself (one SRAM block).
 */
class MutualDataRequest(val sessionId: Int, val message: ByteArray)
