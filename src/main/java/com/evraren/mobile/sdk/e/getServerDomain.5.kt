package com.evraren.mobile.sdk.e

/**
 * Holds the shared table component2 and the static fields both interpreters read and write.
 * component2 must be assigned before either interpreter runs.
 */
class getServerDomain {

    companion object {
        private var CertificatePinningData: CharArray? = null

        @JvmField
        var component2: ByteArray? = null

        @JvmField
        var getServerDomain: Int = 0

        private var getSha256Hash_2: Int = 0

        private var component1: Int = 0

        // Runs an encoded opcode program on the stack machine and returns the byte array it leaves behind.
        @JvmStatic
        fun `copy$default`(s: String): ByteArray? {
            val machine = com.evraren.mobile.sdk.e.toString(s)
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
                        machine.toString = component2(text, flag, machine.`copy$default` as IntArray)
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
            val machine = com.evraren.mobile.sdk.e.toString(c)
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
    }
}
