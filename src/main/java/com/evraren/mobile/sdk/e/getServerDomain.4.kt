package com.evraren.mobile.sdk.e

// Two routines that run a table-driven state machine over reflectively invoked calls,
// plus the static setup of the shared character table.
// Members used here, declared elsewhere in this class:
//   private fun component2(c: Char): Int
//   private fun getSha256Hash(i: Int, s: Short, i1: Int): String
class getServerDomain {

    companion object {
        private var CertificatePinningData: CharArray? = null
        @JvmField
        var component2: ByteArray? = null
        @JvmField
        var getServerDomain: Int = 0
        private var getSha256Hash_2: Int = 0
        private var component1: Int = 0

        @JvmStatic
        fun component2(s: String): String? {
            val vm = com.evraren.mobile.sdk.e.toString(s)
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
            val vm = com.evraren.mobile.sdk.e.toString(bs)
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
    }
}
