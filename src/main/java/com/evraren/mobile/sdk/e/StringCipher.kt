package com.evraren.mobile.sdk.e

import com.c.d.getSha256Hash as DecodeLock
import com.evraren.mobile.sdk.e.toString as Vm

class getServerDomain
{
    companion object
    {
        private var stateB: Int     = 0
        private var stateC: Int     = 0
        @JvmField
        var getServerDomain: Int    = 0
        private lateinit var cipherChars: CharArray
        @JvmField
        var component2: ByteArray?  = null

        init
        {
            getServerDomain = 0
            component1()
            stateB = 0
            stateC = 1
            component2()
            decode("", false, intArrayOf()).intern()
            decode(null, true, intArrayOf()).intern()
            decode("", false, intArrayOf()).intern()
            val mixed = stateC + 33
            stateB = mixed % 128
            val parity = mixed % 2
        }

        /**
         * Rebuilds a string from a slice of the character table: optional delta decoding
         * driven by the pattern bytes, a rotation, an optional reversal and a constant shift.
         * The loop counter is shared through [DecodeLock] and guarded by its lock object.
         */
        private fun decode(pattern: String?, reverse: Boolean, offsets: IntArray): String
        {
            val byteDecoded = pattern?.toByteArray(charset(""))
            return synchronized(DecodeLock.CertificatePinningData)
            {
                val startOffset  = offsets[0]
                val arrayLen     = offsets[1]
                val charShift    = offsets[2]
                val shiftIndex   = offsets[3]
                var tempBuffer   = cipherChars.clone().copyOfRange(startOffset, startOffset + arrayLen)

                if (null != byteDecoded)
                {
                    val decoded = CharArray(arrayLen)
                    DecodeLock.getSha256Hash = 0
                    var previousValue = '\u0000'
                    while (DecodeLock.getSha256Hash < arrayLen)
                    {
                        if (byteDecoded[DecodeLock.getSha256Hash].toInt() == 1)
                        {
                            decoded[DecodeLock.getSha256Hash] =
                                ((tempBuffer[DecodeLock.getSha256Hash].code shl 1) + 1 - previousValue.code).toChar()
                        }
                        else
                        {
                            decoded[DecodeLock.getSha256Hash] =
                                ((tempBuffer[DecodeLock.getSha256Hash].code shl 1) - previousValue.code).toChar()
                        }
                        previousValue = decoded[DecodeLock.getSha256Hash]
                        DecodeLock.getSha256Hash++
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

                    DecodeLock.getSha256Hash = 0
                    while (DecodeLock.getSha256Hash < arrayLen)
                    {
                        reversed[DecodeLock.getSha256Hash] = tempBuffer[arrayLen - DecodeLock.getSha256Hash - 1]
                        DecodeLock.getSha256Hash++
                    }
                    tempBuffer = reversed
                }

                if (charShift > 0)
                {
                    DecodeLock.getSha256Hash = 0
                    while (DecodeLock.getSha256Hash < arrayLen)
                    {
                        tempBuffer[DecodeLock.getSha256Hash] = tempBuffer[DecodeLock.getSha256Hash].minus(offsets[2])
                        DecodeLock.getSha256Hash++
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
                        stateB = vm.component2
                    }
                    -19 -> result = stateC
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
                        stateC = vm.component2
                    }
                    -14 -> result = stateB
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
                        result = component1(vm.component2).code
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
                            stateC = vm.component2
                        }
                        -7 ->
                        {
                            vm.getServerDomain = stateB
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
    }
}
