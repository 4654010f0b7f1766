package com.evraren.mobile.sdk.e

/**
 * Shared state for getSha256Hash. component2 must be assigned before the first call, because every
 * reflective name below is read from it and each read uses !!.
 */
class getServerDomain {

    companion object {

        /**
         * Indexes up to 4554 are read from this table, so it must hold at least 4555 bytes or the
         * call fails with an index error.
         */
        @JvmField
        var component2: ByteArray? = null

        @JvmField
        var getServerDomain: Int = 0

        /**
         * Written by step -22 and kept between calls, so one call can see the value left by an
         * earlier one.
         */
        private var getSha256Hash_2 = 0

        private var component1: Int = 0

        @JvmStatic
        fun getSha256Hash(input: String): String? {
            // A fresh machine is built from the input on every call. Only the companion fields
            // carry over between calls.
            val machine = com.evraren.mobile.sdk.e.toString(input)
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

    }

}
