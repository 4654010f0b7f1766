/*
 * Runs one opcode per getServerDomain call against parallel int, long and object arrays that all
 * move with the single stackPointer, so any push uses up one slot index in every array. The caller
 * sets operands first through toString (object), CertificatePinningData (int) and component2
 * (long), then calls getServerDomain. Afterwards it reads results from component1 (int values and
 * 0/1 flags), copy (taken objects) and the getServerDomain field (taken longs). The constructor
 * puts its argument in object slot 4, and opcodes then move objects among the fixed slots 4 to 7.
 * Int slot 6 serves as a loop counter and long slot 8 holds a saved long. Handled opcodes return
 * 0, and any other value is returned unchanged.
 */
package com.evraren.mobile.sdk.e;

/**
 * Small stack machine: each call runs one opcode against an int, a long and an object stack
 * that share one stack pointer. Object slots 4 to 7 and int slot 6 act as registers.
 */
public class equals {
    /**
     * Int operands and results; index 6 is also the counter that opcodes 56, 58, 59, 60 and 62
     * reset, read and advance.
     */
    private final int[] intStack;
    /**
     * Next free index shared by all arrays, so the top value sits at stackPointer - 1; nothing
     * checks bounds, so popping at 0 or pushing at 10 throws ArrayIndexOutOfBoundsException.
     */
    private int stackPointer;
    /**
     * Long values; index 8 is written by opcode 41 and read back by opcode 43.
     */
    private final long[] longStack;
    private final float[] floatStack;
    private final double[] doubleStack;
    /**
     * Object values; indices 4 to 7 are the registers named in the opcode comments, and a stack
     * deep enough to reach those indices uses the same cells.
     */
    private final Object[] objectStack;
    /**
     * Cursor that opcode 4 sets to the lowered stackPointer and that opcodes 5, 16 and 42 advance;
     * it stays -1 until opcode 4 runs, so those takes throw if run first.
     */
    private int readIndex;

    /**
     * Int result: a 0/1 flag from opcodes 18, 30, 57 and 61, or a value from opcodes 16 and 74.
     */
    public int component1;
    /**
     * Int operand, used by opcode 4 as the number of slots to drop and by opcode 13 as a value to
     * push.
     */
    public int CertificatePinningData;
    /**
     * Long result, written only by opcode 42.
     */
    public long getServerDomain;
    /**
     * Long operand, pushed by opcode 40.
     */
    public long component2;
    public float getSha256Hash;
    public float hashCode;
    public double copy$default;
    public double equals;
    /**
     * Object result from opcodes 5 and 7; both also null the slot they read, so the stack no
     * longer refers to the object.
     */
    public Object copy;
    /**
     * Object operand, pushed by opcodes 1 and 20.
     */
    public Object toString;

    /**
     * Every array gets 10 slots, and o becomes register 4 before any opcode runs.
     */
    public equals(Object o) {
        intStack = new int[10];
        longStack = new long[10];
        floatStack = new float[10];
        doubleStack = new double[10];
        objectStack = new Object[10];

        objectStack[4] = o;
        stackPointer = 0;
        readIndex = -1;
    }

    /**
     * Results go to the public fields, never to the return value: it is 0 for a handled opcode and
     * the opcode itself otherwise.
     */
    public int getServerDomain(int opcode) {
        switch (opcode) {
            case 1: // push object operand
                objectStack[stackPointer++] = toString;
                return 0;

            case 2: // pop object into register 5
                stackPointer--;
                Object obj1 = objectStack[stackPointer];
                // The vacated slot is nulled on each object pop so the array stops holding that
                // object once it has moved to a register.
                objectStack[stackPointer] = null;
                objectStack[5] = obj1;
                return 0;

            case 3: // push register 4
                objectStack[stackPointer++] = objectStack[4];
                return 0;

            case 4: // drop operand count and start reading from there
                // Example: with stackPointer 5 and CertificatePinningData 3, both stackPointer and
                // readIndex become 2, so the next three takes read slots 2, 3 and 4; the values
                // stay in the arrays until taken.
                readIndex = stackPointer -= CertificatePinningData;
                return 0;

            case 5: // take next object at read index
                copy = objectStack[readIndex];
                // readIndex moves upward after each take, so values come out in the order they
                // were pushed.
                objectStack[readIndex++] = null;
                return 0;

            case 6: // drop top object
                objectStack[--stackPointer] = null;
                return 0;

            case 7: // take top object without moving the stack pointer
                // Unlike opcode 6, stackPointer stays where it was, so the emptied slot is still
                // counted as on the stack.
                copy = objectStack[stackPointer - 1];
                objectStack[stackPointer - 1] = null;
                return 0;

            case 8: // push register 5
                objectStack[stackPointer++] = objectStack[5];
                return 0;

            case 9: // push 2 twice
                intStack[stackPointer++] = 2;
                intStack[stackPointer++] = 2;
                return 0;

            case 10: // rem
                int index = stackPointer;
                int[] ai1 = intStack;
                // Java remainder keeps the sign of the dividend, so -7 % 2 is -1, and a zero
                // divisor throws ArithmeticException.
                ai1[index - 2] = ai1[index - 2] % ai1[index - 1];
                stackPointer--;
                return 0;

            case 11: // push 2
                intStack[stackPointer++] = 2;
                return 0;

            case 12: // rem and drop top object
                stackPointer--;
                // Example: ints a and b at stackPointer 2 leave a % b in slot 0 with stackPointer
                // 0, so the result sits in the first free slot, and object slot 0 is then nulled.
                int ai22 = stackPointer;
                intStack[ai22 - 1] = intStack[ai22 - 1] % intStack[ai22];
                stackPointer--;
                objectStack[stackPointer] = null;
                return 0;

            case 13: // push int operand
                intStack[stackPointer++] = CertificatePinningData;
                return 0;

            case 14: // push 49
                intStack[stackPointer++] = 49;
                return 0;

            case 15: // add and duplicate result
                stackPointer--;
                int ai3[] = intStack;
                int i3 = stackPointer;

                // Example: ints 3 and 4 on top give 7 in the lower slot; stackPointer then comes
                // back up and the upper slot is overwritten with 7, so the depth is unchanged and
                // the sum appears twice.
                ai3[i3 - 1] = ai3[i3 - 1] + ai3[i3];
                ai3 = intStack;
                stackPointer++;

                int i4 = stackPointer;
                ai3[i4 - 1] = ai3[i4 - 2];
                return 0;

            case 16: // take next int at read index
                component1 = intStack[readIndex++];
                return 0;

            case 17: // rem by 128
                int ai5[] = intStack;

                // 8 << 4 is 128, written into the free slot and used as the divisor without
                // raising the depth; a top of 300 becomes 44.
                ai5[stackPointer] = 8 << 4;
                stackPointer++;
                stackPointer--;
                int ai6[] = intStack;
                int i6 = stackPointer;
                ai6[i6 - 1] = ai6[i6 - 1] % ai6[i6];
                return 0;

            case 18: // pop and test for zero
                stackPointer--;
                // component1 is 1 only when the popped int is 0.
                component1 = intStack[stackPointer] == 0 ? 1 : 0;
                return 0;

            case 19: // add 119 and duplicate result
                int ai7[] = intStack;

                // Same pattern as opcode 15 with a constant: a top of 10 becomes 129 in two slots
                // and the depth rises by one.
                ai7[stackPointer] = 119;
                stackPointer++;
                stackPointer--;
                int ai8[] = intStack;
                int i8 = stackPointer;

                ai8[i8 - 1] = ai8[i8 - 1] + ai8[i8];
                ai8 = intStack;
                stackPointer++;
                int i9 = stackPointer;
                ai8[i9 - 1] = ai8[i9 - 2];
                return 0;

            case 20: // clear object stack and push object operand
                // Nulls from the top down to slot 0, so the operand pushed next is the only entry.
                for (int i = stackPointer - 1; i >= 0; i--) {
                    objectStack[i] = null;
                }
                stackPointer = 0;
                objectStack[stackPointer++] = toString;
                return 0;

            case 21: // push register 4, 0 and 32
                objectStack[stackPointer++] = objectStack[4];
                intStack[stackPointer++] = 0;
                intStack[stackPointer++] = 32;
                return 0;

            case 22: // pop into register 5, push register 4 and 32
                stackPointer--;
                Object obj2 = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                objectStack[5] = obj2;
                // The pop and the push meet at the same index, so register 4 takes the popped
                // object's place and 32 goes one slot above.
                objectStack[stackPointer++] = objectStack[4];
                intStack[stackPointer++] = 32;
                return 0;

            case 23: // push 0
                intStack[stackPointer++] = 0;
                return 0;

            case 24: // pop into register 4 and push null
                stackPointer--;
                Object obj3 = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                objectStack[4] = obj3;
                // Pushing null keeps the depth the same while the popped object now lives only in
                // register 4.
                objectStack[stackPointer++] = null;
                return 0;

            case 25: // pop into register 6
                stackPointer--;
                Object obj4 = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                objectStack[6] = obj4;
                return 0;

            case 26: // pop into register 7
                stackPointer--;
                Object obj5 = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                objectStack[7] = obj5;
                return 0;

            case 27: // push register 7
                objectStack[stackPointer++] = objectStack[7];
                return 0;

            case 28: // pop into register 5 and push it back
                stackPointer--;
                Object obj6 = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                objectStack[5] = obj6;
                stackPointer++;
                // Net effect: the top stays on the stack and register 5 also gets it.
                objectStack[stackPointer - 1] = objectStack[5];
                return 0;

            case 29: // push register 6
                objectStack[stackPointer++] = objectStack[6];
                return 0;

            case 30: // pop and test for non-null
                stackPointer--;
                Object obj7 = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                // component1 is 1 when the popped object is non-null, 0 for null.
                component1 = obj7 == null ? 0 : 1;
                return 0;

            case 31: // pop into register 4
                stackPointer--;
                Object obj8 = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                objectStack[4] = obj8;
                return 0;

            case 32: // copy top into register 4 and push 0
                // The left index is taken before the right side runs, so with stackPointer 3 this
                // writes slot 3 from slot 2, duplicating the top; that copy is popped into
                // register 4, leaving the original in place.
                objectStack[stackPointer++] = objectStack[stackPointer - 2];
                stackPointer--;
                Object obj9 = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                objectStack[4] = obj9;
                intStack[stackPointer++] = 0;
                return 0;

            case 33: // load array element into register 5 and push register 4
                stackPointer--;
                Object obj10 = objectStack[stackPointer - 1];
                objectStack[stackPointer - 1] = null;
                // Expects an Object[] under an int index: the element replaces the array, is then
                // popped into register 5, and register 4 takes its slot; a non-array top throws
                // ClassCastException.
                objectStack[stackPointer - 1] = ((Object[]) obj10)[intStack[stackPointer]];
                stackPointer--;
                Object obj11 = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                objectStack[5] = obj11;
                objectStack[stackPointer++] = objectStack[4];
                return 0;

            case 34: // load array element 1
                intStack[stackPointer++] = 1;
                stackPointer--;
                Object obj12 = objectStack[stackPointer - 1];
                objectStack[stackPointer - 1] = null;
                // Index 1 is pushed and popped straight back, so element 1 of the array on top
                // replaces it at the same depth.
                objectStack[stackPointer - 1] = ((Object[]) obj12)[intStack[stackPointer]];
                return 0;

            case 35: // pop into register 5 and push register 4
                stackPointer--;
                Object obj13 = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                objectStack[5] = obj13;
                stackPointer++;
                objectStack[stackPointer - 1] = objectStack[4];

                return 0;

            case 36: // load array element 2 into register 4
                intStack[stackPointer++] = 2;
                stackPointer--;
                Object obj14 = objectStack[stackPointer - 1];
                objectStack[stackPointer - 1] = null;
                objectStack[stackPointer - 1] = ((Object[]) obj14)[intStack[stackPointer]];
                stackPointer--;
                Object obj15 = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                // As opcode 34 with index 2, but the element is then popped into register 4,
                // lowering the depth by one.
                objectStack[4] = obj15;
                return 0;

            case 37: // pop into register 6 and push register 5
                stackPointer--;
                Object obj16 = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                objectStack[6] = obj16;
                stackPointer++;
                objectStack[stackPointer - 1] = objectStack[5];
                return 0;

            case 38: // push registers 6 and 7
                objectStack[stackPointer++] = objectStack[6];
                objectStack[stackPointer++] = objectStack[7];
                return 0;

            case 39: // push 0 and length of the byte array in register 7
                intStack[stackPointer++] = 0;
                objectStack[stackPointer++] = objectStack[7];
                Object obj17 = objectStack[stackPointer - 1];
                objectStack[stackPointer - 1] = null;
                // Register 7 is pushed and immediately replaced by its length, so the net effect
                // is two int pushes: 0 then the length; a null register throws
                // NullPointerException.
                intStack[stackPointer - 1] = ((byte[]) obj17).length;
                return 0;

            case 40: // push long operand
                longStack[stackPointer++] = component2;
                return 0;

            case 41: // pop long into register 8 and push 8
                stackPointer--;
                // The int 8 pushed next reuses the slot the long was popped from.
                longStack[8] = longStack[stackPointer];
                intStack[stackPointer++] = 8;
                return 0;

            case 42: // take next long at read index
                getServerDomain = longStack[readIndex++];
                return 0;

            case 43: // push long register 8
                longStack[stackPointer++] = longStack[8];
                return 0;

            case 44: // duplicate top object
                objectStack[stackPointer] = objectStack[stackPointer - 1];
                stackPointer++;
                return 0;

            case 45: // replace top with a new byte array of length 4
                stackPointer--;
                objectStack[stackPointer] = null;
                intStack[stackPointer] = 4;
                stackPointer++;
                // The top object is dropped and replaced by a new 4-byte array whose bytes are all
                // 0.
                objectStack[stackPointer - 1] = new byte[intStack[stackPointer - 1]];
                return 0;

            case 46: // copy top into register 7 and push 0
                // Same duplicate-and-pop steps as opcode 32, but the copy goes to register 7.
                objectStack[stackPointer++] = objectStack[stackPointer - 2];
                stackPointer--;
                Object obj18 = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                objectStack[7] = obj18;
                intStack[stackPointer++] = 0;
                return 0;

            case 47: // push byte 4 of register 6
                objectStack[stackPointer++] = objectStack[6];
                intStack[stackPointer++] = 4;
                stackPointer--;
                Object obj20 = objectStack[stackPointer - 1];
                objectStack[stackPointer - 1] = null;
                // Bytes are sign-extended when read, so a stored -1 reads as -1 rather than 255.
                intStack[stackPointer - 1] = ((byte[]) obj20)[intStack[stackPointer]];
                return 0;

            case 48: // store byte into array
                // Pops three slots at once: the byte array at the lowest, then the index, then the
                // value; the cast keeps only the low 8 bits, so 300 stores 44.
                stackPointer -= 3;
                Object obj21 = objectStack[stackPointer];
                objectStack[stackPointer] = null;
                ((byte[]) obj21)[intStack[stackPointer + 1]] = (byte) intStack[stackPointer + 2];
                return 0;

            case 49: // push 1
                intStack[stackPointer++] = 1;
                return 0;

            case 50: // push register 6 and 5
                objectStack[stackPointer++] = objectStack[6];
                intStack[stackPointer++] = 5;
                return 0;

            case 51: // load byte from array
                stackPointer--;
                int ai23[] = intStack;
                int i23 = stackPointer;
                Object obj23 = objectStack[i23 - 1];
                objectStack[i23 - 1] = null;
                // Same sign-extended read as opcode 47, taking array and index from the stack and
                // leaving the byte where the array was.
                ai23[i23 - 1] = ((byte[]) obj23)[ai23[i23]];
                return 0;

            case 52: // push 6
                intStack[stackPointer++] = 6;
                return 0;

            case 53: // push register 7 and 3
                objectStack[stackPointer++] = objectStack[7];
                intStack[stackPointer++] = 3;
                return 0;

            case 54: // load byte 7 from array
                // The constant 7 goes into the free slot and is used as the index without changing
                // the depth.
                intStack[stackPointer] = 7;
                stackPointer++;
                stackPointer--;
                int ai25[] = intStack;
                int i25 = stackPointer;
                Object obj24 = objectStack[i25 - 1];
                objectStack[i25 - 1] = null;
                ai25[i25 - 1] = ((byte[]) obj24)[ai25[i25]];
                return 0;

            case 55: // push 0 and 8
                intStack[stackPointer++] = 0;
                intStack[stackPointer++] = 8;
                return 0;

            case 56: // reset loop counter
                intStack[stackPointer++] = 0;
                stackPointer--;
                // Routes 0 through the free slot into the counter, leaving stackPointer unchanged.
                intStack[6] = intStack[stackPointer];
                return 0;

            case 57: // less than
                stackPointer -= 2;
                int i24 = stackPointer;
                // Pops two; component1 is 1 when the lower value is less than the upper one, so
                // after opcode 58 with counter 2 it compares 2 < 4 and gives 1.
                component1 = intStack[i24] < intStack[i24 + 1] ? 1 : 0;
                return 0;

            case 58: // push loop counter and 4
                intStack[stackPointer++] = intStack[6];
                intStack[stackPointer++] = 4;
                return 0;

            case 59: // load byte at loop counter and push register 7
                intStack[stackPointer++] = intStack[6];
                stackPointer--;
                int i26 = stackPointer;
                Object obj22 = objectStack[i26 - 1];
                objectStack[i26 - 1] = null;
                // The counter indexes the byte array on top, which is replaced by the byte, and
                // register 7 is then pushed above it.
                intStack[i26 - 1] = ((byte[]) obj22)[intStack[i26]];
                objectStack[stackPointer++] = objectStack[7];
                return 0;

            case 60: // push loop counter
                intStack[stackPointer++] = intStack[6];
                return 0;

            case 61: // not equal
                stackPointer -= 2;
                // Pops two; component1 is 1 when they differ, 0 when equal.
                component1 = intStack[stackPointer] == intStack[stackPointer + 1] ? 0 : 1;
                return 0;

            case 62: // increase loop counter
                // Changes the counter in place without touching the stack.
                intStack[6]++;
                return 0;

            case 63: // push 2 rem 2
                intStack[stackPointer++] = 2;
                intStack[stackPointer++] = 2;
                stackPointer--;
                int ai30[] = intStack;
                int i30 = stackPointer;
                // 2 % 2 is 0, so the net effect is a single push of 0.
                ai30[i30 - 1] = ai30[i30 - 1] % ai30[i30];
                return 0;

            case 64: // no operation
                return 0;

            case 65: // rem by 2
                intStack[stackPointer++] = 2;
                stackPointer--;
                int ai27[] = intStack;
                int i27 = stackPointer;

                // A negative top gives -1, e.g. -3 % 2 is -1.
                ai27[i27 - 1] = ai27[i27 - 1] % ai27[i27];

                return 0;

            case 66: // push 69
                intStack[stackPointer++] = 69;
                return 0;

            case 67: // add
                stackPointer--;
                int ai32[] = intStack;
                int i32 = stackPointer;
                // Int addition wraps on overflow without an exception.
                ai32[i32 - 1] = ai32[i32 - 1] + ai32[i32];
                return 0;

            case 68: // duplicate top int
                int ai31[] = intStack;
                // The copy goes into the free slot before stackPointer moves, so the top appears
                // twice.
                ai31[stackPointer] = ai31[stackPointer - 1];
                stackPointer++;
                return 0;

            case 69: // push 128
                intStack[stackPointer++] = 128;
                return 0;

            case 70: // push 79
                intStack[stackPointer++] = 79;
                return 0;

            case 71: // add, duplicate result and push 128
                stackPointer--;
                int ai33[] = intStack;
                int i34 = stackPointer;
                // Example: 40 and 79 become 119, 119, 128, taking the depth from 2 to 3.
                ai33[i34 - 1] = ai33[i34 - 1] + ai33[i34];
                ai33[stackPointer++] = ai33[i34 - 1];
                intStack[stackPointer++] = 128;
                return 0;

            case 72: // push registers 6 and 4
                objectStack[stackPointer++] = objectStack[6];
                objectStack[stackPointer++] = objectStack[4];
                return 0;

            case 73: // push null
                objectStack[stackPointer++] = null;
                return 0;

            case 74: // pop int as result
                stackPointer--;
                // Pops the top int as the result in component1.
                component1 = intStack[stackPointer];
                return 0;

            case 75: // push 59
                intStack[stackPointer++] = 59;
                return 0;

            case 76: // push 28
                intStack[stackPointer++] = 28;
                return 0;

            case 77: // push 36
                intStack[stackPointer++] = 36;
                return 0;

            default:
                // Any opcode outside 1 to 77 changes nothing and comes back as the return value.
                return opcode;
        }
    }
}
