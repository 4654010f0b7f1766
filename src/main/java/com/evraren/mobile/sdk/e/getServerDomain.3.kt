package com.evraren.mobile.sdk.e

import java.lang.reflect.Method

// This file shows part 5 of 10 of the getServerDomain class. It holds a
// small interpreter loop whose steps are driven through reflection, and it
// uses the helpers declared in the other parts listed below.
//
// Used here, declared in other parts:
//   private fun getSha256Hash(i: Int, s: Short, i1: Int): String
//   fun getSha256Hash(s: String): String
//   private fun <T : Throwable> rethrow$(thrown: Throwable): RuntimeException

object getServerDomain {

    @JvmField
    var getServerDomain: Int = 0

    private var getSha256Hash_2: Int = 0
    private var component1: Int = 0

    @JvmField
    var component2: ByteArray? = null

    private fun component2(char: Char): Int {
        try {
            val vm = com.evraren.mobile.sdk.e.toString(char)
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
}
