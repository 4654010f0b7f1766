package com.evraren.mobile.sdk.e

import com.evraren.mobile.sdk.e.toString as CharReader

/**
 * Both routines keep their state on this object, so savedValue and savedIndex are shared by every
 * caller and by both routines.
 */
object getServerDomain {
    /**
     * Exposed as a plain static field for Java callers. It must be assigned before either routine
     * runs, because each one reads it with !! and throws NullPointerException while it is null.
     */
    @JvmField
    var component2: ByteArray? = null

    @JvmField
    var getServerDomain: Int = 0

    private var buffer: CharArray? = null
    /**
     * These keep their values between calls. -17 and -15 read savedIndex and -12 reads savedValue,
     * so a read before any write gives 0 or whatever an earlier call left.
     */
    private var savedValue: Int = 0
    private var savedIndex: Int = 0

    @JvmStatic
    fun CertificatePinningData(s: String): ByteArray? {
        // Runs the table from index 0 until a -10 result returns. There is no other normal exit,
        // and an index past the end of opArray throws ArrayIndexOutOfBoundsException.
        val reader = CharReader(s)
        val key = component2!!
        // The key is read at indexes up to 4554, so it needs at least 4555 bytes.
        val tableSource = getSha256Hash(3928, 279, key[4554].toInt())
        // The sum is narrowed back to a byte, so it wraps: 127 + 1 = 128 becomes -128.
        val tableArgument = getSha256Hash(2307, 551, (key[4554] + 1).toByte().toInt())
        // Reflective calls rethrow the underlying cause of a failed invocation.
        val argsArray = try {
            Class.forName(getSha256Hash(4205, 536, key[38].toInt()))
                .getMethod(getSha256Hash(1498, 547, key[8].toInt()), Class.forName(getSha256Hash(4205, 536, key[38].toInt())))
                .invoke(tableSource, tableArgument) as Array<*>
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // Each entry goes through two reflective calls and is cast to Int. Table index i always
        // comes from argsArray entry i. An empty argsArray makes the first opArray[0] read throw.
        val opArray = IntArray(argsArray.size).apply {
            argsArray.indices.forEach { index ->
                val entry = argsArray[index]
                // The field is read again for every entry, so a change to component2 during this
                // loop affects the entries after it.
                val loopKey = component2!!
                val boxed = try {
                    Class.forName(getSha256Hash(462, 535, loopKey[38].toInt()))
                        .getMethod(getSha256Hash(4239, 545, loopKey[121].toInt()), Class.forName(getSha256Hash(4205, 536, loopKey[38].toInt())))
                        .invoke(null, entry)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                this[index] = try {
                    Class.forName(getSha256Hash(462, 535, loopKey[38].toInt()))
                        .getMethod(getSha256Hash(4245, 544, loopKey[61].toInt()))
                        .invoke(boxed) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        // Opcodes either jump to another table index or act on the reader; the rest advance by one.
        var i = 0
        while (true) {
            // Jump cases set i and continue, which skips the final i = next. Cases that fall
            // through advance by one, except -22, which overwrites next.
            var next = i + 1
            when (reader.component1(opArray[i])) {
                -25 -> {
                    i = 81
                    continue
                }
                -24 -> {
                    reader.component1(43)
                    val fieldValue = reader.component2
                    // The first test is implied by the second, so only 43 leads to index 33. Every
                    // other value leads to 42.
                    i = if (fieldValue != 24 && fieldValue == 43) 33 else 42
                    continue
                }
                -23 -> {
                    i = 76
                    continue
                }
                -22 -> {
                    reader.component1(43)
                    // This lands through the final i = next rather than continue: a value of 10
                    // goes to 15, and anything else goes to 52.
                    next = if (reader.component2 != 10) 52 else 15
                }
                -21 -> {
                    i = 1
                    continue
                }
                -20 -> {
                    i = 75
                    continue
                }
                -19 -> {
                    reader.component1(37)
                    if (reader.component2 == 0) {
                        i = 74
                        continue
                    }
                }
                -18 -> {
                    // The value set here matches how many component1(34) or component1(3) reads
                    // follow the component1(2) call: one here and in -13 and -2, two in -8 and -7.
                    reader.getServerDomain = 1
                    reader.component1(2)
                    reader.component1(34)
                    savedValue = reader.component2
                }
                -17 -> {
                    // Reads the index stored by -13. -12 likewise reads the value stored by -18,
                    // so those opcodes must run first for the stored values to be current.
                    reader.getServerDomain = savedIndex
                    reader.component1(31)
                }
                -16 -> {
                    i = 77
                    continue
                }
                -15 -> {
                    i = 79
                    continue
                }
                -14 -> {
                    reader.component1(66)
                    if (reader.component2 == 0) {
                        i = 51
                        continue
                    }
                }
                -13 -> {
                    reader.getServerDomain = 1
                    reader.component1(2)
                    reader.component1(34)
                    savedIndex = reader.component2
                }
                -12 -> {
                    reader.getServerDomain = savedValue
                    reader.component1(31)
                }
                -11 -> {
                    i = 66
                    continue
                }
                -10 -> {
                    reader.component1(30)
                    // A non-null result of another type throws ClassCastException here.
                    return reader.`copy$default` as ByteArray?
                }
                -9 -> {
                    i = 39
                    continue
                }
                -8 -> {
                    reader.getServerDomain = 2
                    reader.component1(2)
                    reader.component1(34)
                    // Int.toChar keeps the low 16 bits, so 65601 becomes 65, which is 'A'.
                    val charArg = reader.component2.toChar()
                    reader.component1(34)
                    val intArg = reader.component2
                    val value = try {
                        val callKey = component2!!
                        // Subtracting 1 is narrowed to a byte and wraps: -128 - 1 becomes 127.
                        Class.forName(getSha256Hash(1502, 533, callKey[38].toInt()))
                            .getMethod(
                                getSha256Hash(2054, 547, (callKey[13] - 1).toByte().toInt()),
                                Char::class.java, Int::class.java
                            )
                            .invoke(null, charArg, intArg) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    reader.getServerDomain = value
                    reader.component1(31)
                }
                -7 -> {
                    reader.getServerDomain = 2
                    reader.component1(2)
                    reader.component1(3)
                    val target = reader.`copy$default`
                    reader.component1(34)
                    val intArg = reader.component2
                    val value = try {
                        val callKey = component2!!
                        (Class.forName(getSha256Hash(4205, 536, callKey[38].toInt()))
                            .getMethod(getSha256Hash(4570, 546, callKey[13].toInt()), Int::class.java)
                            .invoke(target, intArg) as Char).code
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    reader.getServerDomain = value
                    reader.component1(31)
                }
                -6 -> {
                    i = 82
                    continue
                }
                -5 -> {
                    i = 84
                    continue
                }
                -4 -> {
                    reader.component1(11)
                    if (reader.component2 == 0) {
                        i = 14
                        continue
                    }
                }
                -3 -> {
                    i = 10
                    continue
                }
                -2 -> {
                    reader.getServerDomain = 1
                    reader.component1(2)
                    reader.component1(3)
                    val target = reader.`copy$default`
                    val value = try {
                        val callKey = component2!!
                        Class.forName(getSha256Hash(4205, 536, callKey[38].toInt()))
                            .getMethod(getSha256Hash(4259, 546, callKey[42].toInt()))
                            .invoke(target) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    reader.getServerDomain = value
                    reader.component1(31)
                }
                -1 -> {
                    i = 35
                    continue
                }
            }
            i = next
        }
    }

    /**
     * Builds its table the same way as CertificatePinningData but from different source arguments.
     * It returns a Char at -14 or throws at -9, and has no other exit.
     */
    private fun decode(seed: Int): Char {
        val reader = CharReader(seed)
        val key = component2!!
        val tableSource = getSha256Hash(302, 391, key[4554].toInt())
        val tableArgument = getSha256Hash(2307, 551, (key[4554] + 1).toByte().toInt())
        val argsArray = try {
            Class.forName(getSha256Hash(4205, 536, key[38].toInt()))
                .getMethod(getSha256Hash(1498, 547, key[8].toInt()), Class.forName(getSha256Hash(4205, 536, key[38].toInt())))
                .invoke(tableSource, tableArgument) as Array<*>
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        val opArray = IntArray(argsArray.size).apply {
            argsArray.indices.forEach { index ->
                val entry = argsArray[index]
                val loopKey = component2!!
                val boxed = try {
                    Class.forName(getSha256Hash(462, 535, loopKey[38].toInt()))
                        .getMethod(getSha256Hash(4239, 545, loopKey[121].toInt()), Class.forName(getSha256Hash(4205, 536, loopKey[38].toInt())))
                        .invoke(null, entry)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                this[index] = try {
                    Class.forName(getSha256Hash(462, 535, loopKey[38].toInt()))
                        .getMethod(getSha256Hash(4245, 544, loopKey[61].toInt()))
                        .invoke(boxed) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        var i = 0
        while (true) {
            val next = i + 1
            when (reader.component1(opArray[i])) {
                -24 -> {
                    i = 41
                    continue
                }
                -23 -> {
                    reader.component1(43)
                    val fieldValue = reader.component2
                    // As in CertificatePinningData, only 51 leads to index 31. Every other value
                    // leads to 9.
                    if (fieldValue != 39 && fieldValue == 51) {
                        i = 31
                        continue
                    }
                    i = 9
                    continue
                }
                -22 -> {
                    i = 5
                    continue
                }
                -21 -> {
                    i = 40
                    continue
                }
                -20 -> {
                    reader.component1(37)
                    if (reader.component2 == 0) {
                        i = 39
                        continue
                    }
                }
                -19 -> {
                    i = 1
                    continue
                }
                -18 -> {
                    i = 30
                    continue
                }
                -17 -> {
                    reader.component1(37)
                    if (reader.component2 == 0) {
                        i = 29
                        continue
                    }
                }
                -16 -> {
                    reader.getServerDomain = 1
                    reader.component1(2)
                    reader.component1(34)
                    savedValue = reader.component2
                }
                -15 -> {
                    reader.getServerDomain = savedIndex
                    reader.component1(31)
                }
                -14 -> {
                    reader.component1(108)
                    return reader.component2.toChar()
                }
                -13 -> {
                    i = 21
                    continue
                }
                -12 -> {
                    i = 19
                    continue
                }
                -11 -> {
                    reader.getServerDomain = 2
                    reader.component1(2)
                    reader.component1(3)
                    val target = reader.`copy$default`
                    reader.component1(34)
                    val intArg = reader.component2
                    val value = try {
                        val callKey = component2!!
                        (Class.forName(getSha256Hash(4205, 536, callKey[38].toInt()))
                            .getMethod(getSha256Hash(4570, 546, callKey[13].toInt()), Int::class.java)
                            .invoke(target, intArg) as Char).code
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    reader.getServerDomain = value
                    reader.component1(31)
                }
                -10 -> {
                    // These are the sixteen uppercase hex digits, so index 11 is 'B'.
                    reader.toString = "0123456789ABCDEF"
                    reader.component1(1)
                }
                -9 -> {
                    reader.component1(30)
                    // A null or non-Throwable value makes this cast throw instead, with
                    // NullPointerException or ClassCastException.
                    throw reader.`copy$default` as Throwable
                }
                -8 -> {
                    val instance = try {
                        // The class needs a no-argument constructor reachable by reflection,
                        // otherwise NoSuchMethodException or IllegalAccessException is thrown. An
                        // exception thrown by the constructor itself surfaces as its cause.
                        Class.forName(getSha256Hash(4509, 518, component2!![38].toInt()))
                            .getDeclaredConstructor()
                            .newInstance()
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    reader.toString = instance
                    reader.component1(1)
                }
                -7 -> {
                    i = 11
                    continue
                }
                -6 -> {
                    i = 9
                    continue
                }
                -5 -> {
                    reader.component1(122)
                    if (reader.component2 == 0) {
                        i = 8
                        continue
                    }
                }
                -4 -> {
                    i = 42
                    continue
                }
                -3 -> {
                    i = 44
                    continue
                }
                -2 -> {
                    reader.component1(120)
                    if (reader.component2 == 0) {
                        i = 4
                        continue
                    }
                }
                -1 -> {
                    i = 15
                    continue
                }
            }
            // Only cases without continue reach this line.
            i = next
        }
    }

}
