package com.evraren.mobile.sdk.e

import java.lang.reflect.Array as JavaArray

// Two reflective interpreter loops that run the opcode stream held in a toString state object.
object getServerDomain {

    /**
     * Every table read below uses `!!`, so this must be assigned before either `component1`
     * overload runs, or the first read throws NullPointerException.
     */
    @JvmField
    var component2: ByteArray? = null

    @JvmField
    var getServerDomain: Int = 0

    /**
     * Shared across calls and across both interpreter loops. Opcodes store a value here and later
     * hand it back to the state, so concurrent calls would overwrite each other's saved value.
     */
    private var getSha256Hash_2: Int = 0

    private var component1: Int = 0

    @JvmStatic
    fun component1(s: String): String? {
        val state = toString(s)
        val table = component2!!
        // Both overloads build the opcode list the same way: split one decoded text by another,
        // then turn each piece into an Int.
        val receiverText = getSha256Hash(1845, 342, table[4554].toInt())
        // The Byte-plus-Int sum is narrowed back to Byte, so it wraps: a table byte of 127 gives
        // -128, not 128.
        val argumentText = getSha256Hash(2307, 551, (table[4554] + 1).toByte().toInt())
        val parts = try {
            Class.forName(getSha256Hash(4205, 536, table[38].toInt()))
                .getMethod(
                    getSha256Hash(1498, 547, table[8].toInt()),
                    Class.forName(getSha256Hash(4205, 536, table[38].toInt())),
                )
                .invoke(receiverText, argumentText) as kotlin.Array<*>
        } catch (e: Throwable) {
            // Method.invoke wraps the target's exception in InvocationTargetException, so the
            // cause is rethrown to surface the original error. Lookup failures such as
            // ClassNotFoundException have no cause and are rethrown unchanged.
            throw e.cause ?: e
        }
        // A piece that cannot be converted makes the reflective call throw, so malformed input
        // fails here, before any opcode runs.
        val codes = IntArray(parts.size)
        for (index in parts.indices) {
            val part = parts[index]
            val table2 = component2!!
            val boxed = try {
                Class.forName(getSha256Hash(462, 535, table2[38].toInt()))
                    .getMethod(
                        getSha256Hash(4239, 545, table2[121].toInt()),
                        Class.forName(getSha256Hash(4205, 536, table2[38].toInt())),
                    )
                    .invoke(null, part)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val value = try {
                Class.forName(getSha256Hash(462, 535, table2[38].toInt()))
                    .getMethod(getSha256Hash(4245, 544, table2[61].toInt()))
                    .invoke(boxed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            codes[index] = value
        }
        // The loop ends only by returning from the return opcode or by an exception. A jump past
        // the end of `codes` throws ArrayIndexOutOfBoundsException.
        var pc = 0
        while (true) {
            val next = pc + 1
            // The opcode is whatever `state.component1` returns for the stored code. Values with
            // no branch here simply advance to the next index.
            when (state.component1(codes[pc])) {
                -25 -> pc = 56
                -24 -> {
                    pc = 43
                    // `pc` is already 43 before this call, so the call cannot change where
                    // execution continues. Only the flag read afterwards decides that.
                    state.component1(43)
                    val flag = state.component2
                    // Execution stays at 43 only when the flag is exactly 1. Zero and every other
                    // value go to 24.
                    if (!(flag != 0 && flag == 1)) {
                        pc = 24
                    }
                }
                -23 -> pc = 15
                -22 -> pc = 55
                -21 -> {
                    state.component1(66)
                    pc = if (state.component2 == 0) 54 else next
                }
                -20 -> {
                    // In every opcode of both loops, `getServerDomain` is set to the number of
                    // values read just after `component1(2)` (one here, two where two are read).
                    state.getServerDomain = 1
                    state.component1(2)
                    state.component1(34)
                    component1 = state.component2
                    pc = next
                }
                -19 -> {
                    state.getServerDomain = getSha256Hash_2
                    state.component1(31)
                    pc = next
                }
                -18 -> pc = 30
                -17 -> pc = 42
                -16 -> {
                    state.component1(37)
                    pc = if (state.component2 == 0) 41 else next
                }
                -15 -> {
                    state.getServerDomain = 1
                    state.component1(2)
                    state.component1(34)
                    getSha256Hash_2 = state.component2
                    pc = next
                }
                -14 -> {
                    state.getServerDomain = component1
                    state.component1(31)
                    pc = next
                }
                -13 -> pc = 1
                -12 -> {
                    state.component1(30)
                    // A non-String result throws ClassCastException instead of being returned.
                    return state.`copy$default` as String?
                }
                -11 -> {
                    state.getServerDomain = 1
                    state.component1(2)
                    state.component1(3)
                    state.toString = state.`copy$default`.toString()
                    state.component1(1)
                    pc = next
                }
                -10 -> pc = 10
                -9 -> {
                    state.getServerDomain = 2
                    state.component1(2)
                    // `component1(3)` runs twice, and `copy$default` is read after each call. The
                    // first read becomes the receiver and the second the argument, so swapping
                    // these steps swaps their roles.
                    state.component1(3)
                    val receiver = state.`copy$default`
                    state.component1(3)
                    val argument = state.`copy$default`
                    val result = try {
                        val table2 = component2!!
                        Class.forName(getSha256Hash(2706, 529, table2[38].toInt()))
                            .getMethod(
                                getSha256Hash(4575, 546, table2[1549].toInt()),
                                Class.forName(getSha256Hash(4205, 536, table2[38].toInt())),
                            )
                            .invoke(receiver, argument)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.toString = result
                    state.component1(1)
                    pc = next
                }
                -8 -> {
                    state.getServerDomain = 1
                    state.component1(2)
                    state.component1(34)
                    val value = state.component2
                    val result = try {
                        val table2 = component2!!
                        Class.forName(getSha256Hash(462, 535, table2[38].toInt()))
                            .getMethod(getSha256Hash(4229, 541, table2[16].toInt()), Int::class.javaPrimitiveType)
                            .invoke(null, value)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.toString = result
                    state.component1(1)
                    pc = next
                }
                -7 -> pc = 57
                -6 -> pc = 59
                -5 -> {
                    state.component1(11)
                    pc = if (state.component2 == 0) 14 else next
                }
                -4 -> pc = 33
                -3 -> {
                    val instance = try {
                        Class.forName(getSha256Hash(2706, 529, component2!![38].toInt()))
                            .getDeclaredConstructor()
                            .newInstance()
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.toString = instance
                    state.component1(1)
                    pc = next
                }
                -2 -> {
                    state.getServerDomain = 1
                    state.component1(2)
                    state.component1(3)
                    val receiver = state.`copy$default`
                    val result = try {
                        val table2 = component2!!
                        val type = Class.forName(getSha256Hash(4205, 536, table2[38].toInt()))
                        // The same table byte serves as both key arguments. The second is that
                        // byte with the bits of 0x219 forced on.
                        val key = table2[55].toShort()
                        type.getMethod(
                            getSha256Hash(key.toInt(), (key.toInt() or 0x219).toShort(), table2[16].toInt()),
                        ).invoke(receiver)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.toString = result
                    state.component1(1)
                    pc = next
                }
                -1 -> pc = 27
                else -> pc = next
            }
        }
    }

    @JvmStatic
    fun component1(cs: CharArray): String? {
        // Same construction as the String overload, except the first key of the split text comes
        // from table[121] instead of a constant.
        val state = toString(cs)
        val table = component2!!
        val receiverText = getSha256Hash(825, table[121].toShort(), table[4554].toInt())
        val argumentText = getSha256Hash(2307, 551, (table[4554] + 1).toByte().toInt())
        val parts = try {
            Class.forName(getSha256Hash(4205, 536, table[38].toInt()))
                .getMethod(
                    getSha256Hash(1498, 547, table[8].toInt()),
                    Class.forName(getSha256Hash(4205, 536, table[38].toInt())),
                )
                .invoke(receiverText, argumentText) as kotlin.Array<*>
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val codes = IntArray(parts.size)
        for (index in parts.indices) {
            val part = parts[index]
            val table2 = component2!!
            val boxed = try {
                Class.forName(getSha256Hash(462, 535, table2[38].toInt()))
                    .getMethod(
                        getSha256Hash(4239, 545, table2[121].toInt()),
                        Class.forName(getSha256Hash(4205, 536, table2[38].toInt())),
                    )
                    .invoke(null, part)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val value = try {
                Class.forName(getSha256Hash(462, 535, table2[38].toInt()))
                    .getMethod(getSha256Hash(4245, 544, table2[61].toInt()))
                    .invoke(boxed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            codes[index] = value
        }
        var pc = 0
        while (true) {
            val next = pc + 1
            val op = state.component1(codes[pc])
            // Fallback target for opcodes that jump without choosing one themselves
            pc = 37
            when (op) {
                -53 -> pc = 145
                -52 -> {
                    state.component1(43)
                    pc = if (state.component2 == 0) 62 else 112
                }
                -51 -> pc = 140
                -50 -> {
                    state.component1(43)
                    val flag = state.component2
                    // Jumps to 77 only when the flag is exactly 1, otherwise to 89. Both targets
                    // are absolute, so `next` is never used here.
                    pc = if (flag != 0 && flag == 1) 77 else 89
                }
                -49 -> pc = 55
                -48 -> pc = 139
                -47 -> {
                    state.component1(37)
                    pc = if (state.component2 == 0) 138 else next
                }
                -46 -> pc = 38
                -45 -> pc = 128
                -44 -> {
                    state.component1(37)
                    pc = if (state.component2 == 0) 127 else next
                }
                -43 -> pc = 146
                -42 -> pc = 148
                -41 -> {
                    state.component1(37)
                    pc = if (state.component2 == 0) 111 else next
                }
                -40 -> {
                    state.getServerDomain = 1
                    state.component1(2)
                    state.component1(34)
                    getSha256Hash_2 = state.component2
                    pc = next
                }
                -39 -> {
                    state.getServerDomain = component1
                    state.component1(31)
                    pc = next
                }
                -38 -> pc = 34
                -37 -> pc = 101
                -36 -> {
                    state.component1(66)
                    pc = if (state.component2 == 0) 100 else next
                }
                -35 -> pc = 141
                -34 -> pc = 143
                -33 -> {
                    state.component1(66)
                    pc = if (state.component2 == 0) 88 else next
                }
                -32 -> {
                    state.getServerDomain = 1
                    state.component1(2)
                    state.component1(34)
                    component1 = state.component2
                    pc = next
                }
                -31 -> {
                    state.getServerDomain = getSha256Hash_2
                    state.component1(31)
                    pc = next
                }
                -30 -> pc = 1
                -29 -> {
                    state.component1(30)
                    return state.`copy$default` as String?
                }
                -28 -> {
                    state.getServerDomain = 1
                    state.component1(2)
                    state.component1(3)
                    state.toString = state.`copy$default`.toString()
                    state.component1(1)
                    pc = next
                }
                -27 -> {
                    state.getServerDomain = 2
                    state.component1(2)
                    state.component1(3)
                    val receiver = state.`copy$default`
                    state.component1(34)
                    // Int.toChar keeps only the low 16 bits, so 65 and 0x10041 both become 'A'.
                    val symbol = state.component2.toChar()
                    val result = try {
                        val table2 = component2!!
                        Class.forName(getSha256Hash(2706, 529, table2[38].toInt()))
                            .getMethod(getSha256Hash(4575, 546, table2[1549].toInt()), Char::class.javaPrimitiveType)
                            .invoke(receiver, symbol)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.toString = result
                    state.component1(1)
                    pc = next
                }
                -26 -> pc = 69
                -25 -> pc = 102
                -24 -> {
                    state.component1(11)
                    pc = if (state.component2 == 0) 61 else next
                }
                -23 -> pc = 58
                -22 -> pc = 71
                -21 -> pc = 129
                -20 -> {
                    state.component1(11)
                    pc = if (state.component2 == 0) 54 else next
                }
                -19 -> pc = 50
                -18 -> pc = 29
                -17 -> pc = 43
                -16 -> pc = 120
                -15 -> {
                    // A zero result assigns nothing, so execution continues at the fallback index
                    // 37 set above. This is the only opcode that relies on it.
                    state.component1(11)
                    if (state.component2 != 0) {
                        pc = next
                    }
                }
                -14 -> pc = 45
                -13 -> pc = 92
                -12 -> {
                    state.component1(11)
                    pc = if (state.component2 == 0) 33 else next
                }
                -11 -> pc = 80
                -10 -> pc = 47
                -9 -> pc = 27
                -8 -> {
                    state.component1(11)
                    pc = if (state.component2 == 0) 26 else next
                }
                -7 -> pc = 23
                -6 -> {
                    state.getServerDomain = 2
                    state.component1(2)
                    state.component1(34)
                    // The first value read becomes the outer dimension and the second the inner.
                    // For example, reading 3 then 4 yields three CharArrays of length 4. A
                    // negative length throws NegativeArraySizeException.
                    val firstLength = state.component2
                    state.component1(34)
                    val secondLength = state.component2
                    val dimensions = IntArray(2)
                    dimensions[1] = secondLength
                    dimensions[0] = firstLength
                    // Array.newInstance with the primitive char type and two dimensions returns a
                    // char[][], so the cast to Array<CharArray> holds.
                    state.toString = JavaArray.newInstance(Char::class.javaPrimitiveType, *dimensions) as kotlin.Array<CharArray>
                    state.component1(1)
                    pc = next
                }
                -5 -> {
                    val instance = try {
                        Class.forName(getSha256Hash(2706, 529, component2!![38].toInt()))
                            .getDeclaredConstructor()
                            .newInstance()
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.toString = instance
                    state.component1(1)
                    pc = next
                }
                -4 -> {
                    state.getServerDomain = 1
                    state.component1(2)
                    // Opcodes -4, -3 and -2 share this shape: read a Double through index 180,
                    // pass it to a static one-Double method, store the result in `equals`, then
                    // call index 181. They differ only in the method looked up.
                    state.component1(180)
                    val copy = state.copy
                    val result = try {
                        // This reads the object's own `getServerDomain` field, not
                        // `state.getServerDomain`. Any code that changes that public field changes
                        // which class is looked up here. With the field at 0 the key is 0x559
                        // (1369).
                        val classKey = (this.getServerDomain or 0x559).toShort()
                        val table2 = component2!!
                        Class.forName(getSha256Hash(classKey.toInt(), 538, table2[38].toInt()))
                            .getMethod(getSha256Hash(4220, 547, table2[829].toInt()), Double::class.javaPrimitiveType)
                            .invoke(null, copy) as Double
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.equals = result
                    state.component1(181)
                    pc = next
                }
                -3 -> {
                    state.getServerDomain = 1
                    state.component1(2)
                    state.component1(180)
                    val copy = state.copy
                    val result = try {
                        val classKey = (this.getServerDomain or 0x559).toShort()
                        val table2 = component2!!
                        Class.forName(getSha256Hash(classKey.toInt(), 538, table2[38].toInt()))
                            .getMethod(getSha256Hash(2304, 548, table2[13].toInt()), Double::class.javaPrimitiveType)
                            .invoke(null, copy) as Double
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.equals = result
                    state.component1(181)
                    pc = next
                }
                -2 -> {
                    state.getServerDomain = 1
                    state.component1(2)
                    state.component1(180)
                    val copy = state.copy
                    val result = try {
                        val classKey = (this.getServerDomain or 0x559).toShort()
                        val table2 = component2!!
                        Class.forName(getSha256Hash(classKey.toInt(), 538, table2[38].toInt()))
                            .getMethod(getSha256Hash(1520, 548, table2[8].toInt()), Double::class.javaPrimitiveType)
                            .invoke(null, copy) as Double
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.equals = result
                    state.component1(181)
                    pc = next
                }
                -1 -> pc = 74
                else -> pc = next
            }
        }
    }
}
