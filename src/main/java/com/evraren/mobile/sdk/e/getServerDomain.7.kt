package com.evraren.mobile.sdk.e

import com.evraren.mobile.sdk.e.toString as Machine

object getServerDomain {
    private var pinChars: CharArray? = null

    @JvmField
    var component2: ByteArray? = null

    @JvmField
    var getServerDomain = 0

    private var hashSeed = 0
    private var seed = 0

    // Decodes the opcode list from the component2 table and runs it on a Machine
    // until an opcode hands back the resulting bytes.
    @JvmStatic
    fun getServerDomain(clientKey: String, deviceKey: String, name: String): ByteArray {
        val machine = Machine(clientKey, deviceKey, name)
        val tableBytes = component2
        // Each decoded string's length is 552 minus its second argument, so 112 yields a
        // 440-character program text and 551 yields a 1-character delimiter.
        val program = getSha256Hash(112, 361, tableBytes!![13 + 4541].toInt())
        // This reads the same table byte as the program, plus one and wrapped to a byte. Its
        // single character is therefore 118 minus that sum.
        val delimiter = getSha256Hash(2307, 551, (tableBytes[13 + 4541] + 1).toByte().toInt())

        // Reflection failures are rethrown as their cause.
        val parts = try {
            Class.forName(getSha256Hash(4205, 536, tableBytes[21 + 17].toInt()))
                .getMethod(getSha256Hash(1498, 547, tableBytes[21 + -13].toInt()),
                    Class.forName(getSha256Hash(4205, 536, tableBytes[21 + 17].toInt())))
                .invoke(program, delimiter) as Array<*>
        } catch (e: Throwable) {
            // Invoke wraps the target's exceptions, so the cause is rethrown to give callers the
            // original exception.
            throw e.cause ?: e
        }

        // This holds one integer per delimited part, in order. The jump targets below index into
        // it, so reordering the table shifts every jump.
        val pc = IntArray(parts.size)
        for (n in parts.indices) {
            val part = parts[n]
            val bytes = component2!!
            val boxed = try {
                // Each part is converted to an integer by two reflective calls, first to a boxed
                // value and then to its primitive int.
                Class.forName(getSha256Hash(462, 535, bytes[21 + 17].toInt()))
                    .getMethod(getSha256Hash(4239, 545, bytes[121].toInt()),
                        Class.forName(getSha256Hash(4205, 536, bytes[21 + 17].toInt())))
                    .invoke(null, part)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            pc[n] = try {
                Class.forName(getSha256Hash(462, 535, bytes[21 + 17].toInt()))
                    .getMethod(getSha256Hash(4245, 544, bytes[21 + 40].toInt()))
                    .invoke(boxed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        var pc2 = 0
        // The loop ends only by the -16 return or by a thrown exception, including pc2 running
        // past pc.size.
        while (true) {
            // Negative results are handled below. Any other result just moves on to the next
            // entry.
            when(machine.component1(pc[pc2++])) {
                -1 -> pc2 = 38
                -2 -> {
                    machine.toString = intArrayOf(25, 25, 52, 15)
                    machine.component1(1)
                }
                -3 -> {
                    // This is set to the number of values read by component1(2 + 1) in this
                    // branch: a string, an int via component1(34), and an int array.
                    machine.getServerDomain = 3
                    machine.component1(2)
                    machine.component1(2 + 1)
                    val text = machine.`copy$default` as String
                    machine.component1(34)
                    val flag = machine.component2
                    machine.component1(2 + 1)
                    machine.toString = component2(text, flag != 0, machine.`copy$default` as IntArray)
                    machine.component1(2 - 1)
                }
                -4 -> {
                    // This pattern repeats in most branches. Set the value count, call
                    // component1(2), read each value into copy$default with component1(2 + 1),
                    // store the result in toString, then call component1(2 - 1).
                    machine.getServerDomain = 1
                    machine.component1(2)
                    machine.component1(2 + 1)
                    val target = machine.`copy$default`
                    val value = try {
                        val bytes = component2!!
                        Class.forName(getSha256Hash(4205, 536, bytes[21 + 17].toInt()))
                            .getMethod(getSha256Hash(4224, 546, bytes[21 + 40].toInt()))
                            .invoke(target)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    machine.toString = value
                    machine.component1(2 - 1)
                }
                -5 -> {
                    machine.getServerDomain = 1
                    machine.component1(2)
                    machine.component1(2 + 1)
                    val target = machine.`copy$default`
                    machine.toString = try {
                        val bytes = component2!!
                        val type = Class.forName(getSha256Hash(4205, 536, bytes[21 + 17].toInt()))
                        val key = bytes[21 + 34].toShort()
                        // For a non-negative key, key or 0x219 is at least 537, so the decoded
                        // name has at most 15 characters.
                        type.getMethod(getSha256Hash(key.toInt(), (key.toInt() or 0x219).toShort(), bytes[21 - 5].toInt()))
                            .invoke(target)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    machine.component1(2 - 1)
                }
                -6 -> {
                    machine.getServerDomain = 1
                    machine.component1(2)
                    machine.component1(2 + 1)
                    val target = machine.`copy$default`
                    machine.toString = component1(target as CharArray)
                    machine.component1(2 - 1)
                }
                -7 -> {
                    machine.getServerDomain = 3
                    machine.component1(2)
                    machine.component1(2 + 1)
                    val target = machine.`copy$default`
                    machine.component1(34)
                    val first = machine.component2
                    machine.component1(34)
                    val second = machine.component2
                    machine.toString = try {
                        val bytes = component2!!
                        Class.forName(getSha256Hash(4205, 536, bytes[21 + 17].toInt()))
                            .getMethod(getSha256Hash(3920, 543, bytes[21 - 13].toInt()), Int::class.java, Int::class.java)
                            .invoke(target, first, second)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    machine.component1(2 - 1)
                }
                -8 -> {
                    machine.toString = try {
                        Class.forName(getSha256Hash(2706, 529, component2!![21 + 17].toInt()))
                            .getDeclaredConstructor()
                            .newInstance()
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    machine.component1(1)
                }
                -9 -> {
                    // Two values are read here, the target and the argument, matching the count of
                    // 2.
                    machine.getServerDomain = 2
                    machine.component1(2)
                    machine.component1(2 + 1)
                    val target = machine.`copy$default`
                    machine.component1(2 + 1)
                    val arg = machine.`copy$default`
                    machine.toString = try {
                        val bytes = component2!!
                        Class.forName(getSha256Hash(2706, 529, bytes[21 + 17].toInt()))
                            .getMethod(getSha256Hash(4575, 546, bytes[21 + 1528].toInt()),
                                Class.forName(getSha256Hash(4205, 536, bytes[21 + 17].toInt())))
                            .invoke(target, arg)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    machine.component1(2 - 1)
                }
                -10 -> {
                    machine.getServerDomain = 1
                    machine.component1(2)
                    machine.component1(2 + 1)
                    val target = machine.`copy$default`
                    machine.toString = try {
                        val bytes = component2!!
                        Class.forName(getSha256Hash(4205, 536, bytes[21 + 17].toInt()))
                            .getMethod(getSha256Hash(1523, 541, bytes[21 - 5].toInt()))
                            .invoke(target)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    machine.component1(2 - 1)
                }
                -11 -> {
                    machine.getServerDomain = 1
                    machine.component1(2)
                    machine.component1(2 + 1)
                    machine.toString = machine.`copy$default`.toString()
                    machine.component1(2 - 1)
                }
                -12 -> {
                    machine.getServerDomain = 1
                    machine.component1(2)
                    machine.component1(2 + 1)
                    machine.toString = getSha256Hash(machine.`copy$default` as String)
                    machine.component1(2 - 1)
                }
                -13 -> {
                    machine.getServerDomain = 1
                    machine.component1(2)
                    machine.component1(2 + 1)
                    machine.toString = CertificatePinningData(machine.`copy$default` as String)
                    machine.component1(2 - 1)
                }

                -14 -> pc2 = 45
                -15 -> pc2 = 1

                -16 -> {
                    machine.component1(21 + 9)
                    return machine.`copy$default` as ByteArray
                }
                -17 -> {
                    // This passes seed through the same count field that other branches use for
                    // value counts.
                    machine.getServerDomain = seed
                    machine.component1(30 + 1)
                }
                -18 -> {
                    machine.getServerDomain = 1
                    machine.component1(2 + 0)
                    machine.component1(32 + 2)
                    hashSeed = machine.component2
                }
                -19 -> {
                    machine.component1(34 + 3)
                    // Jumps only when component2 is zero. Otherwise execution continues with the
                    // next entry.
                    if(machine.component2 == 0) pc2 = 54
                }
                -20 -> pc2 = 55
                -21 -> pc2 = 43
            }
        }
    }

    // Builds a string from running byte deltas taken out of the component2 table.
    private fun getSha256Hash(offset: Int, lengthKey: Short, firstKey: Int): String {
        // lengthKey must stay below 552, or the array is empty and the first write throws.
        val doubleSha256Hash = ByteArray(552 - lengthKey)
        val size = component2
        // The first character is 118 minus firstKey. For example, firstKey 10 gives byte 108.
        var size1 = 118 - firstKey
        var index = offset + 4
        var pos = 0
        if (size == null) {
            size1 = index + size1 - 2
        }
        // Each later byte is the previous byte plus table[offset + 5 + i] minus 2. For example,
        // previous 108 and delta 5 give 111. A 1-character result never reads the table.
        while (true) {
            val next = pos + 1
            index++
            doubleSha256Hash[pos] = size1.toByte()
            if (next == doubleSha256Hash.size) {
                // ISO-8859-1 maps each byte to exactly one character, so the string length equals
                // the array size.
                return String(doubleSha256Hash, Charsets.ISO_8859_1)
            }
            // component2 must be set before any multi-character decode, or this throws
            // NullPointerException.
            val delta = size!![index]
            pos = next
            size1 = size1 + delta - 2
        }
    }
}
