package com.evraren.mobile.sdk.e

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
        fun getServerDomain(s: String?): String? {
            val state = com.evraren.mobile.sdk.e.toString(s)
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
                            state.toString = component2(text, flag, state.`copy$default` as IntArray)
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
            val state = com.evraren.mobile.sdk.e.toString()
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
                        state.toString = component2(text, flag, state.`copy$default` as IntArray)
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
    }
}
