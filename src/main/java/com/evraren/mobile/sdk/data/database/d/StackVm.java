/*
 * Executes one instruction of a small stack machine per call to execute, chosen by an integer
 * opcode. The caller feeds opcodes in sequence and sets operand, longOperand, doubleOperand or
 * objectInput before the opcodes that read them. It reads intResult, doubleResult, longResult or
 * objectResult after the opcodes that set them. Five parallel 16-slot arrays share a single stack
 * pointer: slots 0 to 7 serve as the operand stack and slots 8 to 15 as locals seeded by the
 * constructors. Comparison opcodes leave 1 or 0 in intResult rather than branching, so all control
 * flow lives in the caller.
 */
package com.evraren.mobile.sdk.data.database.d;

/**
 * Interpreter for stack VM.
 */
public class StackVm {
    /**
     * Written by opcode 146, which reads the long slot at frameBase and advances frameBase.
     */
    public long longResult;
    /**
     * operand is an immediate int: opcode 34 pushes it and opcode 5 uses it as the number of slots
     * to drop. intResult carries values and 1/0 decisions back to the caller and is set by opcodes
     * 10, 14, 81, 110, 123, 298 and 336.
     */
    public int operand, intResult;
    /**
     * Immediate long pushed onto the long array by opcode 145.
     */
    public long longOperand;
    /**
     * Set by opcode 6 from the double slot at frameBase.
     */
    public double doubleResult;
    public float floatResult;
    /**
     * Set by opcode 38 from the frame and by opcode 68 from the stack top; both clear the object
     * slot they read, so the stack keeps no second reference.
     */
    public Object objectResult;
    public float floatOperand;
    /**
     * Immediate double pushed by opcode 7.
     */
    public double doubleOperand;
    /**
     * Object handed in by the caller; opcode 11 pushes it, and opcode 130 pushes it onto an
     * emptied stack.
     */
    public Object objectInput;

    /**
     * sp is the next free slot for all five arrays at once, so pushing an int at slot 3 leaves the
     * long, float, double and object entries of slot 3 as they were. frameBase stays -1 until
     * opcode 5 sets it; the frame-reading opcodes 6, 10, 38 and 146 would index -1 and throw
     * ArrayIndexOutOfBoundsException if run before it.
     */
    private int sp, frameBase;
    /**
     * Indices below 8 hold the operand stack and 8 to 15 hold locals numbered per array, so int
     * local 8 and object local 8 are separate values. A push made while sp is 8 lands on local 8,
     * and index 16 is past the end of every array.
     */
    private final int[] intStack = new int[16];
    private final long[] longStack = new long[16];
    private final float[] floatStack = new float[16];
    private final double[] doubleStack = new double[16];
    private final Object[] objectStack = new Object[16];

    /**
     * Seeds int locals 8 and 9 and starts with an empty operand stack and no frame.
     */
    public StackVm(int arg0, int arg1) {
        intStack[8] = arg0;
        intStack[9] = arg1;
        sp = 0;
        frameBase = -1;
    }

    /**
     * Seeds object local 8; every other local starts as 0 or null.
     */
    public StackVm(Object arg0) {
        objectStack[8] = arg0;
        sp = 0;
        frameBase = -1;
    }

    /**
     * The object goes to object local 8 and the int to int local 9; int local 8 stays 0.
     */
    public StackVm(Object arg0, int arg1) {
        objectStack[8] = arg0;
        intStack[9] = arg1;
        sp = 0;
        frameBase = -1;
    }

    /**
     * Seeds object local 8 and int locals 9 and 10.
     */
    public StackVm(Object arg0, int arg1, int arg2) {
        objectStack[8] = arg0;
        intStack[9] = arg1;
        intStack[10] = arg2;
        sp = 0;
        frameBase = -1;
    }

    /**
     * Seeds object locals 8 and 9.
     */
    public StackVm(Object arg0, Object arg1) {
        objectStack[8] = arg0;
        objectStack[9] = arg1;
        sp = 0;
        frameBase = -1;
    }

    /**
     * Seeds object locals 8, 9 and 10.
     */
    public StackVm(Object arg0, Object arg1, Object arg2) {
        objectStack[8] = arg0;
        objectStack[9] = arg1;
        objectStack[10] = arg2;
        sp = 0;
        frameBase = -1;
    }

    /**
     * Runs a single opcode and returns 0, or returns pc unchanged from default. In the form
     * intStack[sp - 2] = intStack[sp - 2] op intStack[--sp], Java fixes the target index before
     * the decrement, so the result replaces the second value and the top is consumed: with 7 and 3
     * on top, subtraction leaves 4 and sp drops by one. objectStack[--sp] = null is the general
     * pop and is used for int values too.
     */
    public int execute(int pc) {
        switch (pc) {
            // Pushes object local 8.
            case 1:
                objectStack[sp++] = objectStack[8];
                break;

            // Replaces the byte array on top with its length in both the int and the double entry,
            // so later int or double opcodes can read it, and clears the reference. A value that
            // is not a byte[] throws ClassCastException; null throws NullPointerException.
            case 2:
                doubleStack[sp - 1] = intStack[sp - 1] = ((byte[])objectStack[sp - 1]).length;
                objectStack[sp - 1] = null;
                break;

            // Pushes int local 9 into both the int and the double entry of the new slot; the
            // chained assignment writes the int first and widens it to double.
            case 3:
                doubleStack[sp] = intStack[sp++] = intStack[9];
                break;

            // Double division of the top two slots; dividing by 0.0 yields infinity or NaN instead
            // of throwing.
            case 4:
                doubleStack[sp - 2] = doubleStack[sp - 2] / doubleStack[--sp];
                break;

            // Drops operand slots and fixes frameBase at the new top, so the dropped values stay
            // readable in order by opcodes 6, 10, 38 and 146. With sp 5 and operand 2, sp and
            // frameBase both become 3, and two reads take slots 3 and then 4.
            case 5:
                frameBase = sp -= operand;
                break;

            // Reads the next frame slot as a double and advances frameBase by one.
            case 6:
                doubleResult = doubleStack[frameBase++];
                break;

            // Pushes doubleOperand; the int entry of that slot keeps whatever it held.
            case 7:
                doubleStack[sp++] = doubleOperand;
                break;

            // Narrows the double on top to int in place. Java truncates toward zero, turns NaN
            // into 0 and clamps out-of-range values, so 3.9 becomes 3 and -3.9 becomes -3.
            case 8:
                intStack[sp - 1] = (int)doubleStack[sp - 1];
                break;

            // Copies the top int into int local 10 without popping it. The left index is fixed
            // after ++sp, and the right side then reads sp - 2, which is the old top; the trailing
            // --sp removes the temporary copy.
            case 9:
                intStack[10] = intStack[++sp - 1] = intStack[sp - 2];
                --sp;
                break;

            // Reads the next frame slot as an int and advances frameBase.
            case 10:
                intResult = intStack[frameBase++];
                break;

            // Pushes objectInput.
            case 11:
                objectStack[sp++] = objectInput;
                break;

            // Pops the top object into object local 11, then zeroes int local 12 and the int entry
            // of the freed slot.
            case 12:
                objectStack[11] = objectStack[sp - 1];
                objectStack[--sp] = null;
                intStack[12] = intStack[sp] = 0;
                break;

            // Pushes int locals 12 and 10 in that order, the operand pair opcode 14 compares.
            case 13:
                intStack[sp++] = intStack[12];
                intStack[sp++] = intStack[10];
                break;

            // Signed compare: intResult becomes 1 when the second int from the top is less than
            // the top, so 2 then 5 gives 1 and 5 then 5 gives 0. Both values are discarded, and
            // the caller acts on intResult.
            case 14:
                intResult = intStack[sp - 2] < intStack[sp - 1] ? 1 : 0;
                sp -= 2;
                break;

            // Pushes int local 12.
            case 15:
                intStack[sp++] = intStack[12];
                break;

            // Pushes int local 9.
            case 16:
                intStack[sp++] = intStack[9];
                break;

            // Multiplies the top two ints, with overflow wrapping as Java int arithmetic does. The
            // product is popped into int local 13, and object local 8 is pushed.
            case 17:
                intStack[sp - 2] = intStack[sp - 2] * intStack[--sp];
                intStack[13] = intStack[--sp];
                objectStack[sp++] = objectStack[8];
                break;

            // Replaces the byte array on top with its length, then pushes int local 13 and negates
            // it, leaving the length and -local13 as the top two ints.
            case 18:
                intStack[sp - 1] = ((byte[])objectStack[sp - 1]).length;
                objectStack[sp - 1] = null;
                intStack[sp++] = intStack[13];
                intStack[sp - 1] = -intStack[sp - 1];
                break;

            // Duplicates the top two ints twice, so a, b becomes a, b, a, b, a, b. sp rises by 4,
            // so four free slots are needed below index 8.
            case 19:
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // XORs the top two ints and then copies the result beneath the two values under it: a,
            // b, r becomes r, a, b, r. The rotation uses the slot at sp as scratch before ++sp
            // claims it.
            case 20:
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                break;

            // Pops one slot and clears its object reference.
            case 21:
                objectStack[--sp] = null;
                break;

            // ANDs the top two ints, ORs that into the value below, then pushes 1. With 4, 6, 3
            // the AND gives 2, 4 | 2 leaves 6, and 1 follows.
            case 22:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                intStack[sp++] = 1;
                break;

            // Shifts left and then copies the result beneath two values and pops the copy. The net
            // effect moves the result under the next two ints, so a, b, r becomes r, a, b. Only
            // the low five bits of the shift count are used, as for every Java int shift.
            case 23:
                intStack[sp - 2] = intStack[sp - 2] << intStack[--sp];
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                objectStack[--sp] = null;
                break;

            // Duplicates the top two ints, then pushes -1.
            case 24:
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp++] = -1;
                break;

            // XOR of the top two ints.
            case 25:
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                break;

            // AND of the top two ints.
            case 26:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                break;

            // Copies the top int beneath the two under it, so a, b, c becomes c, a, b, c.
            case 27:
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                break;

            // Pops one slot, copies the new top beneath the value under it (a, b becomes b, a, b),
            // then pushes -1.
            case 28:
                objectStack[--sp] = null;
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp];
                intStack[sp++] = -1;
                break;

            // XORs the top two ints, then ANDs the result with the value below them.
            case 29:
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                break;

            // OR of the top two ints.
            case 30:
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                break;

            // Negates the top int, duplicates it and pushes -1; negating Integer.MIN_VALUE leaves
            // it unchanged.
            case 31:
                intStack[sp - 1] = -intStack[sp - 1];
                intStack[sp++] = intStack[sp - 2];
                intStack[sp++] = -1;
                break;

            // Swaps the top two ints, drops the new top and subtracts. With 10, 3, 7 the swap
            // gives 10, 7, 3, the pop leaves 10, 7, and the result is 3.
            case 32: {
                int top = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = top;
                objectStack[--sp] = null;
                intStack[sp - 2] = intStack[sp - 2] - intStack[--sp];
                break;
            }

            // Pushes 1 and subtracts it, decrementing the top int, so 5 becomes 4.
            case 33:
                intStack[sp++] = 1;
                intStack[sp - 2] = intStack[sp - 2] - intStack[--sp];
                break;

            // Pushes the immediate operand field.
            case 34:
                intStack[sp++] = operand;
                break;

            // Duplicates the top int, pops the copy into int local 14, then replaces the top with
            // a new byte array of that length, so local 14 keeps the size. A negative length
            // throws NegativeArraySizeException.
            case 35:
                intStack[sp++] = intStack[sp - 2];
                intStack[14] = intStack[--sp];
                objectStack[sp - 1] = new byte[intStack[sp - 1]];
                break;

            // Pops the top object into object local 15.
            case 36:
                objectStack[15] = objectStack[sp - 1];
                objectStack[--sp] = null;
                break;

            // Pushes object local 8, int local 13 and object local 15 into three consecutive
            // slots.
            case 37:
                objectStack[sp++] = objectStack[8];
                intStack[sp++] = intStack[13];
                objectStack[sp++] = objectStack[15];
                break;

            // Reads the next frame slot as an object into objectResult, advances frameBase and
            // clears the slot it read.
            case 38:
                objectResult = objectStack[frameBase++];
                objectStack[frameBase - 1] = null;
                break;

            // Pushes 0 and then int local 14.
            case 39:
                intStack[sp++] = 0;
                intStack[sp++] = intStack[14];
                break;

            // Pushes object local 11, int local 12 and object local 15.
            case 40:
                objectStack[sp++] = objectStack[11];
                intStack[sp++] = intStack[12];
                objectStack[sp++] = objectStack[15];
                break;

            // Stores into an Object[] element: the array is at sp - 3, the index at sp - 2 and the
            // value at sp - 1. Both object slots are cleared before the three slots are dropped. A
            // bad index or incompatible value throws before anything is cleared, since the store
            // runs first.
            case 41:
                ((Object[])objectStack[sp - 3])[intStack[sp - 2]] = objectStack[sp - 1];
                objectStack[sp - 3] = objectStack[sp - 1] = null;
                sp -= 3;
                break;

            case 42:
                intStack[sp++] = 87;
                break;

            // Duplicates the top int and pushes -1.
            case 43:
                intStack[sp++] = intStack[sp - 2];
                intStack[sp++] = -1;
                break;

            // XOR, then AND with the value below, then copies the result beneath the two ints
            // under it.
            case 44:
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                break;

            // Swaps the top two ints, then XORs the new top with -1, which flips all its bits: a,
            // b becomes b, ~a.
            case 45: {
                int top = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = top;
                intStack[sp++] = -1;
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                break;
            }

            // Swaps the top two ints through a local temporary.
            case 46: {
                int top = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = top;
                break;
            }

            // Drops one slot, negates the new top and duplicates it.
            case 47:
                objectStack[--sp] = null;
                intStack[sp - 1] = -intStack[sp - 1];
                intStack[sp++] = intStack[sp - 2];
                break;

            // Pushes -1; XOR with this all-ones value is how other opcodes flip every bit.
            case 48:
                intStack[sp++] = -1;
                break;

            // Subtracts the top int from the one below it.
            case 49:
                intStack[sp - 2] = intStack[sp - 2] - intStack[--sp];
                break;

            case 50:
                intStack[sp++] = 1;
                break;

            // Duplicates the top two ints, so a, b becomes a, b, a, b.
            case 51:
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // Negates the top int.
            case 52:
                intStack[sp - 1] = -intStack[sp - 1];
                break;

            // Shifts the second int left by the top int.
            case 53:
                intStack[sp - 2] = intStack[sp - 2] << intStack[--sp];
                break;

            // Adds the top two ints, then pushes 86 and a copy of it.
            case 54:
                intStack[sp - 2] = intStack[sp - 2] + intStack[--sp];
                intStack[sp++] = 86;
                intStack[sp++] = intStack[sp - 2];
                break;

            // Computes a & ~b from the top two ints a, b: the pushed -1 flips b, and the AND
            // consumes both. With 12 and 4, bit 2 is masked away and 8 remains.
            case 55:
                intStack[sp++] = -1;
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                break;

            // Moves the top int beneath the next two, since the copy made by the rotation is
            // popped at once: a, b, c becomes c, a, b.
            case 56:
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                objectStack[--sp] = null;
                break;

            // AND, then OR with the value below, then swaps the result with the int beneath it.
            case 57: {
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                int top = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = top;
                break;
            }

            // Drops one slot and negates the new top.
            case 58:
                objectStack[--sp] = null;
                intStack[sp - 1] = -intStack[sp - 1];
                break;

            // ANDs the top two ints and shifts the result left by 1, so 6 and 3 give 2 and then 4.
            // The pushed 1 is consumed by the --sp after the shift.
            case 59:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp++] = 1;
                intStack[sp - 2] = intStack[sp - 2] << intStack[sp - 1];
                --sp;
                break;

            // Adds the top two ints.
            case 60:
                intStack[sp - 2] = intStack[sp - 2] + intStack[--sp];
                break;

            // Pushes -1, built by negating a pushed 1.
            case 61:
                intStack[sp++] = 1;
                intStack[sp - 1] = -intStack[sp - 1];
                break;

            // Duplicates the top two ints, XORs the copies, then copies that result beneath the
            // original pair: a, b becomes a ^ b, a, b, a ^ b.
            case 62:
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                break;

            // Pops the top int into int local 12.
            case 63:
                intStack[12] = intStack[--sp];
                break;

            // Pushes object local 11.
            case 64:
                objectStack[sp++] = objectStack[11];
                break;

            case 65:
                intStack[sp++] = 2;
                intStack[sp++] = 2;
                break;

            // Integer remainder, then drops one more slot. The remainder takes the dividend's
            // sign, and a zero divisor throws ArithmeticException.
            case 66:
                intStack[sp - 2] = intStack[sp - 2] % intStack[--sp];
                objectStack[--sp] = null;
                break;

            // Does nothing and reports success.
            case 67:
                break;

            // Copies the top object into objectResult and clears that slot; sp does not move.
            case 68:
                objectResult = objectStack[sp - 1];
                objectStack[sp - 1] = null;
                break;

            // Pushes 2 and 2 and replaces them with 2 % 2, a net push of 0.
            case 69:
                intStack[sp++] = 2;
                intStack[sp++] = 2;
                intStack[sp - 2] = intStack[sp - 2] % intStack[--sp];
                break;

            case 70:
                intStack[sp++] = 35;
                break;

            // Negates the top int, then duplicates the top two.
            case 71:
                intStack[sp - 1] = -intStack[sp - 1];
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // Moves the top int under the next two, then ANDs the new top pair, so a, b, c becomes
            // c, a & b.
            case 72:
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                objectStack[--sp] = null;
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                break;

            // ORs the top two ints and shifts the result left by 1.
            case 73:
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                intStack[sp++] = 1;
                intStack[sp - 2] = intStack[sp - 2] << intStack[sp - 1];
                --sp;
                break;

            // Flips all bits of the top int by XOR with -1, so 5 becomes -6.
            case 74:
                intStack[sp++] = -1;
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[sp - 1];
                --sp;
                break;

            // Drops one slot, then swaps the two ints below it.
            case 75: {
                objectStack[--sp] = null;
                int top = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = top;
                break;
            }

            // Duplicates the top int: the target index is taken before the increment, and the
            // right side, read after it, sees the old top at sp - 2.
            case 76:
                intStack[sp++] = intStack[sp - 2];
                break;

            // Negates and then flips all bits, which yields the original value minus 1: 5 becomes
            // -5, and ~(-5) is 4.
            case 77:
                intStack[sp - 1] = -intStack[sp - 1];
                intStack[sp++] = -1;
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[sp - 1];
                --sp;
                break;

            // Drops one slot, then subtracts the top int from the one below it.
            case 78:
                objectStack[--sp] = null;
                intStack[sp - 2] = intStack[sp - 2] - intStack[sp - 1];
                --sp;
                break;

            // Duplicates the top int and reduces the copy modulo 128, keeping the original
            // beneath. The sign is kept, so 300 gives 44 and -130 gives -2.
            case 79:
                intStack[sp++] = intStack[sp - 2];
                intStack[sp++] = 128;
                intStack[sp - 2] = intStack[sp - 2] % intStack[--sp];
                break;

            // Remainder by 2: 0 or 1 for non-negative values and -1 for negative odd ones.
            case 80:
                intStack[sp++] = 2;
                intStack[sp - 2] = intStack[sp - 2] % intStack[--sp];
                break;

            // Pops the top int and sets intResult to 1 when it is non-zero, else 0.
            case 81:
                intResult = intStack[--sp] != 0 ? 1 : 0;
                break;

            // Pushes int local 12 shifted right by int local 9 with zero fill, so 128 and 4 give
            // 8.
            case 82:
                intStack[sp++] = intStack[12];
                intStack[sp++] = intStack[9];
                intStack[sp - 2] = intStack[sp - 2] >>> intStack[--sp];
                break;

            // Pops the top int into int local 13 and pushes object local 8.
            case 83:
                intStack[13] = intStack[--sp];
                objectStack[sp++] = objectStack[8];
                break;

            // Replaces the byte array on top with its length.
            case 84:
                intStack[sp - 1] = ((byte[])objectStack[sp - 1]).length;
                objectStack[sp - 1] = null;
                break;

            // Pushes int local 13.
            case 85:
                intStack[sp++] = intStack[13];
                break;

            // Unsigned right shift: zeros come in from the left, so -1 >>> 28 gives 15.
            case 86:
                intStack[sp - 2] = intStack[sp - 2] >>> intStack[--sp];
                break;

            // Pushes object local 8 and int local 13 into consecutive slots.
            case 87:
                objectStack[sp++] = objectStack[8];
                intStack[sp] = intStack[13];
                ++sp;
                break;

            // Pushes object local 15.
            case 88:
                objectStack[sp++] = objectStack[15];
                break;

            // Pushes 1 and then int local 14.
            case 89:
                intStack[sp++] = 1;
                intStack[sp++] = intStack[14];
                break;

            // Pushes object local 11 and int local 12.
            case 90:
                objectStack[sp++] = objectStack[11];
                intStack[sp++] = intStack[12];
                break;

            // Does the same Object[] store as opcode 41, then pushes int local 12 and 64.
            case 91:
                ((Object[])objectStack[sp - 3])[intStack[sp - 2]] = objectStack[sp - 1];
                objectStack[sp - 3] = objectStack[sp - 1] = null;
                sp -= 3;
                intStack[sp++] = intStack[12];
                intStack[sp++] = 64;
                break;

            // Duplicates the top two ints, ANDs the copies and pushes -1: a, b becomes a, b, a &
            // b, -1.
            case 92:
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp++] = -1;
                break;

            // XORs the top two ints and moves the result beneath the two below it: a, b, c, d
            // becomes c ^ d, a, b.
            case 93:
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                objectStack[--sp] = null;
                break;

            // ORs the top two ints, then ANDs the result with the value below.
            case 94:
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                break;

            // Moves the top int beneath the next two, then duplicates the new top pair: a, b, c
            // becomes c, a, b, a, b.
            case 95:
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                objectStack[--sp] = null;
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // Computes a ^ ~b from the top two ints, a NOT followed by an XOR; the result equals
            // ~(a ^ b).
            case 96:
                intStack[sp++] = -1;
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                break;

            // Drops one slot, then ANDs the two ints below it.
            case 97:
                objectStack[--sp] = null;
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                break;

            // Doubles the top int by shifting left 1, then negates it, so 3 becomes -6.
            case 98:
                intStack[sp++] = 1;
                intStack[sp - 2] = intStack[sp - 2] << intStack[--sp];
                intStack[sp - 1] = -intStack[sp - 1];
                break;

            // Duplicates the top two ints and replaces the copies a, b with a | -b, leaving the
            // original pair beneath.
            case 99:
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp - 1] = -intStack[sp - 1];
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                break;

            // XORs the top two ints, subtracts the result from the value below, then pushes -20.
            case 100:
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] - intStack[--sp];
                intStack[sp++] = -20;
                break;

            // Duplicates the top two ints and negates the top copy.
            case 101:
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp - 1] = -intStack[sp - 1];
                break;

            // Two XORs fold three ints into one, then one more slot is dropped.
            case 102:
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                objectStack[--sp] = null;
                break;

            // ANDs the top two ints, then copies the result beneath the two ints under it.
            case 103:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                break;

            // ORs the top two ints, adds the value below, and pops the sum into int local 12.
            case 104:
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] + intStack[--sp];
                intStack[12] = intStack[--sp];
                break;

            case 105:
                intStack[sp++] = 9;
                break;

            // Shifts the top int left by 1 and adds it to the value below, so a, b becomes a + 2b.
            case 106:
                intStack[sp++] = 1;
                intStack[sp - 2] = intStack[sp - 2] << intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] + intStack[--sp];
                break;

            // Remainder by 128 with the sign kept, so -1 stays -1.
            case 107:
                intStack[sp++] = 128;
                intStack[sp - 2] = intStack[sp - 2] % intStack[--sp];
                break;

            case 108:
                intStack[sp++] = 2;
                break;

            // Integer remainder of the top two ints; a zero divisor throws ArithmeticException.
            case 109:
                intStack[sp - 2] = intStack[sp - 2] % intStack[--sp];
                break;

            // Pops the top int and sets intResult to 1 when it is zero, else 0.
            case 110:
                intResult = intStack[--sp] == 0 ? 1 : 0;
                break;

            // Replaces the byte array on top with its length in both the int and double entries,
            // then pushes int local 9 into the int entry only.
            case 111:
                intStack[sp - 1] = ((byte[])objectStack[sp - 1]).length;
                doubleStack[sp - 1] = intStack[sp - 1];
                objectStack[sp - 1] = null;
                intStack[sp++] = intStack[9];
                break;

            // Widens the top int to double in the same slot; every int converts exactly.
            case 112:
                doubleStack[sp - 1] = intStack[sp - 1];
                break;

            // Double addition of the top two slots.
            case 113:
                doubleStack[sp - 2] = doubleStack[sp - 2] + doubleStack[--sp];
                break;

            // Pops the top int into int local 10.
            case 114:
                intStack[10] = intStack[--sp];
                break;

            // Pops the top object into object local 11 and clears its old slot.
            case 115:
                objectStack[11] = objectStack[--sp];
                objectStack[sp] = null;
                break;

            // Zeroes int local 12 and the int entry at sp; sp does not move.
            case 116:
                intStack[12] = intStack[sp] = 0;
                break;

            case 117:
                intStack[sp++] = 91;
                break;

            // Negates the top int, duplicates the pair, then negates the new top: a, b becomes a,
            // -b, a, b.
            case 118:
                intStack[sp - 1] = -intStack[sp - 1];
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp - 1] = -intStack[sp - 1];
                break;

            // Duplicates the top two ints and XORs the copies: a, b becomes a, b, a ^ b.
            case 119:
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                break;

            // Drops one slot, then AND and OR fold three ints into a | (b & c).
            case 120:
                objectStack[--sp] = null;
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                break;

            // Pushes null.
            case 121:
                objectStack[sp++] = null;
                break;

            // Writes the length of the int[] on top into that slot's int entry, then pops the slot
            // and clears its object reference.
            case 122:
                intStack[sp - 1] = ((int[])objectStack[sp - 1]).length;
                objectStack[--sp] = null;
                break;

            // Pops the top int into intResult.
            case 123:
                intResult = intStack[--sp];
                break;

            case 124:
                intStack[sp++] = 63;
                break;

            case 125:
                intStack[sp++] = 21;
                break;

            case 126:
                intStack[sp++] = 94;
                break;

            case 127:
                intStack[sp++] = 36;
                break;

            case 128:
                intStack[sp++] = 1;
                break;

            case 129:
                intStack[sp++] = 0;
                break;

            // Clears every object entry from the top of the operand stack down to slot 0 so no old
            // reference lingers, then resets sp and pushes objectInput as the only entry. Int and
            // other entries are left as they were.
            case 130:
                for (int i = sp - 1; i >= 0; --i) {
                    objectStack[i] = null;
                }
                sp = 0;
                objectStack[sp++] = objectInput;
                break;

            // Pushes object local 8 and 18.
            case 131:
                objectStack[sp++] = objectStack[8];
                intStack[sp++] = 18;
                break;

            case 132:
                intStack[sp++] = 50;
                break;

            // Duplicates the top object and pops the copy into object local 10, so local 10 gets
            // the top while it stays on the stack.
            case 133:
                objectStack[sp++] = objectStack[sp - 2];
                objectStack[10] = objectStack[--sp];
                objectStack[sp] = null;
                break;

            // Pushes object local 9.
            case 134:
                objectStack[sp++] = objectStack[9];
                break;

            // Pops the top object into object local 11, then pushes object local 8 in its place.
            case 135:
                objectStack[11] = objectStack[--sp];
                objectStack[sp] = null;
                objectStack[sp++] = objectStack[8];
                break;

            // Pushes object local 10.
            case 136:
                objectStack[sp++] = objectStack[10];
                break;

            case 137:
                intStack[sp++] = 19;
                break;

            // Negates the top int and duplicates it.
            case 138:
                intStack[sp - 1] = -intStack[sp - 1];
                intStack[sp++] = intStack[sp - 2];
                break;

            // Subtracts and duplicates the difference.
            case 139:
                intStack[sp - 2] = intStack[sp - 2] - intStack[--sp];
                intStack[sp++] = intStack[sp - 2];
                break;

            case 140:
                intStack[sp++] = 11;
                break;

            // Duplicates the top object reference.
            case 141:
                objectStack[sp++] = objectStack[sp - 2];
                break;

            // Pops the top object into object local 10.
            case 142:
                objectStack[10] = objectStack[--sp];
                objectStack[sp] = null;
                break;

            // Pushes object locals 8, 10 and 11.
            case 143:
                objectStack[sp++] = objectStack[8];
                objectStack[sp++] = objectStack[10];
                objectStack[sp++] = objectStack[11];
                break;

            case 144:
                intStack[sp++] = 8;
                break;

            // Pushes longOperand onto the long array.
            case 145:
                longStack[sp++] = longOperand;
                break;

            // Reads the next frame slot as a long and advances frameBase.
            case 146:
                longResult = longStack[frameBase++];
                break;

            // Pops the top object into object local 8, overwriting the value held there.
            case 147:
                objectStack[8] = objectStack[--sp];
                objectStack[sp] = null;
                break;

            // Pops the top object into object local 9, then pushes the length of the byte array in
            // object local 8.
            case 148:
                objectStack[9] = objectStack[--sp];
                objectStack[sp] = null;
                objectStack[sp++] = objectStack[8];
                intStack[sp - 1] = ((byte[])objectStack[sp - 1]).length;
                objectStack[sp - 1] = null;
                break;

            // Pushes 1, duplicates the top pair and ORs the copies: a becomes a, 1, a | 1, so 6
            // gives 6, 1, 7.
            case 149:
                intStack[sp++] = 1;
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                break;

            // Shifts left by 1 and copies the result beneath the two ints under it.
            case 150:
                intStack[sp++] = 1;
                intStack[sp - 2] = intStack[sp - 2] << intStack[--sp];
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                break;

            // Drops one slot, duplicates the top two ints and pushes -1.
            case 151:
                objectStack[--sp] = null;
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp++] = -1;
                break;

            // Negates the top int, duplicates the pair and ANDs the copies: a, b becomes a, -b, a
            // & -b. With a = 15 and b = 8, 15 & -8 gives 8.
            case 152:
                intStack[sp - 1] = -intStack[sp - 1];
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                break;

            // Drops one slot, then OR and ADD fold three ints into a + (b | c).
            case 153:
                objectStack[--sp] = null;
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] + intStack[--sp];
                break;

            // Replaces the top int with a new byte array of that length and pops it into object
            // local 10.
            case 154:
                objectStack[sp - 1] = new byte[intStack[sp - 1]];
                objectStack[10] = objectStack[--sp];
                objectStack[sp] = null;
                break;

            // Pushes object local 9 and 0.
            case 155:
                objectStack[sp++] = objectStack[9];
                intStack[sp++] = 0;
                break;

            // Pushes object local 10, 0 and 1.
            case 156:
                objectStack[sp++] = objectStack[10];
                intStack[sp++] = 0;
                intStack[sp++] = 1;
                break;

            // Pushes 0, object local 10 and 1.
            case 157:
                intStack[sp++] = 0;
                objectStack[sp++] = objectStack[10];
                intStack[sp++] = 1;
                break;

            // Remainder by 2, then drops one more slot.
            case 158:
                intStack[sp++] = 2;
                intStack[sp - 2] = intStack[sp - 2] % intStack[--sp];
                objectStack[--sp] = null;
                break;

            case 159:
                intStack[sp++] = 51;
                break;

            // Duplicates the pair, negates the top copy, then duplicates again: a, b becomes a, b,
            // a, -b, a, -b, so sp rises by 4.
            case 160:
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp - 1] = -intStack[sp - 1];
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // Two XORs fold three ints into a ^ b ^ c.
            case 161:
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                break;

            // Negates the top int and ORs it into the value below, giving a | -b.
            case 162:
                intStack[sp - 1] = -intStack[sp - 1];
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                break;

            // Adds, duplicates the sum and pushes 128, which a remainder opcode such as 109 can
            // consume.
            case 163:
                intStack[sp - 2] = intStack[sp - 2] + intStack[--sp];
                intStack[sp++] = intStack[sp - 2];
                intStack[sp++] = 128;
                break;

            // Pushes 86 and 0 and divides. Java int division by zero throws ArithmeticException,
            // so this opcode ends in that exception and never reaches the final return.
            case 164:
                intStack[sp++] = 86;
                intStack[sp++] = 0;
                intStack[sp - 2] = intStack[sp - 2] / intStack[--sp];
                break;

            case 165:
                intStack[sp++] = 3;
                break;

            // Drops one slot, negates the new top, then duplicates the top two ints.
            case 166:
                objectStack[--sp] = null;
                intStack[sp - 1] = -intStack[sp - 1];
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // Shifts left by 1 and duplicates the result.
            case 167:
                intStack[sp++] = 1;
                intStack[sp - 2] = intStack[sp - 2] << intStack[--sp];
                intStack[sp++] = intStack[sp - 2];
                break;

            // Subtracts and then subtracts 1 more: a, b becomes a - b - 1.
            case 168:
                intStack[sp - 2] = intStack[sp - 2] - intStack[--sp];
                intStack[sp++] = 1;
                intStack[sp - 2] = intStack[sp - 2] - intStack[--sp];
                break;

            case 169:
                intStack[sp++] = 31;
                break;

            // Pops the top object into object local 9.
            case 170:
                objectStack[9] = objectStack[--sp];
                objectStack[sp] = null;
                break;

            // Pushes the length of the byte array in object local 8, then 1.
            case 171:
                objectStack[sp++] = objectStack[8];
                intStack[sp - 1] = ((byte[])objectStack[sp - 1]).length;
                objectStack[sp - 1] = null;
                intStack[sp++] = 1;
                break;

            // Allocates a byte array sized by the top int, pops it into object local 10, and
            // pushes object local 9.
            case 172:
                objectStack[sp - 1] = new byte[intStack[sp - 1]];
                objectStack[10] = objectStack[--sp];
                objectStack[sp] = null;
                objectStack[sp++] = objectStack[9];
                break;

            // Pushes 1 and object local 10.
            case 173:
                intStack[sp++] = 1;
                objectStack[sp++] = objectStack[10];
                break;

            // Pushes object local 10, 0 and object local 8.
            case 174:
                objectStack[sp++] = objectStack[10];
                intStack[sp++] = 0;
                objectStack[sp++] = objectStack[8];
                break;

            case 175:
                intStack[sp++] = 25;
                break;

            case 176:
                intStack[sp++] = 43;
                break;

            case 177:
                intStack[sp++] = 16;
                break;

            // Replaces the top int with a new byte array of that length; the int entry of the slot
            // still holds the length.
            case 178:
                objectStack[sp - 1] = new byte[intStack[sp - 1]];
                break;

            // Pushes 2, object local 9 and 0.
            case 179:
                intStack[sp++] = 2;
                objectStack[sp++] = objectStack[9];
                intStack[sp++] = 0;
                break;

            case 180:
                intStack[sp++] = 32;
                break;

            // Pushes object local 8, 51 and object local 11.
            case 181:
                objectStack[sp++] = objectStack[8];
                intStack[sp++] = 51;
                objectStack[sp++] = objectStack[11];
                break;

            // Pushes 0 and 16.
            case 182:
                intStack[sp++] = 0;
                intStack[sp++] = 16;
                break;

            // Pushes object locals 11 and 10.
            case 183:
                objectStack[sp++] = objectStack[11];
                objectStack[sp++] = objectStack[10];
                break;

            // Pops the top object into object local 11 and pushes it back, leaving the stack
            // unchanged with local 11 set.
            case 184:
                objectStack[11] = objectStack[--sp];
                objectStack[sp] = null;
                objectStack[sp++] = objectStack[11];
                break;

            // Pushes object local 8 and 4.
            case 185:
                objectStack[sp++] = objectStack[8];
                intStack[sp++] = 4;
                break;

            // Loads a byte array element, with the index on top and the array below. The byte is
            // sign-extended into the int entry, so 0xF0 reads as -16, and the array reference is
            // cleared; object local 8 is then pushed.
            case 186:
                --sp;
                intStack[sp - 1] = ((byte[])objectStack[sp - 1])[intStack[sp]];
                objectStack[sp - 1] = null;
                objectStack[sp++] = objectStack[8];
                break;

            // Loads element 5 of the byte array on top; arrays shorter than 6 bytes throw
            // ArrayIndexOutOfBoundsException.
            case 187:
                intStack[sp++] = 5;
                --sp;
                intStack[sp - 1] = ((byte[])objectStack[sp - 1])[intStack[sp]];
                objectStack[sp - 1] = null;
                break;

            case 188:
                intStack[sp++] = 57;
                break;

            // Shifts b left by c and adds the result to a, so a, b, c becomes a + (b << c).
            case 189:
                intStack[sp - 2] = intStack[sp - 2] << intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] + intStack[--sp];
                break;

            // Pops the top object into object local 11 and pushes object local 10.
            case 190:
                objectStack[11] = objectStack[--sp];
                objectStack[sp] = null;
                objectStack[sp++] = objectStack[10];
                break;

            // Pops the top object into object local 12.
            case 191:
                objectStack[12] = objectStack[--sp];
                objectStack[sp] = null;
                break;

            // Duplicates the top object and pops the copy into object local 13.
            case 192:
                objectStack[sp++] = objectStack[sp - 2];
                objectStack[13] = objectStack[--sp];
                objectStack[sp] = null;
                break;

            // Pushes 1 and object local 12.
            case 193:
                intStack[sp++] = 1;
                objectStack[sp++] = objectStack[12];
                break;

            // Pushes object locals 13 and 8.
            case 194:
                objectStack[sp++] = objectStack[13];
                objectStack[sp++] = objectStack[8];
                break;

            // Adds 65 to the top int.
            case 195:
                intStack[sp++] = 65;
                intStack[sp - 2] = intStack[sp - 2] + intStack[--sp];
                break;

            case 196:
                intStack[sp++] = 4;
                break;

            // Shifts left, then drops one more slot.
            case 197:
                intStack[sp - 2] = intStack[sp - 2] << intStack[--sp];
                objectStack[--sp] = null;
                break;

            // Pushes -25.
            case 198:
                intStack[sp++] = 25;
                intStack[sp - 1] = -intStack[sp - 1];
                break;

            // Negates the top int, duplicates the pair and XORs the copies: a, b becomes a, -b, a
            // ^ -b.
            case 199:
                intStack[sp - 1] = -intStack[sp - 1];
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                break;

            // ORs the top two ints and duplicates the resulting top pair.
            case 200:
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // Duplicates the top int and pushes 128.
            case 201:
                intStack[sp++] = intStack[sp - 2];
                intStack[sp++] = 128;
                break;

            case 202:
                intStack[sp++] = 88;
                break;

            case 203:
                intStack[sp++] = 28;
                break;

            // Pushes 14 and turns it into a new 14-byte array.
            case 204:
                intStack[sp++] = 14;
                objectStack[sp - 1] = new byte[intStack[sp - 1]];
                break;

            // Widens the long on top to double in the same slot; longs beyond 2^53 in magnitude
            // may round.
            case 205:
                doubleStack[sp - 1] = longStack[sp - 1];
                break;

            // Double subtraction of the top two slots.
            case 206:
                doubleStack[sp - 2] = doubleStack[sp - 2] - doubleStack[--sp];
                break;

            // Pushes -28.
            case 207:
                intStack[sp++] = 28;
                intStack[sp - 1] = -intStack[sp - 1];
                break;

            // Duplicates the top two ints and flips all bits of the top copy.
            case 208:
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp++] = -1;
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                break;

            // ANDs the top two ints and moves the result beneath the next two.
            case 209:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                objectStack[--sp] = null;
                break;

            // AND, then OR, then copies the result beneath the two ints under it.
            case 210:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                break;

            // Drops one slot, ANDs the two ints below and pushes 1.
            case 211:
                objectStack[--sp] = null;
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp++] = 1;
                break;

            // Shifts left and copies the result beneath the two ints under it.
            case 212:
                intStack[sp - 2] = intStack[sp - 2] << intStack[--sp];
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                break;

            // ANDs the top two ints and flips all bits, giving ~(a & b).
            case 213:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp++] = -1;
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[sp - 1];
                --sp;
                break;

            // Moves the top int beneath the next two, then ORs the new top pair: a, b, c becomes
            // c, a | b.
            case 214:
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                objectStack[--sp] = null;
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                break;

            // ANDs the top two ints and negates the result.
            case 215:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp - 1] = -intStack[sp - 1];
                break;

            // Duplicates the top two ints and ANDs the copies.
            case 216:
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                break;

            // Pops the top int into int local 13.
            case 217:
                intStack[13] = intStack[--sp];
                break;

            // Pushes 1 and duplicates the top pair, so a becomes a, 1, a, 1.
            case 218:
                intStack[sp++] = 1;
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // Moves the top int beneath the next two, then swaps the new top pair: a, b, c becomes
            // c, b, a.
            case 219: {
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                objectStack[--sp] = null;
                int top = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = top;
                break;
            }

            // Shifts the top int left by 1, doubling it with int wraparound.
            case 220:
                intStack[sp++] = 1;
                intStack[sp - 2] = intStack[sp - 2] << intStack[--sp];
                break;

            // Drops one slot, then ORs the two ints below it.
            case 221:
                objectStack[--sp] = null;
                intStack[sp - 2] = intStack[sp - 2] | intStack[sp - 1];
                --sp;
                break;

            // Adds the top two ints and pops the sum into int local 14.
            case 222:
                intStack[sp - 2] = intStack[sp - 2] + intStack[--sp];
                intStack[14] = intStack[--sp];
                break;

            // Pushes object local 12.
            case 223:
                objectStack[sp++] = objectStack[12];
                break;

            // Pushes 0 and int local 13.
            case 224:
                intStack[sp++] = 0;
                intStack[sp++] = intStack[13];
                break;

            // Keeps bits 8 to 15 of the top int as a signed byte value: 0x1234 becomes 0x12, and
            // 0xFF00 becomes -1 after the byte cast.
            case 225:
                intStack[sp++] = 8;
                intStack[sp - 2] = intStack[sp - 2] >>> intStack[--sp];
                intStack[sp - 1] = (byte)intStack[sp - 1];
                break;

            // Stores into a byte array, with the array at sp - 3, the index at sp - 2 and the
            // value at sp - 1. The value is cut to its low eight bits, so 300 is stored as 44. It
            // then clears the array reference, drops the three slots, and pushes object local 11
            // and index 1 for the next store.
            case 226:
                ((byte[])objectStack[sp - 3])[intStack[sp - 2]] = (byte)intStack[sp - 1];
                objectStack[sp - 3] = null;
                sp -= 3;
                objectStack[sp++] = objectStack[11];
                intStack[sp++] = 1;
                break;

            // Narrows the top int to a byte, then performs the same byte array store.
            case 227:
                intStack[sp - 1] = (byte)intStack[sp - 1];
                ((byte[])objectStack[sp - 3])[intStack[sp - 2]] = (byte)intStack[sp - 1];
                objectStack[sp - 3] = null;
                sp -= 3;
                break;

            // Pushes object local 11, index 2 and value -122, the three operands a byte store
            // consumes.
            case 228:
                objectStack[sp++] = objectStack[11];
                intStack[sp++] = 2;
                intStack[sp++] = -122;
                break;

            // Byte array store with no follow-up push.
            case 229:
                ((byte[])objectStack[sp - 3])[intStack[sp - 2]] = (byte)intStack[sp - 1];
                objectStack[sp - 3] = null;
                sp -= 3;
                break;

            case 230:
                intStack[sp++] = 3;
                break;

            // Byte array store, then pushes object local 11 and index 4.
            case 231:
                ((byte[])objectStack[sp - 3])[intStack[sp - 2]] = (byte)intStack[sp - 1];
                objectStack[sp - 3] = null;
                sp -= 3;
                objectStack[sp++] = objectStack[11];
                intStack[sp++] = 4;
                break;

            // Pushes int local 9 as the value and stores it into the byte array and index already
            // on the stack.
            case 232:
                intStack[sp++] = intStack[9];
                ((byte[])objectStack[sp - 3])[intStack[sp - 2]] = (byte)intStack[sp - 1];
                objectStack[sp - 3] = null;
                sp -= 3;
                break;

            case 233:
                intStack[sp++] = 5;
                break;

            // Stores int local 10 the same way, then pushes object local 11 as the next target.
            case 234:
                intStack[sp++] = intStack[10];
                ((byte[])objectStack[sp - 3])[intStack[sp - 2]] = (byte)intStack[sp - 1];
                objectStack[sp - 3] = null;
                sp -= 3;
                objectStack[sp++] = objectStack[11];
                break;

            case 235:
                intStack[sp++] = 6;
                break;

            // Loads element 0 of the byte array in object local 12, sign-extended, in place of the
            // pushed array.
            case 236:
                objectStack[sp++] = objectStack[12];
                intStack[sp++] = 0;
                --sp;
                intStack[sp - 1] = ((byte[])objectStack[sp - 1])[intStack[sp]];
                objectStack[sp - 1] = null;
                break;

            // Byte array store, then pushes object local 11.
            case 237:
                ((byte[])objectStack[sp - 3])[intStack[sp - 2]] = (byte)intStack[sp - 1];
                objectStack[sp - 3] = null;
                sp -= 3;
                objectStack[sp++] = objectStack[11];
                break;

            // Pushes destination index 7, then object local 12 as the source array and source
            // index 1, the layout opcode 239 consumes.
            case 238:
                intStack[sp++] = 7;
                objectStack[sp++] = objectStack[12];
                intStack[sp++] = 1;
                break;

            // Copies one byte between arrays. With destination, destination index, source and
            // source index on the stack, the load replaces the source pair by the sign-extended
            // byte, and the store writes it to the destination.
            case 239:
                --sp;
                intStack[sp - 1] = ((byte[])objectStack[sp - 1])[intStack[sp]];
                objectStack[sp - 1] = null;
                ((byte[])objectStack[sp - 3])[intStack[sp - 2]] = (byte)intStack[sp - 1];
                objectStack[sp - 3] = null;
                sp -= 3;
                break;

            // Pushes object local 11 and index 8.
            case 240:
                objectStack[sp++] = objectStack[11];
                intStack[sp++] = 8;
                break;

            // Loads a byte array element, sign-extended, in place of the array and index.
            case 241:
                --sp;
                intStack[sp - 1] = ((byte[])objectStack[sp - 1])[intStack[sp]];
                objectStack[sp - 1] = null;
                break;

            // Byte array store, then pushes object local 11 and index 9.
            case 242:
                ((byte[])objectStack[sp - 3])[intStack[sp - 2]] = (byte)intStack[sp - 1];
                objectStack[sp - 3] = null;
                sp -= 3;
                objectStack[sp++] = objectStack[11];
                intStack[sp++] = 9;
                break;

            // Loads element 3 of the byte array in object local 12.
            case 243:
                objectStack[sp++] = objectStack[12];
                intStack[sp++] = 3;
                --sp;
                intStack[sp - 1] = ((byte[])objectStack[sp - 1])[intStack[sp]];
                objectStack[sp - 1] = null;
                break;

            case 244:
                intStack[sp++] = 10;
                break;

            // Pushes int local 14 and the shift count 24.
            case 245:
                intStack[sp++] = intStack[14];
                intStack[sp++] = 24;
                break;

            // Does an unsigned shift, narrows the result to a byte, and stores it into a byte
            // array, all in one step. With 0x12345678 and 24 the stored byte is 0x12.
            case 246:
                intStack[sp - 2] = intStack[sp - 2] >>> intStack[--sp];
                intStack[sp - 1] = (byte)intStack[sp - 1];
                ((byte[])objectStack[sp - 3])[intStack[sp - 2]] = (byte)intStack[sp - 1];
                objectStack[sp - 3] = null;
                sp -= 3;
                break;

            // Pushes index 11, int local 14 and shift count 16.
            case 247:
                intStack[sp++] = 11;
                intStack[sp++] = intStack[14];
                intStack[sp++] = 16;
                break;

            case 248:
                intStack[sp++] = 12;
                break;

            // Pushes int local 14 shifted right by 8 with zero fill.
            case 249:
                intStack[sp++] = intStack[14];
                intStack[sp++] = 8;
                intStack[sp - 2] = intStack[sp - 2] >>> intStack[--sp];
                break;

            // Pushes object local 11 and index 13.
            case 250:
                objectStack[sp++] = objectStack[11];
                intStack[sp++] = 13;
                break;

            // Pushes int local 14.
            case 251:
                intStack[sp++] = intStack[14];
                break;

            // Sign-extends the low byte of the top int, so 200 becomes -56.
            case 252:
                intStack[sp - 1] = (byte)intStack[sp - 1];
                break;

            // Byte array store, then pushes 14 and object local 8.
            case 253:
                ((byte[])objectStack[sp - 3])[intStack[sp - 2]] = (byte)intStack[sp - 1];
                objectStack[sp - 3] = null;
                sp -= 3;
                intStack[sp++] = 14;
                objectStack[sp++] = objectStack[8];
                break;

            // Replaces a byte array with its negated length and duplicates the top pair.
            case 254:
                intStack[sp - 1] = ((byte[])objectStack[sp - 1]).length;
                objectStack[sp - 1] = null;
                intStack[sp - 1] = -intStack[sp - 1];
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // Moves the top int beneath the next two and negates the new top: a, b, c becomes c,
            // a, -b.
            case 255:
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                objectStack[--sp] = null;
                intStack[sp - 1] = -intStack[sp - 1];
                break;

            // Duplicates the pair, ANDs the copies and copies that result beneath, so a, b becomes
            // a & b, a, b, a & b.
            case 256:
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                break;

            // ORs, then adds, then allocates a byte array of the resulting length: a, b, c gives a
            // new byte[a + (b | c)].
            case 257:
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] + intStack[--sp];
                objectStack[sp - 1] = new byte[intStack[sp - 1]];
                break;

            // Pushes 0 and object local 9.
            case 258:
                intStack[sp++] = 0;
                objectStack[sp++] = objectStack[9];
                break;

            case 259:
                intStack[sp++] = 14;
                break;

            // Pushes object local 9 and 14.
            case 260:
                objectStack[sp++] = objectStack[9];
                intStack[sp++] = 14;
                break;

            // Pushes the length of the byte array in object local 8.
            case 261:
                objectStack[sp++] = objectStack[8];
                intStack[sp - 1] = ((byte[])objectStack[sp - 1]).length;
                objectStack[sp - 1] = null;
                break;

            // Pops the top int into int local 8, then pushes a new 2-byte array.
            case 262:
                intStack[8] = intStack[--sp];
                intStack[sp++] = 2;
                objectStack[sp - 1] = new byte[intStack[sp - 1]];
                break;

            // Duplicates the top object and pushes index 0.
            case 263:
                objectStack[sp++] = objectStack[sp - 2];
                intStack[sp++] = 0;
                break;

            // Pushes int local 8 shifted right by 8 with zero fill.
            case 264:
                intStack[sp++] = intStack[8];
                intStack[sp++] = 8;
                intStack[sp - 2] = intStack[sp - 2] >>> intStack[--sp];
                break;

            // Pushes index 1 and the low byte of int local 8, sign-extended.
            case 265:
                intStack[sp++] = 1;
                intStack[sp++] = intStack[8];
                intStack[sp - 1] = (byte)intStack[sp - 1];
                break;

            // Byte array store, then pops the next object into object local 8.
            case 266:
                ((byte[])objectStack[sp - 3])[intStack[sp - 2]] = (byte)intStack[sp - 1];
                objectStack[sp - 3] = null;
                sp -= 3;
                objectStack[8] = objectStack[--sp];
                objectStack[sp] = null;
                break;

            // Pushes the length of the byte array in object local 9.
            case 267:
                objectStack[sp++] = objectStack[9];
                intStack[sp - 1] = ((byte[])objectStack[sp - 1]).length;
                objectStack[sp - 1] = null;
                break;

            // Drops one slot, ANDs the two ints below, and copies the result beneath the next two.
            case 268:
                objectStack[--sp] = null;
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                break;

            // Pushes 61 and a copy of it.
            case 269:
                intStack[sp++] = 61;
                intStack[sp++] = intStack[sp - 2];
                break;

            // Pushes -1, duplicates the top pair, then pushes -1 again, so a becomes a, -1, a, -1,
            // -1.
            case 270:
                intStack[sp++] = -1;
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp++] = -1;
                break;

            // Drops one slot and duplicates the top two ints.
            case 271:
                objectStack[--sp] = null;
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // ORs the top two ints and pushes 1.
            case 272:
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                intStack[sp++] = 1;
                break;

            // Negates the top int, XORs it into the value below, and subtracts that from the next:
            // a, b, c becomes a - (b ^ -c).
            case 273:
                intStack[sp - 1] = -intStack[sp - 1];
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] - intStack[--sp];
                break;

            // Pushes -1 and a copy of it.
            case 274:
                intStack[sp++] = 1;
                intStack[sp - 1] = -intStack[sp - 1];
                intStack[sp++] = intStack[sp - 2];
                break;

            // Flips all bits of the top int, then swaps it with the value below: a, b becomes ~b,
            // a.
            case 275: {
                intStack[sp++] = -1;
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                int top = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = top;
                break;
            }

            // Subtracts and pushes 1.
            case 276:
                intStack[sp - 2] = intStack[sp - 2] - intStack[--sp];
                intStack[sp++] = 1;
                break;

            case 277:
                intStack[sp++] = 128;
                break;

            // Pops the top object into object local 9 and pushes object local 10.
            case 278:
                objectStack[9] = objectStack[--sp];
                objectStack[sp] = null;
                objectStack[sp++] = objectStack[10];
                break;

            // Pushes 2 and object locals 9 and 10.
            case 279:
                intStack[sp++] = 2;
                objectStack[sp++] = objectStack[9];
                objectStack[sp++] = objectStack[10];
                break;

            // Pushes object locals 11 and 8.
            case 280:
                objectStack[sp++] = objectStack[11];
                objectStack[sp++] = objectStack[8];
                break;

            // Duplicates the top int, negates the copy and pushes -1.
            case 281:
                intStack[sp++] = intStack[sp - 2];
                intStack[sp - 1] = -intStack[sp - 1];
                intStack[sp++] = -1;
                break;

            // Adds and duplicates the sum.
            case 282:
                intStack[sp - 2] = intStack[sp - 2] + intStack[--sp];
                intStack[sp++] = intStack[sp - 2];
                break;

            // Pushes -37 and duplicates the top pair.
            case 283:
                intStack[sp++] = 37;
                intStack[sp - 1] = -intStack[sp - 1];
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // Negates the top int and XORs it into the value below, giving a ^ -b.
            case 284:
                intStack[sp - 1] = -intStack[sp - 1];
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                break;

            // ANDs the top two ints and pushes 1.
            case 285:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp++] = 1;
                break;

            // Shifts, duplicates the pair and ORs the copies: a, b, c becomes a, b << c, a | (b <<
            // c).
            case 286:
                intStack[sp - 2] = intStack[sp - 2] << intStack[--sp];
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                break;

            // XORs the top two ints and subtracts the result from the value below, giving a - (b ^
            // c).
            case 287:
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] - intStack[--sp];
                break;

            case 288:
                intStack[sp++] = 53;
                break;

            // Pushes 29 and a copy of it.
            case 289:
                intStack[sp++] = 29;
                intStack[sp++] = intStack[sp - 2];
                break;

            // Pushes -1, duplicates the top pair and ANDs the copies; since a & -1 is a, a becomes
            // a, -1, a.
            case 290:
                intStack[sp++] = -1;
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                break;

            // ANDs the top two ints, swaps the result with the value below, then drops the top.
            case 291: {
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                int top = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = top;
                objectStack[--sp] = null;
                break;
            }

            // Subtracts, then pushes 1 and a copy of it.
            case 292:
                intStack[sp - 2] = intStack[sp - 2] - intStack[--sp];
                intStack[sp++] = 1;
                intStack[sp++] = intStack[sp - 2];
                break;

            // XORs the top two ints and swaps the result with the value below.
            case 293: {
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                int top = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = top;
                break;
            }

            // Drops one slot, subtracts, then pushes 1.
            case 294:
                objectStack[--sp] = null;
                intStack[sp - 2] = intStack[sp - 2] - intStack[--sp];
                intStack[sp++] = 1;
                break;

            case 295:
                intStack[sp++] = 77;
                break;

            // Negates the top int, duplicates it and negates the copy, so a becomes -a, a.
            case 296:
                intStack[sp - 1] = -intStack[sp - 1];
                intStack[sp++] = intStack[sp - 2];
                intStack[sp - 1] = -intStack[sp - 1];
                break;

            // Swaps the top two ints and drops the new top, which removes the value that was
            // second.
            case 297: {
                int top = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = top;
                objectStack[--sp] = null;
                break;
            }

            // Pops the top object and sets intResult to 1 when it is non-null, else 0, clearing
            // the slot.
            case 298:
                intResult = objectStack[--sp] != null ? 1 : 0;
                objectStack[sp] = null;
                break;

            // Pushes object local 8 and index 0.
            case 299:
                objectStack[sp++] = objectStack[8];
                intStack[sp++] = 0;
                break;

            // Loads an element of the Object[] beneath the index into the array's slot and drops
            // the index slot.
            case 300:
                --sp;
                objectStack[sp - 1] = ((Object[])objectStack[sp - 1])[intStack[sp]];
                break;

            // Duplicates the top object and pops the copy into object local 8.
            case 301:
                objectStack[sp++] = objectStack[sp - 2];
                objectStack[8] = objectStack[--sp];
                objectStack[sp] = null;
                break;

            // Replaces a byte array with its length and pushes 4.
            case 302:
                intStack[sp - 1] = ((byte[])objectStack[sp - 1]).length;
                objectStack[sp - 1] = null;
                intStack[sp++] = 4;
                break;

            // Pushes object local 8, index 3 and object local 8 again.
            case 303:
                objectStack[sp++] = objectStack[8];
                intStack[sp++] = 3;
                objectStack[sp++] = objectStack[8];
                break;

            // Replaces a byte array with its length, pushes 1 and duplicates the pair, giving len,
            // 1, len, 1.
            case 304:
                intStack[sp - 1] = ((byte[])objectStack[sp - 1]).length;
                objectStack[sp - 1] = null;
                intStack[sp++] = 1;
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            case 305:
                intStack[sp++] = 39;
                break;

            case 306:
                intStack[sp++] = 115;
                break;

            case 307:
                intStack[sp++] = 37;
                break;

            // ANDs the top two ints and duplicates the resulting top pair.
            case 308:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // Negates the top int, ORs it into the value below, and pushes 1.
            case 309:
                intStack[sp - 1] = -intStack[sp - 1];
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                intStack[sp++] = 1;
                break;

            case 310:
                intStack[sp++] = 73;
                break;

            // AND, then OR with the value below, giving a | (b & c).
            case 311:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                break;

            // Negates the top int and ANDs it into the value below, giving a & -b; with a = 13 and
            // b = 8 the result is 8.
            case 312:
                intStack[sp - 1] = -intStack[sp - 1];
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                break;

            case 313:
                intStack[sp++] = 123;
                break;

            // Pushes element 1 of the Object[] held in object local 8.
            case 314:
                objectStack[sp++] = objectStack[8];
                intStack[sp++] = 1;
                --sp;
                objectStack[sp - 1] = ((Object[])objectStack[sp - 1])[intStack[sp]];
                break;

            // Pushes 53 and duplicates the top pair.
            case 315:
                intStack[sp++] = 53;
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // Swaps the top two ints and pushes -1.
            case 316: {
                int top = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = top;
                intStack[sp++] = -1;
                break;
            }

            // Folds four ints into one with XOR, AND and OR: a, b, c, d becomes a | (b & (c ^ d)).
            case 317:
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] & intStack[sp - 1];
                --sp;
                intStack[sp - 2] = intStack[sp - 2] | intStack[sp - 1];
                --sp;
                break;

            // Moves the top int beneath the next two, then XORs the new top pair: a, b, c becomes
            // c, a ^ b.
            case 318:
                intStack[sp] = intStack[sp - 1];
                intStack[sp - 1] = intStack[sp - 2];
                intStack[sp - 2] = intStack[sp - 3];
                intStack[sp - 3] = intStack[sp];
                ++sp;
                objectStack[--sp] = null;
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                break;

            // Pushes 54 and 0 and divides, which throws ArithmeticException as opcode 164 does.
            case 319:
                intStack[sp++] = 54;
                intStack[sp++] = 0;
                intStack[sp - 2] = intStack[sp - 2] / intStack[--sp];
                break;

            case 320:
                intStack[sp++] = 69;
                break;

            case 321:
                intStack[sp++] = 5;
                break;

            case 322:
                intStack[sp++] = 24;
                break;

            case 323:
                intStack[sp++] = 44;
                break;

            case 324:
                intStack[sp++] = 72;
                break;

            case 325:
                intStack[sp++] = 81;
                break;

            case 326:
                intStack[sp++] = 92;
                break;

            case 327:
                intStack[sp++] = 98;
                break;

            case 328:
                intStack[sp++] = 70;
                break;

            case 329:
                intStack[sp++] = 83;
                break;

            case 330:
                intStack[sp++] = 4;
                break;

            case 331:
                intStack[sp++] = 26;
                break;

            case 332:
                intStack[sp++] = 71;
                break;

            // Pushes int local 9 and 255.
            case 333:
                intStack[sp++] = intStack[9];
                intStack[sp++] = 255;
                break;

            // OR, then AND with the value below, then drops one more slot.
            case 334:
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                objectStack[--sp] = null;
                break;

            // ANDs the top two ints, then pushes int local 8 and 8.
            case 335:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp++] = intStack[8];
                intStack[sp++] = 8;
                break;

            // Copies the top int into intResult without removing it, since ++sp undoes the pop.
            case 336:
                intResult = intStack[--sp];
                ++sp;
                break;

            // Adds 11 to the top int and duplicates the sum.
            case 337:
                intStack[sp++] = 11;
                intStack[sp - 2] = intStack[sp - 2] + intStack[--sp];
                intStack[sp++] = intStack[sp - 2];
                break;

            // Pushes int local 9 and 24646, then duplicates that pair.
            case 338:
                intStack[sp++] = intStack[9];
                intStack[sp++] = 24646;
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // ANDs the top two ints, then drops one more slot.
            case 339:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                objectStack[--sp] = null;
                break;

            // ANDs the top two ints, then pushes int local 8 and 73.
            case 340:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp++] = intStack[8];
                intStack[sp++] = 73;
                break;

            // Integer division truncating toward zero (-7 / 2 gives -3), then duplicates the top
            // pair; a zero divisor throws ArithmeticException.
            case 341:
                intStack[sp - 2] = intStack[sp - 2] / intStack[--sp];
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // AND, then OR, then duplicates the top pair.
            case 342:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                sp += 2;
                intStack[sp - 1] = intStack[sp - 3];
                intStack[sp - 2] = intStack[sp - 4];
                break;

            // AND, then OR, then drops one more slot.
            case 343:
                intStack[sp - 2] = intStack[sp - 2] & intStack[--sp];
                intStack[sp - 2] = intStack[sp - 2] | intStack[--sp];
                objectStack[--sp] = null;
                break;

            // XOR, then drops one more slot.
            case 344:
                intStack[sp - 2] = intStack[sp - 2] ^ intStack[--sp];
                objectStack[--sp] = null;
                break;

            case 345:
                intStack[sp++] = 99;
                break;

            case 346:
                intStack[sp++] = 85;
                break;

            default:
                // Unknown opcodes are handed back unchanged.
                return pc;
        }
        // Handled opcodes return 0 here. Opcode 0 has no case, so it reaches default and also
        // returns 0; the return value only tells handled from unknown for non-zero opcodes.
        return 0;
    }
}
