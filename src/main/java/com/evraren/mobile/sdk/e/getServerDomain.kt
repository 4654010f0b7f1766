package com.evraren.mobile.sdk.e

import com.c.d.PinningState as DecodeLock
import com.evraren.mobile.sdk.e.Interpreter as CharReader
import com.evraren.mobile.sdk.e.Interpreter as Machine
import com.evraren.mobile.sdk.e.Interpreter as Vm
import java.lang.reflect.Array as JavaArray
import java.lang.reflect.Method

// Two reflective interpreter loops that run the opcode stream held in a toString state object.
// Two routines that run a table-driven state machine over reflectively invoked calls,
// plus the static setup of the shared character table.
/**
 * Holds the shared table component2 and the static fields both interpreters read and write.
 * component2 must be assigned before either interpreter runs.
 */
/**
 * Shared state for getSha256Hash. component2 must be assigned before the first call, because every
 * reflective name below is read from it and each read uses !!.
 */
/**
 * Both routines keep their state on this object, so getSha256Hash_2 and component1 are shared by every
 * caller and by both routines.
 */
class getServerDomain
{
    fun `super$hashCode`(): Int = super.hashCode()

    companion object
    {
        private var CertificatePinningData: CharArray? = null

        /**
         * Every table read below uses `!!`, so this must be assigned before either `component1`
         * overload runs, or the first read throws NullPointerException.
         */
        /**
         * Indexes up to 4554 are read from this table, so it must hold at least 4555 bytes or the
         * call fails with an index error.
         */
        /**
         * Exposed as a plain static field for Java callers. It must be assigned before either routine
         * runs, because each one reads it with !! and throws NullPointerException while it is null.
         */
        @JvmField
        var component2: ByteArray? = null

        @JvmField
        var getServerDomain: Int = 0

        /**
         * Shared across calls and across both interpreter loops. Opcodes store a value here and later
         * hand it back to the state, so concurrent calls would overwrite each other's saved value.
         */
        /**
         * Written by step -22 and kept between calls, so one call can see the value left by an
         * earlier one.
         */
        private var getSha256Hash_2: Int = 0

        /**
         * These keep their values between calls. -17 and -15 read component1 and -12 reads getSha256Hash_2,
         * so a read before any write gives 0 or whatever an earlier call left.
         */
        private var component1: Int = 0

        init
        {
            getServerDomain = 0
            component1()
            getSha256Hash_2 = 0
            component1 = 1
            component2()
            decode("", false, intArrayOf()).intern()
            decode(null, true, intArrayOf()).intern()
            decode("", false, intArrayOf()).intern()
            val mixed = component1 + 33
            getSha256Hash_2 = mixed % 128
            val parity = mixed % 2
        }

        @JvmStatic
        fun component1(s: String): String? {
            val state = com.evraren.mobile.sdk.e.Interpreter(s)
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
            val state = com.evraren.mobile.sdk.e.Interpreter(cs)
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

        // Loads the 4585-byte table into component2 and sets its offset.
        @JvmStatic
        internal fun component1() {
            val bs = ByteArray(4585)
            System.arraycopy(""
                    .toByteArray(Charsets.ISO_8859_1), 0, bs, 0, 4585)
            component2 = bs
            getServerDomain = 164
        }

        private fun component2(char: Char): Int {
            try {
                val vm = com.evraren.mobile.sdk.e.Interpreter(char)
                val bytes = component2 as ByteArray
                val text = getSha256Hash(2772, (bytes[0] + 1).toShort(), bytes[4554].toInt())
                val prueba = getSha256Hash(2307, 551.toShort(), (bytes[4554] + 1).toByte().toInt())

                val invoke: Array<*> = try {
                    val forName: Class<*> = Class.forName(getSha256Hash(4205, 536.toShort(), bytes[38].toInt()))
                    val method: Method = forName.getMethod(
                        getSha256Hash(1498, 547.toShort(), bytes[8].toInt()),
                        Class.forName(getSha256Hash(4205, 536.toShort(), bytes[38].toInt()))
                    )
                    method.invoke(text, prueba) as Array<*>
                } catch (th: Throwable) {
                    throw th.cause ?: th
                }

                // Turn every element into an int to form the instruction table.
                val array = IntArray(invoke.size)
                for (i2 in invoke.indices) {
                    val element = invoke[i2]
                    val converted: Any? = try {
                        Class.forName(getSha256Hash(462, 535.toShort(), bytes[38].toInt()))
                            .getMethod(
                                getSha256Hash(4239, 545.toShort(), bytes[121].toInt()),
                                Class.forName(getSha256Hash(4205, 536.toShort(), bytes[38].toInt()))
                            )
                            .invoke(null, element)
                    } catch (th: Throwable) {
                        throw th.cause ?: th
                    }
                    val intValue: Int = try {
                        Class.forName(getSha256Hash(462, 535.toShort(), bytes[38].toInt()))
                            .getMethod(getSha256Hash(4245, 544.toShort(), bytes[61].toInt()))
                            .invoke(converted) as Int
                    } catch (th: Throwable) {
                        throw th.cause ?: th
                    }
                    array[i2] = intValue
                }

                var i = 0
                while (true) {
                    val i1 = i + 1
                    try {
                        when (vm.component1(array[i])) {
                            -52 -> { i = 121; continue }
                            -51 -> {
                                i = 84
                                vm.component1(43)
                                if (vm.component2 != 0) {
                                    i = 27
                                }
                                continue
                            }
                            -50 -> { i = 116; continue }
                            -49 -> {
                                vm.component1(43)
                                val value = vm.component2
                                i = 10
                                if (value != 25 && value == 50) {
                                    i = 14
                                }
                                continue
                            }
                            -48 -> { i = 111; continue }
                            -47 -> {
                                vm.component1(43)
                                val value = vm.component2
                                i = 6
                                if (value != 0) {
                                    continue
                                }
                                i = 14
                                continue
                            }
                            -46 -> { i = 106; continue }
                            -45 -> {
                                vm.component1(43)
                                val value = vm.component2
                                i = 103
                                if (value != 79) {
                                    continue
                                }
                                i = 49
                                continue
                            }
                            -44 -> { i = 107; continue }
                            -43 -> { i = 109; continue }
                            -42 -> {
                                vm.component1(37)
                                if (vm.component2 == 0) {
                                    i = 101
                                    continue
                                }
                            }
                            -41 -> { i = 18; continue }
                            -40 -> { i = 93; continue }
                            -39 -> {
                                vm.component1(66)
                                if (vm.component2 == 0) {
                                    i = 92
                                    continue
                                }
                            }
                            -38 -> {
                                vm.getServerDomain = 1
                                vm.component1(2)
                                vm.component1(34)
                                component1 = vm.component2
                            }
                            -37 -> {
                                vm.getServerDomain = getSha256Hash_2
                                vm.component1(31)
                            }
                            -36 -> { i = 1; continue }
                            -35 -> { i = 83; continue }
                            -34 -> {
                                vm.component1(37)
                                if (vm.component2 == 0) {
                                    i = 82
                                    continue
                                }
                            }
                            -33 -> { i = 51; continue }
                            -32 -> { i = 73; continue }
                            -31 -> {
                                vm.component1(37)
                                if (vm.component2 == 0) {
                                    i = 72
                                    continue
                                }
                            }
                            -30 -> { i = 36; continue }
                            -29 -> { i = 63; continue }
                            -28 -> {
                                vm.component1(37)
                                if (vm.component2 == 0) {
                                    i = 62
                                    continue
                                }
                            }
                            -27 -> {
                                vm.getServerDomain = 1
                                vm.component1(2)
                                vm.component1(34)
                                getSha256Hash_2 = vm.component2
                            }
                            -26 -> {
                                vm.getServerDomain = component1
                                vm.component1(31)
                            }
                            -25 -> { i = 74; continue }
                            -24 -> {
                                vm.component1(30)
                                throw vm.`copy$default` as Throwable
                            }
                            -23 -> {
                                vm.getServerDomain = 1
                                vm.component1(2)
                                vm.component1(3)
                                val o = vm.`copy$default`
                                val o1: Any = try {
                                    val current = component2 as ByteArray
                                    Class.forName(getSha256Hash(4509, 518.toShort(), current[38].toInt()))
                                        .getDeclaredConstructor(
                                            Class.forName(getSha256Hash(4205, 536.toShort(), current[38].toInt()))
                                        )
                                        .newInstance(o)
                                } catch (th: Throwable) {
                                    throw th.cause ?: th
                                }
                                vm.toString = o1
                                vm.component1(1)
                            }
                            -22 -> {
                                vm.getServerDomain = 1
                                vm.component1(2)
                                vm.component1(34)
                                val c1 = vm.component2.toChar()
                                val o: Any? = try {
                                    val current = component2 as ByteArray
                                    Class.forName(getSha256Hash(4205, 536.toShort(), current[38].toInt()))
                                        .getMethod(
                                            getSha256Hash(4239, 545.toShort(), current[121].toInt()),
                                            Char::class.java
                                        )
                                        .invoke(null, c1)
                                } catch (th: Throwable) {
                                    throw th.cause ?: th
                                }
                                vm.toString = o
                                vm.component1(1)
                            }
                            -21 -> { i = 64; continue }
                            -20 -> { i = 53; continue }
                            -19 -> {
                                vm.component1(97)
                                if (vm.component2 == 0) {
                                    i = 35
                                    continue
                                }
                                i = i1
                                continue
                            }
                            -18 -> { i = 40; continue }
                            -17 -> { i = 31; continue }
                            -16 -> {
                                vm.component1(97)
                                if (vm.component2 == 0) {
                                    i = 30
                                    continue
                                }
                                i = i1
                                continue
                            }
                            -15 -> { i = 94; continue }
                            -14 -> { i = 27; continue }
                            -13 -> { i = 22; continue }
                            -12 -> {
                                vm.component1(97)
                                if (vm.component2 == 0) {
                                    i = 21
                                    continue
                                }
                                i = i1
                                continue
                            }
                            -11 -> { i = 122; continue }
                            -10 -> { i = 124; continue }
                            -9 -> {
                                vm.component1(97)
                                if (vm.component2 == 0) {
                                    i = 17
                                    continue
                                }
                                i = i1
                                continue
                            }
                            -8 -> {
                                vm.component1(108)
                                return vm.component2
                            }
                            -7 -> { i = 117; continue }
                            -6 -> { i = 119; continue }
                            -5 -> {
                                vm.component1(97)
                                if (vm.component2 == 0) {
                                    i = 9
                                    continue
                                }
                                i = i1
                                continue
                            }
                            -4 -> { i = 112; continue }
                            -3 -> { i = 114; continue }
                            -2 -> {
                                vm.component1(97)
                                if (vm.component2 == 0) {
                                    i = 5
                                    continue
                                }
                                i = i1
                                continue
                            }
                            -1 -> { i = 44; continue }
                            else -> {}
                        }
                    } catch (e: Throwable) {
                        // Only instructions 103..105 are guarded; their errors go to the handler at 102.
                        if (i1 < 104 || i1 > 106) {
                            throw e
                        }
                        i = 102
                        vm.toString = e
                        vm.component1(47)
                        continue
                    }
                    i = i1
                }
            } catch (th: Throwable) {
                throw `rethrow$`<RuntimeException>(th)
            }
        }

        @JvmStatic
        fun component2(s: String): String? {
            val vm = com.evraren.mobile.sdk.e.Interpreter(s)
            val table = component2!!
            val textA = getSha256Hash(2307, 193.toShort(), table[4554].toInt())
            val textB = getSha256Hash(2307, 551.toShort(), (table[4554] + 1).toByte().toInt())
            val parts = try {
                Class.forName(getSha256Hash(4205, 536.toShort(), table[38].toInt()))
                    .getMethod(getSha256Hash(1498, 547.toShort(), table[8].toInt()),
                        Class.forName(getSha256Hash(4205, 536.toShort(), table[38].toInt())))
                    .invoke(textA, textB) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val ops = IntArray(parts.size)
            for (i in parts.indices) {
                val token = parts[i]
                val row = component2!!
                val boxed = try {
                    Class.forName(getSha256Hash(462, 535.toShort(), row[38].toInt()))
                        .getMethod(getSha256Hash(4239, 545.toShort(), row[121].toInt()),
                            Class.forName(getSha256Hash(4205, 536.toShort(), row[38].toInt())))
                        .invoke(null, token)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                ops[i] = try {
                    Class.forName(getSha256Hash(462, 535.toShort(), row[38].toInt()))
                        .getMethod(getSha256Hash(4245, 544.toShort(), row[61].toInt()))
                        .invoke(boxed) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Each step either jumps to another index or moves on to the next one.
            var pc = 0
            while (true) {
                var next = pc + 1
                when (vm.component1(ops[pc])) {
                    -32 -> { pc = 98; continue }
                    -31 -> {
                        vm.component1(43)
                        val flag = vm.component2
                        pc = 65
                        if (flag == 0) {
                            pc = 30
                        }
                        continue
                    }
                    -30 -> { pc = 93; continue }
                    -29 -> {
                        vm.component1(43)
                        val flag = vm.component2
                        next = 75
                        if (flag != 0 && flag == 1) {
                            next = 13
                        }
                    }
                    -28 -> { pc = 94; continue }
                    -27 -> { pc = 96; continue }
                    -26 -> {
                        vm.component1(66)
                        if (vm.component2 == 0) {
                            pc = 74
                            continue
                        }
                    }
                    -25 -> { pc = 37; continue }
                    -24 -> { pc = 64; continue }
                    -23 -> {
                        vm.component1(37)
                        if (vm.component2 == 0) {
                            pc = 63
                            continue
                        }
                    }
                    -22 -> {
                        vm.getServerDomain = 1
                        vm.component1(2)
                        vm.component1(34)
                        getSha256Hash_2 = vm.component2
                    }
                    -21 -> {
                        vm.getServerDomain = component1
                        vm.component1(31)
                    }
                    -20 -> { pc = 39; continue }
                    -19 -> { pc = 52; continue }
                    -18 -> {
                        vm.component1(66)
                        if (vm.component2 == 0) {
                            pc = 51
                            continue
                        }
                    }
                    -17 -> {
                        vm.getServerDomain = 1
                        vm.component1(2)
                        vm.component1(34)
                        component1 = vm.component2
                    }
                    -16 -> {
                        vm.getServerDomain = getSha256Hash_2
                        vm.component1(31)
                    }
                    -15 -> {
                        vm.component1(30)
                        return vm.`copy$default` as String?
                    }
                    -14 -> { pc = 1; continue }
                    -13 -> { pc = 55; continue }
                    -12 -> {
                        vm.getServerDomain = 1
                        vm.component1(2)
                        vm.component1(3)
                        val result = vm.`copy$default`!!.toString()
                        vm.toString = result
                        vm.component1(1)
                    }
                    -11 -> { pc = 8; continue }
                    -10 -> {
                        vm.getServerDomain = 2
                        vm.component1(2)
                        vm.component1(3)
                        val target = vm.`copy$default`
                        vm.component1(34)
                        val c = vm.component2.toChar()
                        val result = try {
                            val row = component2!!
                            Class.forName(getSha256Hash(2706, 529.toShort(), row[38].toInt()))
                                .getMethod(getSha256Hash(4575, 546.toShort(), row[1549].toInt()),
                                    Char::class.javaPrimitiveType)
                                .invoke(target, c)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        vm.toString = result
                        vm.component1(1)
                    }
                    -9 -> {
                        vm.getServerDomain = 1
                        vm.component1(2)
                        vm.component1(34)
                        val value = component2(vm.component2.toChar())
                        vm.getServerDomain = value
                        vm.component1(31)
                    }
                    -8 -> {
                        vm.getServerDomain = 2
                        vm.component1(2)
                        vm.component1(3)
                        val target = vm.`copy$default`
                        vm.component1(34)
                        val arg = vm.component2
                        val value = try {
                            val row = component2!!
                            (Class.forName(getSha256Hash(4205, 536.toShort(), row[38].toInt()))
                                .getMethod(getSha256Hash(4570, 546.toShort(), row[13].toInt()),
                                    Int::class.javaPrimitiveType)
                                .invoke(target, arg) as Char).code
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        vm.getServerDomain = value
                        vm.component1(31)
                    }
                    -7 -> { pc = 99; continue }
                    -6 -> { pc = 101; continue }
                    -5 -> {
                        vm.component1(11)
                        if (vm.component2 == 0) {
                            pc = 12
                            continue
                        }
                    }
                    -4 -> { pc = 43; continue }
                    -3 -> {
                        vm.getServerDomain = 1
                        vm.component1(2)
                        vm.component1(34)
                        val arg = vm.component2
                        val result = try {
                            Class.forName(getSha256Hash(2706, 529.toShort(), component2!![38].toInt()))
                                .getDeclaredConstructor(Int::class.javaPrimitiveType)
                                .newInstance(arg)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        vm.toString = result
                        vm.component1(1)
                    }
                    -2 -> {
                        vm.getServerDomain = 1
                        vm.component1(2)
                        vm.component1(3)
                        val target = vm.`copy$default`
                        val value = try {
                            val row = component2!!
                            Class.forName(getSha256Hash(4205, 536.toShort(), row[38].toInt()))
                                .getMethod(getSha256Hash(4259, 546.toShort(), row[42].toInt()))
                                .invoke(target) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        vm.getServerDomain = value
                        vm.component1(31)
                    }
                    -1 -> { pc = 33; continue }
                    else -> {}
                }
                pc = next
            }
        }

        @JvmStatic
        fun component2(bs: ByteArray): String? {
            val vm = com.evraren.mobile.sdk.e.Interpreter(bs)
            val table = component2!!
            val textA = getSha256Hash(2072, 319.toShort(), table[4554].toInt())
            val textB = getSha256Hash(2307, 551.toShort(), (table[4554] + 1).toByte().toInt())
            val parts = try {
                Class.forName(getSha256Hash(4205, 536.toShort(), table[38].toInt()))
                    .getMethod(getSha256Hash(1498, 547.toShort(), table[8].toInt()),
                        Class.forName(getSha256Hash(4205, 536.toShort(), table[38].toInt())))
                    .invoke(textA, textB) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val ops = IntArray(parts.size)
            for (i in parts.indices) {
                val token = parts[i]
                val row = component2!!
                val boxed = try {
                    Class.forName(getSha256Hash(462, 535.toShort(), row[38].toInt()))
                        .getMethod(getSha256Hash(4239, 545.toShort(), row[121].toInt()),
                            Class.forName(getSha256Hash(4205, 536.toShort(), row[38].toInt())))
                        .invoke(null, token)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                ops[i] = try {
                    Class.forName(getSha256Hash(462, 535.toShort(), row[38].toInt()))
                        .getMethod(getSha256Hash(4245, 544.toShort(), row[61].toInt()))
                        .invoke(boxed) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            var pc = 0
            while (true) {
                var next = pc + 1
                try {
                    when (vm.component1(ops[pc])) {
                        -24 -> { pc = 68; continue }
                        -23 -> {
                            vm.component1(43)
                            val flag = vm.component2
                            if (flag != 31 && flag == 92) {
                                pc = 39
                                continue
                            }
                            pc = 30
                            continue
                        }
                        -22 -> { pc = 63; continue }
                        -21 -> {
                            vm.component1(43)
                            if (vm.component2 != 0) {
                                pc = 37
                                continue
                            }
                            pc = 59
                            continue
                        }
                        -20 -> {
                            vm.component1(30)
                            throw vm.`copy$default` as Throwable
                        }
                        -19 -> { pc = 64; continue }
                        -18 -> { pc = 66; continue }
                        -17 -> {
                            vm.component1(37)
                            if (vm.component2 == 0) {
                                pc = 57
                                continue
                            }
                        }
                        -16 -> { pc = 15; continue }
                        -15 -> { pc = 48; continue }
                        -14 -> {
                            vm.component1(37)
                            if (vm.component2 == 0) {
                                pc = 47
                                continue
                            }
                        }
                        -13 -> {
                            vm.getServerDomain = 1
                            vm.component1(2)
                            vm.component1(34)
                            getSha256Hash_2 = vm.component2
                        }
                        -12 -> {
                            vm.getServerDomain = component1
                            vm.component1(31)
                        }
                        -11 -> {
                            vm.component1(30)
                            return vm.`copy$default` as String?
                        }
                        -10 -> { pc = 1; continue }
                        -9 -> { pc = 49; continue }
                        -8 -> {
                            vm.getServerDomain = 1
                            vm.component1(2)
                            vm.component1(3)
                            val chars = vm.`copy$default` as CharArray?
                            val result = try {
                                Class.forName(getSha256Hash(4205, 536.toShort(), component2!![38].toInt()))
                                    .getDeclaredConstructor(CharArray::class.java)
                                    .newInstance(chars)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            vm.toString = result
                            vm.component1(1)
                        }
                        -7 -> { pc = 69; continue }
                        -6 -> { pc = 71; continue }
                        -5 -> {
                            vm.component1(11)
                            if (vm.component2 == 0) {
                                pc = 14
                                continue
                            }
                        }
                        -4 -> { pc = 9; continue }
                        -3 -> {
                            vm.getServerDomain = 1
                            vm.component1(2)
                            vm.component1(3)
                            val target = vm.`copy$default`
                            val result = try {
                                val row = component2!!
                                val owner = Class.forName(getSha256Hash(4205, 536.toShort(), row[38].toInt()))
                                val key = row[55].toShort()
                                owner.getMethod(getSha256Hash(key.toInt(), (key.toInt() or 0x219).toShort(),
                                    row[16].toInt()))
                                    .invoke(target)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            vm.toString = result
                            vm.component1(1)
                        }
                        -2 -> {
                            vm.toString = "0123456789ABCDEF"
                            vm.component1(1)
                        }
                        -1 -> { pc = 33; continue }
                        else -> {}
                    }
                } catch (e: Throwable) {
                    // Faults raised by instructions 59..62 resume at 58 with the throwable stored; others propagate.
                    if (next < 60 || next > 63) {
                        throw e
                    }
                    next = 58
                    vm.toString = e
                    vm.component1(47)
                }
                pc = next
            }
        }

        @JvmStatic
        internal fun component2() {
            CertificatePinningData = CharArray(0)
        }

        // Runs an encoded opcode program on the stack machine and returns the byte array it leaves behind.
        @JvmStatic
        fun `copy$default`(s: String): ByteArray? {
            val machine = com.evraren.mobile.sdk.e.Interpreter(s)
            // Throws NullPointerException until component2 is assigned. The class and method names
            // used below are derived from entries of this table.
            val table = component2!!
            val receiver = getSha256Hash(3233, 327, table[4554].toInt())
            // The byte wraps after adding 1: a table value of 127 becomes 128 as an Int, then -128
            // after toByte.
            val argument = getSha256Hash(2307, 551, (table[4554] + 1).toByte().toInt())
            val nameKey = 4205
            val nameSalt: Short = 536
            val tokens = try {
                Class.forName(getSha256Hash(nameKey, nameSalt, table[38].toInt()))
                    .getMethod(getSha256Hash(1498, 547, table[8].toInt()),
                        Class.forName(getSha256Hash(nameKey, nameSalt, table[38].toInt())))
                    .invoke(receiver, argument) as Array<*>
            } catch (e: Throwable) {
                // Method.invoke wraps anything the called method throws in
                // InvocationTargetException, and rethrowing its cause surfaces that original
                // exception. Lookup failures have no cause and are rethrown as they are.
                throw e.cause ?: e
            }
            // There is one opcode per token, converted in two reflective steps: a static call
            // turns the token into an object, then an instance call reads an Int from it. A
            // non-Int result throws ClassCastException.
            val opcodes = IntArray(tokens.size)
            for (index in tokens.indices) {
                val token = tokens[index]
                val numberKey = 462
                val numberSalt: Short = 535
                val entry = component2!!
                val boxed = try {
                    Class.forName(getSha256Hash(numberKey, numberSalt, entry[38].toInt()))
                        .getMethod(getSha256Hash(4239, 545, entry[121].toInt()),
                            Class.forName(getSha256Hash(nameKey, nameSalt, entry[38].toInt())))
                        .invoke(null, token)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val value = try {
                    Class.forName(getSha256Hash(numberKey, numberSalt, entry[38].toInt()))
                        .getMethod(getSha256Hash(4245, 544, entry[61].toInt()))
                        .invoke(boxed) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                opcodes[index] = value
            }
            // Opcode -16 is the only way out without an exception. If pc leaves the opcode array,
            // indexing throws ArrayIndexOutOfBoundsException.
            var pc = 0
            while (true) {
                // next is computed before dispatch. Branches that continue skip the pc = next at
                // the bottom, so their jump target stands.
                val next = pc + 1
                // Dispatch is on the value machine.component1 returns for the stored opcode, not
                // on the stored opcode itself.
                when (machine.component1(opcodes[pc])) {
                    -21 -> {
                        pc = 53
                        continue
                    }

                    -20 -> {
                        pc = 65
                        continue
                    }

                    -19 -> {
                        machine.component1(37)
                        // This is a conditional jump: only a zero component2 goes to 64, otherwise
                        // the case falls through to the next instruction.
                        if (machine.component2 == 0) {
                            pc = 64
                            continue
                        }
                    }

                    -18 -> {
                        // Each operand-reading case first sets getServerDomain to the number of
                        // operands it then reads: 1 here, 2 in -9, and 3 in -7 and -3.
                        machine.getServerDomain = 1
                        machine.component1(2)
                        machine.component1(34)
                        // getSha256Hash_2 and component1 are static, so stored values persist
                        // between calls and are shared with the Char interpreter below.
                        getSha256Hash_2 = machine.component2
                    }

                    -17 -> {
                        machine.getServerDomain = component1
                        machine.component1(31)
                    }

                    -16 -> {
                        machine.component1(30)
                        // This is the only normal return. The nullable cast lets a null result
                        // through unchanged.
                        return machine.`copy$default` as ByteArray?
                    }

                    -15 -> {
                        pc = 1
                        continue
                    }

                    -14 -> {
                        pc = 55
                        continue
                    }

                    -13 -> {
                        machine.getServerDomain = 1
                        machine.component1(2)
                        machine.component1(3)
                        // Each result is assigned to machine.toString before component1(1) is
                        // called.
                        machine.toString = CertificatePinningData(machine.`copy$default` as String)
                        machine.component1(1)
                    }

                    -12 -> {
                        machine.getServerDomain = 1
                        machine.component1(2)
                        machine.component1(3)
                        machine.toString = getSha256Hash(machine.`copy$default` as String)
                        machine.component1(1)
                    }

                    -11 -> {
                        machine.getServerDomain = 1
                        machine.component1(2)
                        machine.component1(3)
                        machine.toString = machine.`copy$default`!!.toString()
                        machine.component1(1)
                    }

                    -10 -> {
                        machine.getServerDomain = 1
                        machine.component1(2)
                        machine.component1(3)
                        val target = machine.`copy$default`
                        val result = try {
                            val entry = component2!!
                            Class.forName(getSha256Hash(nameKey, nameSalt, entry[38].toInt()))
                                .getMethod(getSha256Hash(1523, 541, entry[16].toInt()))
                                .invoke(target)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        machine.toString = result
                        machine.component1(1)
                    }

                    -9 -> {
                        machine.getServerDomain = 2
                        machine.component1(2)
                        machine.component1(3)
                        val target = machine.`copy$default`
                        machine.component1(3)
                        val operand = machine.`copy$default`
                        val result = try {
                            val entry = component2!!
                            Class.forName(getSha256Hash(2706, 529, entry[38].toInt()))
                                .getMethod(getSha256Hash(4575, 546, entry[1549].toInt()),
                                    Class.forName(getSha256Hash(nameKey, nameSalt, entry[38].toInt())))
                                .invoke(target, operand)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        machine.toString = result
                        machine.component1(1)
                    }

                    -8 -> {
                        val created = try {
                            Class.forName(getSha256Hash(2706, 529, component2!![38].toInt()))
                                .getDeclaredConstructor().newInstance()
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        machine.toString = created
                        machine.component1(1)
                    }

                    -7 -> {
                        machine.getServerDomain = 3
                        machine.component1(2)
                        machine.component1(3)
                        val target = machine.`copy$default`
                        machine.component1(34)
                        val first = machine.component2
                        machine.component1(34)
                        val second = machine.component2
                        val result = try {
                            // The first operand read must sit at args[0] and the second at
                            // args[1]; only the index matters, not the order of filling. Both are
                            // boxed and are unboxed by reflection for the two int parameters.
                            val args = arrayOfNulls<Any>(2)
                            args[1] = second
                            args[0] = first
                            val entry = component2!!
                            Class.forName(getSha256Hash(nameKey, nameSalt, entry[38].toInt()))
                                .getMethod(getSha256Hash(3920, 543, entry[8].toInt()),
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                .invoke(target, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        machine.toString = result
                        machine.component1(1)
                    }

                    -6 -> {
                        machine.getServerDomain = 1
                        machine.component1(2)
                        machine.component1(3)
                        machine.toString = component1(machine.`copy$default` as CharArray)
                        machine.component1(1)
                    }

                    -5 -> {
                        machine.getServerDomain = 1
                        machine.component1(2)
                        machine.component1(3)
                        val target = machine.`copy$default`
                        val result = try {
                            val entry = component2!!
                            val type = Class.forName(getSha256Hash(nameKey, nameSalt, entry[38].toInt()))
                            val key = entry[55].toShort()
                            // The salt is the key with the bits of 0x219 forced on: a key of 0x04
                            // gives 0x21D. A negative table byte sign-extends, so -1 stays -1.
                            type.getMethod(getSha256Hash(key.toInt(), (key.toInt() or 0x219).toShort(),
                                entry[16].toInt())).invoke(target)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        machine.toString = result
                        machine.component1(1)
                    }

                    -4 -> {
                        machine.getServerDomain = 1
                        machine.component1(2)
                        machine.component1(3)
                        val target = machine.`copy$default`
                        val result = try {
                            val entry = component2!!
                            Class.forName(getSha256Hash(nameKey, nameSalt, entry[38].toInt()))
                                .getMethod(getSha256Hash(4224, 546, entry[61].toInt()))
                                .invoke(target)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        machine.toString = result
                        machine.component1(1)
                    }

                    -3 -> {
                        machine.getServerDomain = 3
                        machine.component1(2)
                        machine.component1(3)
                        val text = machine.`copy$default` as String
                        machine.component1(34)
                        // Any nonzero value counts as true, not only 1.
                        val flag = machine.component2 != 0
                        machine.component1(3)
                        // Operands are read in the order text, flag, array, matching the count of
                        // 3 set above.
                        machine.toString = decode(text, flag, machine.`copy$default` as IntArray)
                        machine.component1(1)
                    }

                    -2 -> {
                        // A fresh four-element array is created on every execution of this opcode.
                        machine.toString = intArrayOf(25, 25, 52, 15)
                        machine.component1(1)
                    }

                    -1 -> {
                        pc = 50
                        continue
                    }

                    else -> {
                    }
                }
                pc = next
            }
        }

        // Runs an encoded opcode program on the stack machine and returns its integer result.
        private fun getServerDomain(c: Char): Int {
            // The receiver string uses a different key and salt than copy$default, so tokens come
            // from a different source, but they are converted the same way.
            val machine = com.evraren.mobile.sdk.e.Interpreter(c)
            val table = component2!!
            val receiver = getSha256Hash(3457, 88, table[4554].toInt())
            val argument = getSha256Hash(2307, 551, (table[4554] + 1).toByte().toInt())
            val nameKey = 4205
            val nameSalt: Short = 536
            val tokens = try {
                Class.forName(getSha256Hash(nameKey, nameSalt, table[38].toInt()))
                    .getMethod(getSha256Hash(1498, 547, table[8].toInt()),
                        Class.forName(getSha256Hash(nameKey, nameSalt, table[38].toInt())))
                    .invoke(receiver, argument) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val opcodes = IntArray(tokens.size)
            for (index in tokens.indices) {
                val token = tokens[index]
                val numberKey = 462
                val numberSalt: Short = 535
                val entry = component2!!
                val boxed = try {
                    Class.forName(getSha256Hash(numberKey, numberSalt, entry[38].toInt()))
                        .getMethod(getSha256Hash(4239, 545, entry[121].toInt()),
                            Class.forName(getSha256Hash(nameKey, nameSalt, entry[38].toInt())))
                        .invoke(null, token)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val value = try {
                    Class.forName(getSha256Hash(numberKey, numberSalt, entry[38].toInt()))
                        .getMethod(getSha256Hash(4245, 544, entry[61].toInt()))
                        .invoke(boxed) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                opcodes[index] = value
            }
            var pc = 0
            while (true) {
                val next = pc + 1
                // Everything inside this try, including dispatch and the opcode read, is covered
                // by the handler below.
                try {
                    val opcode = machine.component1(opcodes[pc])
                    // Branches that continue without setting a target resume at 29.
                    pc = 29
                    when (opcode) {
                        -49 -> {
                            pc = 125
                            continue
                        }

                        -48 -> {
                            machine.component1(43)
                            val flag = machine.component2
                            // The test reduces to flag == 1. Every other value, including 0, goes
                            // to 51.
                            if (flag != 0 && flag == 1) {
                                pc = 79
                                continue
                            }
                            pc = 51
                            continue
                        }

                        -47 -> {
                            pc = 120
                            continue
                        }

                        -46 -> {
                            // A value of 3 keeps pc at 29 from the default above, and anything
                            // else jumps to 19.
                            machine.component1(43)
                            if (machine.component2 != 3) {
                                pc = 19
                            }
                            continue
                        }

                        -45 -> {
                            pc = 115
                            continue
                        }

                        -44 -> {
                            // A nonzero value resumes at 29, and only zero reaches 95.
                            machine.component1(43)
                            if (machine.component2 != 0) {
                                continue
                            }
                            pc = 95
                            continue
                        }

                        -43 -> {
                            pc = 110
                            continue
                        }

                        -42 -> {
                            machine.component1(43)
                            if (machine.component2 != 14) {
                                pc = 63
                                continue
                            }
                            pc = 11
                            continue
                        }

                        -41 -> {
                            pc = 24
                            continue
                        }

                        -40 -> {
                            pc = 104
                            continue
                        }

                        -39 -> {
                            machine.component1(66)
                            // A zero value jumps to 103. Any other value falls through to the next
                            // instruction.
                            if (machine.component2 == 0) {
                                pc = 103
                                continue
                            }
                        }

                        -38 -> {
                            pc = 1
                            continue
                        }

                        -37 -> {
                            pc = 94
                            continue
                        }

                        -36 -> {
                            machine.component1(66)
                            if (machine.component2 == 0) {
                                pc = 93
                                continue
                            }
                        }

                        -35 -> {
                            machine.getServerDomain = 1
                            machine.component1(2)
                            machine.component1(3)
                            // Throws ClassCastException unless the operand is an instance of this
                            // class.
                            machine.getServerDomain = (machine.`copy$default` as getServerDomain).`super$hashCode`()
                            machine.component1(31)
                        }

                        -34 -> {
                            pc = 126
                            continue
                        }

                        -33 -> {
                            pc = 128
                            continue
                        }

                        -32 -> {
                            machine.component1(37)
                            if (machine.component2 == 0) {
                                pc = 77
                                continue
                            }
                        }

                        -31 -> {
                            machine.getServerDomain = 1
                            machine.component1(2)
                            machine.component1(34)
                            getSha256Hash_2 = machine.component2
                        }

                        -30 -> {
                            // This reads the static value last stored by opcode -26, or 0 if it
                            // has never run.
                            machine.getServerDomain = component1
                            machine.component1(31)
                        }

                        -29 -> {
                            pc = 111
                            continue
                        }

                        -28 -> {
                            pc = 113
                            continue
                        }

                        -27 -> {
                            machine.component1(66)
                            if (machine.component2 == 0) {
                                pc = 62
                                continue
                            }
                        }

                        -26 -> {
                            machine.getServerDomain = 1
                            machine.component1(2)
                            machine.component1(34)
                            component1 = machine.component2
                        }

                        -25 -> {
                            // This reads the static value last stored by opcode -31 here or -18 in
                            // copy$default, or 0 if neither has run.
                            machine.getServerDomain = getSha256Hash_2
                            machine.component1(31)
                        }

                        -24 -> {
                            machine.component1(108)
                            // This is the only normal return of this interpreter.
                            return machine.component2
                        }

                        -23 -> {
                            pc = 84
                            continue
                        }

                        -22 -> {
                            machine.component1(30)
                            // Throws the stored value, or ClassCastException if it is not a
                            // Throwable. When thrown at pc 79 to 83, it is caught by the handler
                            // below and execution continues at 78.
                            throw machine.`copy$default` as Throwable
                        }

                        -21 -> {
                            val created = try {
                                // A new instance is created through the public no-argument
                                // constructor. A failing constructor surfaces its own exception
                                // through the cause rethrow.
                                Class.forName(getSha256Hash(4509, 518, component2!![38].toInt()))
                                    .getDeclaredConstructor().newInstance()
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            machine.toString = created
                            machine.component1(1)
                        }

                        -20 -> {
                            pc = 47
                            continue
                        }

                        -19 -> {
                            pc = 37
                            continue
                        }

                        -18 -> {
                            machine.component1(97)
                            if (machine.component2 == 0) {
                                pc = 36
                                continue
                            }
                        }

                        -17 -> {
                            pc = 41
                            continue
                        }

                        -16 -> {
                            pc = 33
                            continue
                        }

                        -15 -> {
                            machine.component1(96)
                            if (machine.component2 == 0) {
                                pc = 32
                                continue
                            }
                        }

                        -14 -> {
                            pc = 67
                            continue
                        }

                        -13 -> {
                            pc = 116
                            continue
                        }

                        -12 -> {
                            pc = 118
                            continue
                        }

                        -11 -> {
                            machine.component1(97)
                            if (machine.component2 == 0) {
                                pc = 23
                                continue
                            }
                        }

                        -10 -> {
                            pc = 121
                            continue
                        }

                        -9 -> {
                            pc = 123
                            continue
                        }

                        -8 -> {
                            machine.component1(96)
                            if (machine.component2 == 0) {
                                pc = 18
                                continue
                            }
                        }

                        -7 -> {
                            pc = 49
                            continue
                        }

                        -6 -> {
                            pc = 53
                            continue
                        }

                        -5 -> {
                            machine.component1(97)
                            if (machine.component2 == 0) {
                                pc = 10
                                continue
                            }
                        }

                        -4 -> {
                            pc = 14
                            continue
                        }

                        -3 -> {
                            pc = 6
                            continue
                        }

                        -2 -> {
                            machine.component1(96)
                            if (machine.component2 == 0) {
                                pc = 5
                                continue
                            }
                        }

                        -1 -> {
                            pc = 43
                            continue
                        }

                        else -> {
                        }
                    }
                    pc = next
                } catch (e: Throwable) {
                    // Only instructions 79 to 83 have an exception handler; it starts at 78.
                    if (next < 80 || next > 84) {
                        throw e
                    }
                    // A failure inside the guarded range restarts execution at 78, with the caught
                    // exception in machine.toString. The catch block itself is outside the try, so
                    // a failure in component1(47) propagates to the caller.
                    pc = 78
                    machine.toString = e
                    machine.component1(47)
                }
            }
        }

        @JvmStatic
        fun getServerDomain(s: String?): String? {
            val state = com.evraren.mobile.sdk.e.Interpreter(s)
            val table = component2!!
            val encoded = getSha256Hash(4264, 306.toShort(), table[4554].toInt())
            val separator = getSha256Hash(2307, 551.toShort(), (table[4554] + 1).toByte().toInt())
            val typeKeyA: Short = 4205
            val typeKeyB: Short = 536
            val tokens: Array<Any?>
            try {
                val arguments = arrayOf<Any?>(separator)
                tokens = Class.forName(getSha256Hash(typeKeyA.toInt(), typeKeyB, table[38].toInt()))
                    .getMethod(getSha256Hash(1498, 547.toShort(), table[8].toInt()),
                        Class.forName(getSha256Hash(typeKeyA.toInt(), typeKeyB, table[38].toInt())))
                    .invoke(encoded, *arguments) as Array<Any?>
            } catch (error: Throwable) {
                val cause = error.cause
                if (cause != null) {
                    throw cause
                }
                throw error
            }
            val program = IntArray(tokens.size)
            for (index in tokens.indices) {
                val token = tokens[index]
                val parserKeyA: Short = 462
                val parserKeyB: Short = 535
                val bytes: ByteArray
                val boxed: Any?
                try {
                    val arguments = arrayOf(token)
                    bytes = component2!!
                    boxed = Class.forName(getSha256Hash(parserKeyA.toInt(), parserKeyB, bytes[38].toInt()))
                        .getMethod(getSha256Hash(4239, 545.toShort(), bytes[121].toInt()),
                            Class.forName(getSha256Hash(typeKeyA.toInt(), typeKeyB, bytes[38].toInt())))
                        .invoke(null, *arguments)
                } catch (error: Throwable) {
                    val cause = error.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw error
                }
                val intValue: Int
                try {
                    intValue = Class.forName(getSha256Hash(parserKeyA.toInt(), parserKeyB, bytes[38].toInt()))
                        .getMethod(getSha256Hash(4245, 544.toShort(), bytes[61].toInt()))
                        .invoke(boxed) as Int
                } catch (error: Throwable) {
                    val cause = error.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw error
                }
                program[index] = intValue
            }
            // Each program entry selects a step; jumps set the next position explicitly.
            var pc = 0
            while (true) {
                var next = pc + 1
                try {
                    when (state.component1(program[pc])) {
                        -26 -> {
                            pc = 64
                            continue
                        }
                        -25 -> {
                            state.component1(43)
                            val value = state.component2
                            if (value != 30 && value == 94) {
                                pc = 47
                                continue
                            }
                            pc = 59
                            continue
                        }
                        -24 -> {
                            state.getServerDomain = 1
                            state.component1(2)
                            state.component1(3)
                            state.getServerDomain = (state.`copy$default` as getServerDomain).`super$hashCode`()
                            state.component1(31)
                        }
                        -23 -> {
                            state.component1(30)
                            throw state.`copy$default` as Throwable
                        }
                        -22 -> {
                            pc = 65
                            continue
                        }
                        -21 -> {
                            pc = 67
                            continue
                        }
                        -20 -> {
                            state.component1(66)
                            if (state.component2 == 0) {
                                pc = 57
                                continue
                            }
                        }
                        -19 -> {
                            state.getServerDomain = 1
                            state.component1(2)
                            state.component1(34)
                            component1 = state.component2
                        }
                        -18 -> {
                            state.getServerDomain = getSha256Hash_2
                            state.component1(31)
                        }
                        -17 -> {
                            state.component1(30)
                            return state.`copy$default` as String?
                        }
                        -16 -> {
                            pc = 1
                            continue
                        }
                        -15 -> {
                            pc = 49
                            continue
                        }
                        -14 -> {
                            state.getServerDomain = 2
                            state.component1(2)
                            state.component1(3)
                            val first = state.`copy$default` as String
                            state.component1(3)
                            state.toString = CertificatePinningData(first, state.`copy$default` as String)
                            state.component1(1)
                        }
                        -13 -> {
                            state.toString = ""
                            state.component1(1)
                        }
                        -12 -> {
                            state.getServerDomain = 1
                            state.component1(2)
                            state.component1(3)
                            state.toString = getSha256Hash(state.`copy$default` as String)
                            state.component1(1)
                        }
                        -11 -> {
                            state.getServerDomain = 1
                            state.component1(2)
                            state.component1(3)
                            state.toString = state.`copy$default`!!.toString()
                            state.component1(1)
                        }
                        -10 -> {
                            state.getServerDomain = 2
                            state.component1(2)
                            state.component1(3)
                            val target = state.`copy$default`
                            state.component1(3)
                            val argument = state.`copy$default`
                            val result: Any?
                            try {
                                val arguments = arrayOf(argument)
                                val bytes = component2!!
                                val type = Class.forName(getSha256Hash(2706, 529.toShort(), bytes[38].toInt()))
                                val methodName = getSha256Hash(4575, 546.toShort(), bytes[1549].toInt())
                                result = type.getMethod(methodName,
                                    Class.forName(getSha256Hash(typeKeyA.toInt(), typeKeyB, bytes[38].toInt())))
                                    .invoke(target, *arguments)
                            } catch (error: Throwable) {
                                val cause = error.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw error
                            }
                            state.toString = result
                            state.component1(1)
                        }
                        -9 -> {
                            val instance: Any?
                            try {
                                instance = Class.forName(getSha256Hash(2706, 529.toShort(), component2!![38].toInt()))
                                    .getDeclaredConstructor().newInstance()
                            } catch (error: Throwable) {
                                val cause = error.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw error
                            }
                            state.toString = instance
                            state.component1(1)
                        }
                        -8 -> {
                            state.getServerDomain = 3
                            state.component1(2)
                            state.component1(3)
                            val target = state.`copy$default`
                            state.component1(34)
                            val first = state.component2
                            state.component1(34)
                            val second = state.component2
                            val result: Any?
                            try {
                                val bytes = component2!!
                                result = Class.forName(getSha256Hash(typeKeyA.toInt(), typeKeyB, bytes[38].toInt()))
                                    .getMethod(getSha256Hash(3920, 543.toShort(), bytes[8].toInt()),
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    .invoke(target, first, second)
                            } catch (error: Throwable) {
                                val cause = error.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw error
                            }
                            state.toString = result
                            state.component1(1)
                        }
                        -7 -> {
                            state.getServerDomain = 1
                            state.component1(2)
                            state.component1(3)
                            state.toString = component1(state.`copy$default` as CharArray)
                            state.component1(1)
                        }
                        -6 -> {
                            state.getServerDomain = 1
                            state.component1(2)
                            state.component1(3)
                            val target = state.`copy$default`
                            val result: Any?
                            try {
                                val bytes = component2!!
                                val type = Class.forName(getSha256Hash(typeKeyA.toInt(), typeKeyB, bytes[38].toInt()))
                                val key = bytes[55].toShort()
                                result = type.getMethod(getSha256Hash(key.toInt(),
                                    (key.toInt() or 0x219).toShort(), bytes[16].toInt()))
                                    .invoke(target)
                            } catch (error: Throwable) {
                                val cause = error.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw error
                            }
                            state.toString = result
                            state.component1(1)
                        }
                        -5 -> {
                            state.getServerDomain = 1
                            state.component1(2)
                            state.component1(3)
                            val target = state.`copy$default`
                            val result: Any?
                            try {
                                val bytes = component2!!
                                result = Class.forName(getSha256Hash(typeKeyA.toInt(), typeKeyB, bytes[38].toInt()))
                                    .getMethod(getSha256Hash(4224, 546.toShort(), bytes[61].toInt()))
                                    .invoke(target)
                            } catch (error: Throwable) {
                                val cause = error.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw error
                            }
                            state.toString = result
                            state.component1(1)
                        }
                        -4 -> {
                            state.getServerDomain = 3
                            state.component1(2)
                            state.component1(3)
                            val text = state.`copy$default` as String
                            state.component1(34)
                            val flag = state.component2 != 0
                            state.component1(3)
                            state.toString = decode(text, flag, state.`copy$default` as IntArray)
                            state.component1(1)
                        }
                        -3 -> {
                            state.toString = intArrayOf(0, 25, 0, 0)
                            state.component1(1)
                        }
                        -2 -> {
                            state.toString = ""
                            state.component1(1)
                        }
                        -1 -> {
                            pc = 44
                            continue
                        }
                        else -> {
                        }
                    }
                } catch (error: Throwable) {
                    // Faults raised in steps 60..64 resume at step 58 with the error kept in the state.
                    if (next < 60 || next > 64) {
                        throw error
                    }
                    next = 58
                    state.toString = error
                    state.component1(47)
                }
                pc = next
            }
        }

        @JvmStatic
        fun getServerDomain(): ByteArray? {
            val state = com.evraren.mobile.sdk.e.Interpreter()
            val salt = (getServerDomain or 0x109).toShort()
            val table = component2!!
            val encoded = getSha256Hash(1376, salt, table[4554].toInt())
            val separator = getSha256Hash(2307, 551.toShort(), (table[4554] + 1).toByte().toInt())
            val typeKeyA: Short = 4205
            val typeKeyB: Short = 536
            val tokens: Array<Any?>
            try {
                val arguments = arrayOf<Any?>(separator)
                tokens = Class.forName(getSha256Hash(typeKeyA.toInt(), typeKeyB, table[38].toInt()))
                    .getMethod(getSha256Hash(1498, 547.toShort(), table[8].toInt()),
                        Class.forName(getSha256Hash(typeKeyA.toInt(), typeKeyB, table[38].toInt())))
                    .invoke(encoded, *arguments) as Array<Any?>
            } catch (error: Throwable) {
                val cause = error.cause
                if (cause != null) {
                    throw cause
                }
                throw error
            }
            val program = IntArray(tokens.size)
            for (index in tokens.indices) {
                val token = tokens[index]
                val parserKeyA: Short = 462
                val parserKeyB: Short = 535
                val bytes: ByteArray
                val boxed: Any?
                try {
                    val arguments = arrayOf(token)
                    bytes = component2!!
                    boxed = Class.forName(getSha256Hash(parserKeyA.toInt(), parserKeyB, bytes[38].toInt()))
                        .getMethod(getSha256Hash(4239, 545.toShort(), bytes[121].toInt()),
                            Class.forName(getSha256Hash(typeKeyA.toInt(), typeKeyB, bytes[38].toInt())))
                        .invoke(null, *arguments)
                } catch (error: Throwable) {
                    val cause = error.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw error
                }
                val intValue: Int
                try {
                    intValue = Class.forName(getSha256Hash(parserKeyA.toInt(), parserKeyB, bytes[38].toInt()))
                        .getMethod(getSha256Hash(4245, 544.toShort(), bytes[61].toInt()))
                        .invoke(boxed) as Int
                } catch (error: Throwable) {
                    val cause = error.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw error
                }
                program[index] = intValue
            }
            // Each program entry selects a step; jumps set the next position explicitly.
            var pc = 0
            while (true) {
                val next = pc + 1
                when (state.component1(program[pc])) {
                    -19 -> {
                        pc = 14
                        continue
                    }
                    -18 -> {
                        pc = 35
                        continue
                    }
                    -17 -> {
                        state.component1(37)
                        if (state.component2 == 0) {
                            pc = 34
                            continue
                        }
                    }
                    -16 -> {
                        pc = 1
                        continue
                    }
                    -15 -> {
                        pc = 24
                        continue
                    }
                    -14 -> {
                        state.component1(37)
                        if (state.component2 == 0) {
                            pc = 23
                            continue
                        }
                    }
                    -13 -> {
                        state.getServerDomain = 1
                        state.component1(2)
                        state.component1(34)
                        getSha256Hash_2 = state.component2
                    }
                    -12 -> {
                        state.getServerDomain = component1
                        state.component1(31)
                    }
                    -11 -> {
                        state.component1(30)
                        return state.`copy$default` as ByteArray?
                    }
                    -10 -> {
                        pc = 16
                        continue
                    }
                    -9 -> {
                        pc = 25
                        continue
                    }
                    -8 -> {
                        state.getServerDomain = 1
                        state.component1(2)
                        state.component1(3)
                        state.toString = CertificatePinningData(state.`copy$default` as String)
                        state.component1(1)
                    }
                    -7 -> {
                        state.getServerDomain = 1
                        state.component1(2)
                        state.component1(3)
                        state.toString = component1(state.`copy$default` as CharArray)
                        state.component1(1)
                    }
                    -6 -> {
                        state.getServerDomain = 1
                        state.component1(2)
                        state.component1(3)
                        val target = state.`copy$default`
                        val result: Any?
                        try {
                            val bytes = component2!!
                            val type = Class.forName(getSha256Hash(typeKeyA.toInt(), typeKeyB, bytes[38].toInt()))
                            val key = bytes[55].toShort()
                            result = type.getMethod(getSha256Hash(key.toInt(),
                                (key.toInt() or 0x219).toShort(), bytes[16].toInt()))
                                .invoke(target)
                        } catch (error: Throwable) {
                            val cause = error.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw error
                        }
                        state.toString = result
                        state.component1(1)
                    }
                    -5 -> {
                        state.getServerDomain = 1
                        state.component1(2)
                        state.component1(3)
                        val target = state.`copy$default`
                        val result: Any?
                        try {
                            val bytes = component2!!
                            result = Class.forName(getSha256Hash(typeKeyA.toInt(), typeKeyB, bytes[38].toInt()))
                                .getMethod(getSha256Hash(4224, 546.toShort(), bytes[61].toInt()))
                                .invoke(target)
                        } catch (error: Throwable) {
                            val cause = error.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw error
                        }
                        state.toString = result
                        state.component1(1)
                    }
                    -4 -> {
                        state.getServerDomain = 3
                        state.component1(2)
                        state.component1(3)
                        val text = state.`copy$default` as String
                        state.component1(34)
                        val flag = state.component2 != 0
                        state.component1(3)
                        state.toString = decode(text, flag, state.`copy$default` as IntArray)
                        state.component1(1)
                    }
                    -3 -> {
                        state.toString = IntArray(0)
                        state.component1(1)
                    }
                    -2 -> {
                        state.toString = ""
                        state.component1(1)
                    }
                    -1 -> {
                        pc = 10
                        continue
                    }
                    else -> {
                    }
                }
                pc = next
            }
        }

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
                        machine.toString = decode(text, flag != 0, machine.`copy$default` as IntArray)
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
                        // This passes component1 through the same count field that other branches use for
                        // value counts.
                        machine.getServerDomain = component1
                        machine.component1(30 + 1)
                    }
                    -18 -> {
                        machine.getServerDomain = 1
                        machine.component1(2 + 0)
                        machine.component1(32 + 2)
                        getSha256Hash_2 = machine.component2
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

        @JvmStatic
        fun getSha256Hash(input: String): String? {
            // A fresh machine is built from the input on every call. Only the companion fields
            // carry over between calls.
            val machine = com.evraren.mobile.sdk.e.Interpreter(input)
            val table = component2!!
            val opcodeText = getSha256Hash(478, 211, table[4554].toInt())
            // The byte is incremented before widening, so it wraps. If table[4554] is 127, the
            // argument is -128, not 128.
            val separator = getSha256Hash(2307, 551, (table[4554] + 1).toByte().toInt())

            // Split the decoded opcode text into its parts
            val parts = try {
                // Reflection wraps failures of the invoked method. The inner cause is rethrown so
                // callers see the original exception, or the wrapper itself when there is no
                // cause.
                Class.forName(getSha256Hash(4205, 536, table[38].toInt()))
                    .getMethod(getSha256Hash(1498, 547, table[8].toInt()),
                        Class.forName(getSha256Hash(4205, 536, table[38].toInt())))
                    .invoke(opcodeText, separator) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // Turn every part into an integer opcode
            val opcodes = IntArray(parts.size)
            // Every part is converted before any opcode runs. A part that fails to convert ends
            // the whole call here, outside the handler below.
            for (index in parts.indices) {
                val part = parts[index]
                val lookup = component2!!
                val number = try {
                    Class.forName(getSha256Hash(462, 535, lookup[38].toInt()))
                        .getMethod(getSha256Hash(4239, 545, lookup[121].toInt()),
                            Class.forName(getSha256Hash(4205, 536, lookup[38].toInt())))
                        .invoke(null, part)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The cast fails if the reflective call returns null or a non-Int value.
                opcodes[index] = try {
                    Class.forName(getSha256Hash(462, 535, lookup[38].toInt()))
                        .getMethod(getSha256Hash(4245, 544, lookup[61].toInt()))
                        .invoke(number) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Run the opcodes: each step either jumps to another position or moves on to the next one
            var position = 0
            // The loop ends only by the return in step -19 or by a throw. A jump outside the
            // opcode array fails inside the try, so the handler below treats it like any other
            // error.
            while (true) {
                // This is taken before the step runs, so the handler tests the index after the
                // failing step. For example, a failure at position 30 gives next 31, which falls
                // in the 28..46 range.
                val next = position + 1
                try {
                    // The case matched is what machine.component1 returns for the stored number,
                    // not the stored number itself.
                    when (machine.component1(opcodes[position])) {
                        -33 -> {
                            position = 93
                            continue
                        }
                        -32 -> {
                            // When component2 is 1 the jump goes to 83, otherwise to 60.
                            machine.component1(43)
                            if (machine.component2 == 1) {
                                position = 83
                                continue
                            }
                            position = 60
                            continue
                        }
                        -31 -> {
                            position = 88
                            continue
                        }
                        -30 -> {
                            machine.component1(43)
                            // Only the value 14 avoids the jump to 28; it goes to 46 instead.
                            if (machine.component2 != 14) {
                                position = 28
                                continue
                            }
                            position = 46
                            continue
                        }
                        -29 -> {
                            machine.component1(30)
                            throw machine.`copy$default` as Throwable
                        }
                        -28 -> {
                            position = 94
                            continue
                        }
                        -27 -> {
                            position = 96
                            continue
                        }
                        -26 -> {
                            // When component2 is not 0 this case falls out of the when and
                            // advances to next.
                            machine.component1(37)
                            if (machine.component2 == 0) {
                                position = 81
                                continue
                            }
                        }
                        -25 -> {
                            position = 55
                            continue
                        }
                        -24 -> {
                            position = 71
                            continue
                        }
                        -23 -> {
                            machine.component1(37)
                            if (machine.component2 == 0) {
                                position = 70
                                continue
                            }
                        }
                        -22 -> {
                            // Steps that end without continue always advance to next after their
                            // work.
                            machine.getServerDomain = 1
                            machine.component1(2)
                            machine.component1(34)
                            getSha256Hash_2 = machine.component2
                        }
                        -21 -> {
                            machine.getServerDomain = component1
                            machine.component1(31)
                        }
                        -20 -> {
                            position = 1
                            continue
                        }
                        -19 -> {
                            machine.component1(30)
                            return machine.`copy$default` as String?
                        }
                        -18 -> {
                            machine.getServerDomain = 1
                            machine.component1(2)
                            machine.component1(3)
                            // The target is read before the call, so the order of the machine
                            // reads fixes which value is the receiver.
                            val target = machine.`copy$default`
                            try {
                                val lookup = component2!!
                                Class.forName(getSha256Hash(2728, 533, lookup[38].toInt()))
                                    .getMethod(getSha256Hash(2058, 537, lookup[19].toInt()))
                                    .invoke(target)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                        -17 -> {
                            position = 72
                            continue
                        }
                        -16 -> {
                            machine.getServerDomain = 1
                            machine.component1(2)
                            machine.component1(3)
                            // If the value is null, !! throws here, and the handler sees a
                            // NullPointerException.
                            machine.toString = machine.`copy$default`!!.toString()
                            machine.component1(1)
                        }
                        -15 -> {
                            position = 23
                            continue
                        }
                        -14 -> {
                            machine.getServerDomain = 2
                            machine.component1(2)
                            machine.component1(3)
                            // The receiver is read before the character. Swapping the two reads
                            // would change the arguments.
                            val target = machine.`copy$default`
                            machine.component1(34)
                            val character = machine.component2.toChar()
                            val result = try {
                                val lookup = component2!!
                                Class.forName(getSha256Hash(2706, 529, lookup[38].toInt()))
                                    .getMethod(getSha256Hash(4575, 546, lookup[1549].toInt()),
                                        Char::class.javaPrimitiveType)
                                    .invoke(target, character)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            machine.toString = result
                            machine.component1(1)
                        }
                        -13 -> {
                            machine.getServerDomain = 2
                            machine.component1(2)
                            machine.component1(34)
                            // Two values are read in order. The first becomes the first argument
                            // of the static call.
                            val first = machine.component2
                            machine.component1(34)
                            val second = machine.component2
                            val character = try {
                                val lookup = component2!!
                                Class.forName(getSha256Hash(1502, 533, lookup[38].toInt()))
                                    .getMethod(getSha256Hash(4252, 544, lookup[829].toInt()),
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    .invoke(null, first, second) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // The resulting Char is stored as its code, so 'A' is kept as 65.
                            machine.getServerDomain = character.code
                            machine.component1(31)
                        }
                        -12 -> {
                            position = 89
                            continue
                        }
                        -11 -> {
                            position = 91
                            continue
                        }
                        -10 -> {
                            machine.component1(11)
                            if (machine.component2 == 0) {
                                position = 27
                                continue
                            }
                        }
                        -9 -> {
                            position = 62
                            continue
                        }
                        -8 -> {
                            machine.getServerDomain = 1
                            machine.component1(2)
                            machine.component1(34)
                            val capacity = machine.component2
                            val created = try {
                                Class.forName(getSha256Hash(2706, 529, component2!![38].toInt()))
                                    .getDeclaredConstructor(Int::class.javaPrimitiveType)
                                    .newInstance(capacity)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // The instance is built with the int read just before it as the single
                            // constructor argument.
                            machine.toString = created
                            machine.component1(1)
                        }
                        -7 -> {
                            machine.getServerDomain = 1
                            machine.component1(2)
                            machine.component1(3)
                            val target = machine.`copy$default`
                            val result = try {
                                val lookup = component2!!
                                Class.forName(getSha256Hash(2746, 525, lookup[38].toInt()))
                                    .getMethod(getSha256Hash(4200, 546, (lookup[13] - 1).toByte().toInt()))
                                    .invoke(target)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            machine.toString = result
                            machine.component1(1)
                        }
                        -6 -> {
                            machine.getServerDomain = 2
                            machine.component1(2)
                            machine.component1(3)
                            val target = machine.`copy$default`
                            machine.component1(3)
                            // The second value read must be a ByteArray or null. Anything else
                            // throws ClassCastException here.
                            val bytes = machine.`copy$default` as ByteArray?
                            try {
                                val lookup = component2!!
                                Class.forName(getSha256Hash(2746, 525, lookup[38].toInt()))
                                    .getMethod(getSha256Hash(3228, 546, lookup[74].toInt()), ByteArray::class.java)
                                    .invoke(target, bytes)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                        -5 -> {
                            machine.getServerDomain = 1
                            machine.component1(2)
                            machine.component1(3)
                            val target = machine.`copy$default`
                            val result = try {
                                val lookup = component2!!
                                val stringClass = Class.forName(getSha256Hash(4205, 536, lookup[38].toInt()))
                                // 818 and 0xee8 evaluates to 544, passed as a Short.
                                stringClass.getMethod(getSha256Hash(818, (818 and 0xee8).toShort(), lookup[276].toInt()))
                                    .invoke(target)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            machine.toString = result
                            machine.component1(1)
                        }
                        -4 -> {
                            machine.getServerDomain = 1
                            machine.component1(2)
                            machine.component1(3)
                            val target = machine.`copy$default`
                            try {
                                val lookup = component2!!
                                Class.forName(getSha256Hash(2746, 525, lookup[38].toInt()))
                                    .getMethod(getSha256Hash(2702, 547, lookup[55].toInt()))
                                    .invoke(target)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                        -3 -> {
                            machine.getServerDomain = 1
                            machine.component1(2)
                            machine.component1(3)
                            val target = machine.`copy$default`
                            val result = try {
                                val lookup = component2!!
                                Class.forName(getSha256Hash(2746, 525, lookup[38].toInt()))
                                    .getMethod(getSha256Hash(4560, 541, lookup[276].toInt()),
                                        Class.forName(getSha256Hash(4205, 536, lookup[38].toInt())))
                                    .invoke(null, target)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            machine.toString = result
                            machine.component1(1)
                        }
                        -2 -> {
                            // This fixed literal is the only value set without reflection.
                            // Changing it changes what later steps receive.
                            machine.toString = "MD5"
                            machine.component1(1)
                        }
                        -1 -> {
                            position = 52
                            continue
                        }
                        else -> {
                        }
                    }
                } catch (e: Throwable) {
                    // Hand the exception to the handler whose range covers the failing step, or rethrow it
                    val lookup = component2!!
                    // The handled type is resolved fresh for each exception. Unless a branch below
                    // changes it, the jump target is 49.
                    val handled = Class.forName(getSha256Hash(2665, 514, lookup[38].toInt()))
                    position = 49
                    // Each range is inclusive at both ends, so next equal to 23, 28 or 46 matches
                    // two ranges. All four lead to 49, so the overlap does not matter.
                    if ((!handled.isInstance(e) || next < 1 || next > 23)
                        && (!handled.isInstance(e) || next < 23 || next > 28)
                        && (!handled.isInstance(e) || next < 28 || next > 46)
                        && (!handled.isInstance(e) || next < 46 || next > 49)) {
                        // This range accepts any Throwable, whatever its type, and resumes at 82.
                        // Outside all ranges the exception leaves the method unchanged.
                        if (next < 84 || next > 88) {
                            throw e
                        }
                        position = 82
                    }
                    // The caught exception is stored on the machine before resuming, so the
                    // handler code can read it.
                    machine.toString = e
                    machine.component1(47)
                    continue
                }
                position = next
            }
        }

        /**
         * Rebuilds a string from a slice of the character table: optional delta decoding
         * driven by the pattern bytes, a rotation, an optional reversal and a constant shift.
         * The loop counter is shared through [DecodeLock] and guarded by its lock object.
         */
        private fun decode(pattern: String?, reverse: Boolean, offsets: IntArray): String
        {
            val byteDecoded = pattern?.toByteArray(charset(""))
            return synchronized(DecodeLock.lock)
            {
                val startOffset  = offsets[0]
                val arrayLen     = offsets[1]
                val charShift    = offsets[2]
                val shiftIndex   = offsets[3]
                var tempBuffer   = CertificatePinningData!!.clone().copyOfRange(startOffset, startOffset + arrayLen)

                if (null != byteDecoded)
                {
                    val decoded = CharArray(arrayLen)
                    DecodeLock.hashCount = 0
                    var previousValue = '\u0000'
                    while (DecodeLock.hashCount < arrayLen)
                    {
                        if (byteDecoded[DecodeLock.hashCount].toInt() == 1)
                        {
                            decoded[DecodeLock.hashCount] =
                                ((tempBuffer[DecodeLock.hashCount].code shl 1) + 1 - previousValue.code).toChar()
                        }
                        else
                        {
                            decoded[DecodeLock.hashCount] =
                                ((tempBuffer[DecodeLock.hashCount].code shl 1) - previousValue.code).toChar()
                        }
                        previousValue = decoded[DecodeLock.hashCount]
                        DecodeLock.hashCount++
                    }
                    tempBuffer = decoded
                }

                if (shiftIndex > 0)
                {
                    val indexBuffer  = CharArray(arrayLen)

                    System.arraycopy(tempBuffer, 0, indexBuffer, 0, arrayLen)

                    val swapOffset   = arrayLen - shiftIndex

                    System.arraycopy(indexBuffer, 0, tempBuffer, swapOffset, shiftIndex)

                    System.arraycopy(indexBuffer, shiftIndex, tempBuffer, 0, swapOffset)
                }

                if (reverse)
                {
                    val reversed: CharArray = CharArray(arrayLen)

                    DecodeLock.hashCount = 0
                    while (DecodeLock.hashCount < arrayLen)
                    {
                        reversed[DecodeLock.hashCount] = tempBuffer[arrayLen - DecodeLock.hashCount - 1]
                        DecodeLock.hashCount++
                    }
                    tempBuffer = reversed
                }

                if (charShift > 0)
                {
                    DecodeLock.hashCount = 0
                    while (DecodeLock.hashCount < arrayLen)
                    {
                        tempBuffer[DecodeLock.hashCount] = tempBuffer[DecodeLock.hashCount].minus(offsets[2])
                        DecodeLock.hashCount++
                    }
                }
                String(tempBuffer)
            }
        }

        /**
         * Decodes an opcode list and runs it on an interpreter built from the two arguments;
         * each step decides the next program position.
         */
        @JvmStatic
        fun CertificatePinningData(first: String?, second: String?): String?
        {
            val vm = Vm(first, second)
            val seed = (getServerDomain or 0x58).toShort()
            val table = component2!!
            val target = getSha256Hash(1546, seed, table[4554].toInt())
            val argument = getSha256Hash(2307, 551, (table[4554] + 1).toByte().toInt())
            val classKeyA: Short
            val classKeyB: Short
            val parts: Array<Any?>
            try
            {
                val args = arrayOf<Any?>(argument)
                classKeyA = 4205
                classKeyB = 536
                parts = Class.forName(getSha256Hash(classKeyA.toInt(), classKeyB, table[38].toInt()))
                    .getMethod(getSha256Hash(1498, 547, table[8].toInt()),
                        Class.forName(getSha256Hash(classKeyA.toInt(), classKeyB, table[38].toInt())))
                    .invoke(target, *args) as Array<Any?>
            }
            catch (e: Throwable)
            {
                // Reflection errors are unwrapped to their cause
                val cause = e.cause
                if (cause != null)
                {
                    throw cause
                }
                throw e
            }
            val opcodes = IntArray(parts.size)
            for (index in parts.indices)
            {
                val part = parts[index]
                val elementKeyA: Short
                val elementKeyB: Short
                val elementTable: ByteArray
                val boxed: Any?
                try
                {
                    val args = arrayOf<Any?>(part)
                    elementKeyA = 462
                    elementKeyB = 535
                    elementTable = component2!!
                    boxed = Class.forName(getSha256Hash(elementKeyA.toInt(), elementKeyB, elementTable[38].toInt()))
                        .getMethod(getSha256Hash(4239, 545, elementTable[121].toInt()),
                            Class.forName(getSha256Hash(classKeyA.toInt(), classKeyB, elementTable[38].toInt())))
                        .invoke(null, *args)
                }
                catch (e: Throwable)
                {
                    val cause = e.cause
                    if (cause != null)
                    {
                        throw cause
                    }
                    throw e
                }
                val intValue: Int
                try
                {
                    intValue = Class.forName(getSha256Hash(elementKeyA.toInt(), elementKeyB, elementTable[38].toInt()))
                        .getMethod(getSha256Hash(4245, 544, elementTable[61].toInt()))
                        .invoke(boxed) as Int
                }
                catch (e: Throwable)
                {
                    val cause = e.cause
                    if (cause != null)
                    {
                        throw cause
                    }
                    throw e
                }
                opcodes[index] = intValue
            }
            var pc = 0
            while (true)
            {
                var next = pc + 1
                val opcode = vm.component1(opcodes[pc])
                pc = 34
                // Set by opcodes that store a value into the interpreter register
                var result: Int? = null
                when (opcode)
                {
                    -30 -> next = 89
                    -29 ->
                    {
                        vm.component1(43)
                        if (vm.component2 == 0)
                        {
                            pc = 26
                        }
                        continue
                    }
                    -28 -> next = 84
                    -27 ->
                    {
                        vm.component1(43)
                        val flag = vm.component2
                        pc = 44
                        if (flag == 0)
                        {
                            pc = 13
                        }
                        continue
                    }
                    -26 -> next = 32
                    -25 -> next = 83
                    -24 ->
                    {
                        vm.component1(37)
                        if (vm.component2 == 0)
                        {
                            next = 82
                        }
                    }
                    -23 ->
                    {
                        pc = 1
                        continue
                    }
                    -22 -> next = 67
                    -21 ->
                    {
                        vm.component1(37)
                        if (vm.component2 == 0)
                        {
                            next = 66
                        }
                    }
                    -20 ->
                    {
                        vm.getServerDomain = 1
                        vm.component1(2)
                        vm.component1(34)
                        getSha256Hash_2 = vm.component2
                    }
                    -19 -> result = component1
                    -18 ->
                    {
                        pc = 85
                        continue
                    }
                    -17 ->
                    {
                        pc = 87
                        continue
                    }
                    -16 ->
                    {
                        vm.component1(66)
                        if (vm.component2 == 0)
                        {
                            pc = 43
                            continue
                        }
                    }
                    -15 ->
                    {
                        vm.getServerDomain = 1
                        vm.component1(2)
                        vm.component1(34)
                        component1 = vm.component2
                    }
                    -14 -> result = getSha256Hash_2
                    -13 ->
                    {
                        vm.component1(30)
                        return vm.`copy$default` as String?
                    }
                    -12 ->
                    {
                        pc = 58
                        continue
                    }
                    -11 ->
                    {
                        pc = 72
                        continue
                    }
                    -10 ->
                    {
                        vm.getServerDomain = 1
                        vm.component1(2)
                        vm.component1(3)
                        val chars = vm.`copy$default` as CharArray?
                        val created: Any
                        try
                        {
                            created = Class.forName(getSha256Hash(classKeyA.toInt(), classKeyB, component2!![38].toInt()))
                                .getDeclaredConstructor(CharArray::class.java).newInstance(chars)
                        }
                        catch (e: Throwable)
                        {
                            val cause = e.cause
                            if (cause != null)
                            {
                                throw cause
                            }
                            throw e
                        }
                        vm.toString = created
                        vm.component1(1)
                    }
                    -9 ->
                    {
                        vm.getServerDomain = 1
                        vm.component1(2)
                        vm.component1(34)
                        result = decode(vm.component2).code
                    }
                    -8 ->
                    {
                        vm.getServerDomain = 1
                        vm.component1(2)
                        vm.component1(34)
                        result = getServerDomain(vm.component2.toChar())
                    }
                    -7 ->
                    {
                        vm.getServerDomain = 2
                        vm.component1(2)
                        vm.component1(3)
                        val receiver = vm.`copy$default`
                        vm.component1(34)
                        val position = vm.component2
                        result = try
                        {
                            val args = arrayOf<Any?>(position)
                            val methodTable = component2!!
                            (Class.forName(getSha256Hash(classKeyA.toInt(), classKeyB, methodTable[38].toInt()))
                                .getMethod(getSha256Hash(4570, 546, methodTable[13].toInt()), Int::class.javaPrimitiveType)
                                .invoke(receiver, *args) as Char).code
                        }
                        catch (e: Throwable)
                        {
                            val cause = e.cause
                            if (cause != null)
                            {
                                throw cause
                            }
                            throw e
                        }
                    }
                    -6 ->
                    {
                        pc = 90
                        continue
                    }
                    -5 ->
                    {
                        pc = 92
                        continue
                    }
                    -4 ->
                    {
                        vm.component1(11)
                        if (vm.component2 == 0)
                        {
                            pc = 12
                            continue
                        }
                    }
                    -3 ->
                    {
                        pc = 8
                        continue
                    }
                    -2 ->
                    {
                        vm.getServerDomain = 1
                        vm.component1(2)
                        vm.component1(3)
                        val receiver = vm.`copy$default`
                        result = try
                        {
                            val methodTable = component2!!
                            Class.forName(getSha256Hash(classKeyA.toInt(), classKeyB, methodTable[38].toInt()))
                                .getMethod(getSha256Hash(4259, 546, methodTable[42].toInt()))
                                .invoke(receiver) as Int
                        }
                        catch (e: Throwable)
                        {
                            val cause = e.cause
                            if (cause != null)
                            {
                                throw cause
                            }
                            throw e
                        }
                    }
                    -1 ->
                    {
                        pc = 29
                        continue
                    }
                }
                if (result != null)
                {
                    vm.getServerDomain = result
                    vm.component1(31)
                }
                pc = next
            }
        }

        /**
         * Decodes an opcode list and runs it on an interpreter built from the byte data;
         * errors at program positions 20 to 24 are handed to the program at position 19.
         */
        @JvmStatic
        fun CertificatePinningData(data: ByteArray?): String?
        {
            val byteArrayClass = ByteArray::class.java
            val vm = Vm(data)
            val table = component2!!
            val target = getSha256Hash(table[3].toInt(), 453, table[4554].toInt())
            val argument = getSha256Hash(2307, 551, (table[4554] + 1).toByte().toInt())
            val classKeyA: Short
            val classKeyB: Short
            val parts: Array<Any?>
            try
            {
                val args = arrayOf<Any?>(argument)
                classKeyA = 4205
                classKeyB = 536
                parts = Class.forName(getSha256Hash(classKeyA.toInt(), classKeyB, table[38].toInt()))
                    .getMethod(getSha256Hash(1498, 547, table[8].toInt()),
                        Class.forName(getSha256Hash(classKeyA.toInt(), classKeyB, table[38].toInt())))
                    .invoke(target, *args) as Array<Any?>
            }
            catch (e: Throwable)
            {
                val cause = e.cause
                if (cause != null)
                {
                    throw cause
                }
                throw e
            }
            val opcodes = IntArray(parts.size)
            for (index in parts.indices)
            {
                val part = parts[index]
                val elementKeyA: Short
                val elementKeyB: Short
                val elementTable: ByteArray
                val boxed: Any?
                try
                {
                    val args = arrayOf<Any?>(part)
                    elementKeyA = 462
                    elementKeyB = 535
                    elementTable = component2!!
                    boxed = Class.forName(getSha256Hash(elementKeyA.toInt(), elementKeyB, elementTable[38].toInt()))
                        .getMethod(getSha256Hash(4239, 545, elementTable[121].toInt()),
                            Class.forName(getSha256Hash(classKeyA.toInt(), classKeyB, elementTable[38].toInt())))
                        .invoke(null, *args)
                }
                catch (e: Throwable)
                {
                    val cause = e.cause
                    if (cause != null)
                    {
                        throw cause
                    }
                    throw e
                }
                val intValue: Int
                try
                {
                    intValue = Class.forName(getSha256Hash(elementKeyA.toInt(), elementKeyB, elementTable[38].toInt()))
                        .getMethod(getSha256Hash(4245, 544, elementTable[61].toInt()))
                        .invoke(boxed) as Int
                }
                catch (e: Throwable)
                {
                    val cause = e.cause
                    if (cause != null)
                    {
                        throw cause
                    }
                    throw e
                }
                opcodes[index] = intValue
            }
            var pc = 0
            while (true)
            {
                var next = pc + 1
                try
                {
                    when (vm.component1(opcodes[pc]))
                    {
                        -15 ->
                        {
                            pc = 25
                            continue
                        }
                        -14 ->
                        {
                            vm.component1(43)
                            if (vm.component2 != 0)
                            {
                                pc = 8
                                continue
                            }
                            pc = 20
                            continue
                        }
                        -13 ->
                        {
                            vm.getServerDomain = 1
                            vm.component1(2)
                            vm.component1(3)
                            vm.getServerDomain = (vm.`copy$default` as getServerDomain).`super$hashCode`()
                            vm.component1(31)
                        }
                        -12 ->
                        {
                            vm.component1(30)
                            throw vm.`copy$default` as Throwable
                        }
                        -11 ->
                        {
                            pc = 26
                            continue
                        }
                        -10 ->
                        {
                            pc = 28
                            continue
                        }
                        -9 ->
                        {
                            vm.component1(66)
                            if (vm.component2 == 0)
                            {
                                pc = 18
                                continue
                            }
                        }
                        -8 ->
                        {
                            vm.getServerDomain = 1
                            vm.component1(2)
                            vm.component1(34)
                            component1 = vm.component2
                        }
                        -7 ->
                        {
                            vm.getServerDomain = getSha256Hash_2
                            vm.component1(31)
                        }
                        -6 ->
                        {
                            vm.component1(30)
                            return vm.`copy$default` as String?
                        }
                        -5 ->
                        {
                            pc = 1
                            continue
                        }
                        -4 ->
                        {
                            pc = 10
                            continue
                        }
                        -3 ->
                        {
                            vm.getServerDomain = 1
                            vm.component1(2)
                            vm.component1(3)
                            val bytes = vm.`copy$default` as ByteArray?
                            val created: Any
                            try
                            {
                                val args = arrayOf<Any?>(bytes)
                                val type = Class.forName(getSha256Hash(classKeyA.toInt(), classKeyB, component2!![38].toInt()))
                                created = type.getDeclaredConstructor(byteArrayClass).newInstance(*args)
                            }
                            catch (e: Throwable)
                            {
                                val cause = e.cause
                                if (cause != null)
                                {
                                    throw cause
                                }
                                throw e
                            }
                            vm.toString = created
                            vm.component1(1)
                        }
                        -2 ->
                        {
                            vm.getServerDomain = 2
                            vm.component1(2)
                            vm.component1(3)
                            val bytes = vm.`copy$default` as ByteArray?
                            vm.component1(34)
                            val count = vm.component2
                            val invoked: Any?
                            try
                            {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = count
                                args[0] = bytes
                                val classSeed = (getServerDomain or 0x111a).toShort()
                                val methodTable = component2!!
                                val type = Class.forName(getSha256Hash(classSeed.toInt(), 533, methodTable[1549].toInt()))
                                val methodSeed = methodTable[39].toShort()
                                invoked = type.getMethod(getSha256Hash(methodSeed.toInt(),
                                        (methodSeed.toInt() and 0x222).toShort(),
                                        methodTable[824].toInt()), byteArrayClass, Int::class.javaPrimitiveType)
                                    .invoke(null, *args)
                            }
                            catch (e: Throwable)
                            {
                                val cause = e.cause
                                if (cause != null)
                                {
                                    throw cause
                                }
                                throw e
                            }
                            vm.toString = invoked
                            vm.component1(1)
                        }
                        -1 ->
                        {
                            pc = 5
                            continue
                        }
                    }
                }
                catch (e: Throwable)
                {
                    if (next < 21 || next > 25)
                    {
                        throw e
                    }
                    next = 19
                    vm.toString = e
                    vm.component1(47)
                }
                pc = next
            }
        }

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
                        getSha256Hash_2 = reader.component2
                    }
                    -17 -> {
                        // Reads the index stored by -13. -12 likewise reads the value stored by -18,
                        // so those opcodes must run first for the stored values to be current.
                        reader.getServerDomain = component1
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
                        component1 = reader.component2
                    }
                    -12 -> {
                        reader.getServerDomain = getSha256Hash_2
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
                        getSha256Hash_2 = reader.component2
                    }
                    -15 -> {
                        reader.getServerDomain = component1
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

        private fun <T : Throwable> `rethrow$`(thrown: Throwable): RuntimeException = throw thrown
    }
}
