/*
 * Runs one instruction of a small stack machine per call to component1. Each instruction works on
 * five parallel arrays, one each for int, long, float, double and Object, that share a single
 * stack pointer sp, so a given depth holds whichever typed value the last opcode wrote there.
 * Cells 6 to 14 of the same arrays also serve as fixed local variables: the constructors seed
 * cells 6, 7 and 8, and opcodes move values between the stack top and these locals. Results leave
 * through public fields: component2 takes comparison outcomes and popped ints, copy$default takes
 * objects, and copy takes doubles. The caller supplies the opcode sequence and reads the return
 * value, which is 0 after a handled case and the opcode unchanged otherwise.
 */
package com.evraren.mobile.sdk.e;

/**
 * Stack-based interpreter: each opcode passed to {@link #component1(int)} manipulates
 * the typed operand stacks and the fixed local slots stored in them.
 */
public class Interpreter {
    /**
     * Operand for opcode 181, which pushes equals; longOperand, floatOperand, floatValue and
     * longValue are never read or written by component1.
     */
    public long longOperand;
    public float floatOperand;
    /**
     * Double that opcode 181 pushes onto the double lane. Nothing in component1 writes it, so any
     * value it holds comes from outside this class's methods.
     */
    public double equals;
    /**
     * Object that opcode 1 pushes and that opcode 47 leaves as the only stack entry. component1
     * only reads it.
     */
    public Object toString;
    /**
     * Number of cells opcode 2 drops below sp for sequential reading; opcode 31 also pushes it as
     * an int. A value larger than sp drives sp negative, and the next stack access then throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getServerDomain;
    public float floatValue;
    public long longValue;
    /**
     * Receives the object read by opcode 3 or taken from the top by opcode 30. The caller picks it
     * up after component1 returns.
     */
    public Object copy$default;
    /**
     * Receives the double that opcode 180 reads at readIndex.
     */
    public double copy;
    /**
     * Result register. Comparison opcodes 11, 37, 66, 96, 97, 120 and 122 store 1 or 0 here, while
     * opcodes 34, 43 and 108 store a raw int. It keeps its value until the next opcode that writes
     * it.
     */
    public int component2;
    /**
     * Int lane of the stack. Cells 6 to 14 double as int locals. With 15 cells, a push at sp 15
     * throws ArrayIndexOutOfBoundsException.
     */
    private final int[] intStack;
    private final long[] longStack;
    private final float[] floatStack;
    /**
     * Double lane at the same depths as the other lanes. Opcodes 181, 182 and 185 write it, and
     * 180 and 183 read it, so it is independent of the int lane even at the same cell.
     */
    private final double[] doubleStack;
    /**
     * Object lane. Cells 6 to 11 hold object locals. Most pops set the vacated cell to null so the
     * array does not keep the reference alive.
     */
    private final Object[] objectStack;
    /**
     * Index of the next free cell, shared by every lane. A value pushed in one lane at depth d
     * must be read back from the same lane at depth d; the other lanes hold older contents there.
     * Pushing past depth 5 writes the same cells that the locals use.
     */
    private int sp;
    /**
     * Cursor for the sequential reads of opcodes 3, 34 and 180, set by opcode 2. It starts at -1,
     * so any of those opcodes run before opcode 2 indexes -1 and throws
     * ArrayIndexOutOfBoundsException.
     */
    private int readIndex;

    /**
     * Empty machine: sp is 0, readIndex is -1, and every lane starts zeroed or null.
     */
    public Interpreter() {
        this.intStack = new int[15];
        this.longStack = new long[15];
        this.floatStack = new float[15];
        this.doubleStack = new double[15];
        this.objectStack = new Object[15];
        this.sp = 0;
        this.readIndex = -1;
    }

    /**
     * Seeds int local 6, which opcodes 94, 104, 105, 121, 165, 166 and 167 push onto the stack.
     */
    public Interpreter(int value) {
        this.intStack = new int[15];
        this.longStack = new long[15];
        this.floatStack = new float[15];
        this.doubleStack = new double[15];
        this.objectStack = new Object[15];
        this.sp = 0;
        this.readIndex = -1;
        this.intStack[6] = value;
    }

    /**
     * Seeds object local 6, which opcodes such as 10, 13, 55, 152 and 178 push.
     */
    public Interpreter(Object first) {
        this.intStack = new int[15];
        this.longStack = new long[15];
        this.floatStack = new float[15];
        this.doubleStack = new double[15];
        this.objectStack = new Object[15];
        this.sp = 0;
        this.readIndex = -1;
        this.objectStack[6] = first;
    }

    /**
     * Seeds object locals 6 and 7. Local 7 is what opcodes 17, 22 and 218 push.
     */
    public Interpreter(Object first, Object second) {
        this.intStack = new int[15];
        this.longStack = new long[15];
        this.floatStack = new float[15];
        this.doubleStack = new double[15];
        this.objectStack = new Object[15];
        this.sp = 0;
        this.readIndex = -1;
        this.objectStack[6] = first;
        this.objectStack[7] = second;
    }

    /**
     * Seeds object locals 6, 7 and 8. Local 8 is what opcodes 15, 53 and 67 push.
     */
    public Interpreter(Object first, Object second, Object third) {
        this.intStack = new int[15];
        this.longStack = new long[15];
        this.floatStack = new float[15];
        this.doubleStack = new double[15];
        this.objectStack = new Object[15];
        this.sp = 0;
        this.readIndex = -1;
        this.objectStack[6] = first;
        this.objectStack[7] = second;
        this.objectStack[8] = third;
    }

    /**
     * Executes one opcode against the shared stack and locals. Operands are popped with --sp and
     * read at intStack[sp] or objectStack[sp], and binary operations leave their result at sp - 1.
     * Casts to byte[], char[], int[] or Object[] throw ClassCastException when the cell holds
     * another type, and bad indexes throw ArrayIndexOutOfBoundsException. Neither is caught here,
     * so fields changed before the throw stay changed.
     */
    public int component1(int opcode) {
        int index;
        Object value;
        switch(opcode) {
            case 1:
                // Pushes toString.
                this.objectStack[this.sp++] = this.toString;
                break;
            case 2:
                // Drops getServerDomain cells at once and points readIndex at the lowest dropped cell.
                // Opcodes 3, 34 and 180 can then read them in push order. For example, with sp 5
                // and getServerDomain 2, sp becomes 3 and the reads come from cells 3 and then 4.
                this.sp -= this.getServerDomain;
                this.readIndex = this.sp;
                break;
            case 3:
                // Takes the object at the cursor into copy$default, nulls the cell and advances
                // readIndex. Cells at or above the sp from before opcode 2 hold older values, so
                // reading too far returns stale data rather than failing.
                value = this.objectStack[this.readIndex];
                this.objectStack[this.readIndex++] = null;
                this.copy$default = value;
                break;
            // Moves the top object into local 7 and pushes local 6 in its place, so the depth is
            // unchanged. For example, at sp 2 the object in cell 1 goes to local 7 and cell 1 then
            // holds local 6.
            case 4:
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[7] = value;
                ++this.sp;
                this.objectStack[this.sp - 1] = this.objectStack[6];
                break;
            // Replaces the byte[] on top with its length in the int lane, then pushes 1 above it.
            // This leaves a length and a count of 1 for a following shift such as opcode 6 or 21.
            case 5:
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((byte[])value).length;
                ++this.sp;
                this.intStack[this.sp - 1] = 1;
                break;
            // Shifts the int below the top left by the top value, then stores a new char[] of the
            // resulting size in the object lane of that cell. For example, length 3 with shift 1
            // gives a char[6]. A negative size throws NegativeArraySizeException.
            case 6:
                --this.sp;
                this.intStack[this.sp - 1] <<= this.intStack[this.sp];
                this.objectStack[this.sp - 1] = new char[this.intStack[this.sp - 1]];
                break;
            // Moves the top object into local 8 and writes int 0 into the same cell, so the depth
            // is unchanged and the cell now reads as int 0.
            case 7:
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[8] = value;
                ++this.sp;
                this.intStack[this.sp - 1] = 0;
                break;
            case 8:
                // Pops the top int into int local 9. That local is the counter stepped by opcodes
                // 26, 61, 74, 89, 136 and 157, and reset by opcode 141.
                --this.sp;
                this.intStack[9] = this.intStack[this.sp];
                break;
            case 9:
                this.intStack[this.sp++] = this.intStack[9];
                break;
            case 10:
                this.objectStack[this.sp++] = this.objectStack[6];
                break;
            case 11:
                // Pops two ints and sets component2 to 1 when the lower cell is less than the upper
                // one. Both cells stay in the arrays but are now above sp.
                this.sp -= 2;
                this.component2 = this.intStack[this.sp] < this.intStack[1 + this.sp]?1:0;
                break;
            case 12:
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((byte[])value).length;
                break;
            // Pushes object local 6 and int local 9, then pops the index and replaces the array
            // cell with the byte at that index. The byte is sign-extended, so a stored 0xFF reads
            // as -1; opcode 14 can mask it back to the range 0 to 255.
            case 13:
                this.objectStack[this.sp++] = this.objectStack[6];
                this.intStack[this.sp++] = this.intStack[9];
                --this.sp;
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((byte[])value)[this.intStack[this.sp]];
                break;
            // Masks the top int with 255 and pops the result into int local 10. For example, -1
            // becomes 255 and 300 becomes 44.
            case 14:
                this.intStack[this.sp++] = 255;
                --this.sp;
                this.intStack[this.sp - 1] &= this.intStack[this.sp];
                --this.sp;
                this.intStack[10] = this.intStack[this.sp];
                break;
            case 15:
                this.objectStack[this.sp++] = this.objectStack[8];
                break;
            // Pushes int local 9 shifted left by 1, which doubles it. For example, a local 9 of 5
            // leaves 10 on top.
            case 16:
                this.intStack[this.sp++] = this.intStack[9];
                this.intStack[this.sp++] = 1;
                --this.sp;
                this.intStack[this.sp - 1] <<= this.intStack[this.sp];
                break;
            case 17:
                this.objectStack[this.sp++] = this.objectStack[7];
                break;
            // Pushes int local 10 and the count 4, the operands of the unsigned shift that opcode
            // 19 starts with.
            case 18:
                this.intStack[this.sp++] = this.intStack[10];
                this.intStack[this.sp++] = 4;
                break;
            // Five cells are consumed, from the bottom: target char[], target index, lookup
            // char[], value, shift count. The value is unsigned-shifted right by the count and
            // used to index the lookup array, and the char found is written into the target array
            // at the target index. For example, value 0xAB shifted by 4 gives 10, so lookup[10] is
            // stored.
            case 19:
                --this.sp;
                this.intStack[this.sp - 1] >>>= this.intStack[this.sp];
                --this.sp;
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((char[])value)[this.intStack[this.sp]];
                this.sp -= 3;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                ((char[])value)[this.intStack[1 + this.sp]] = (char)this.intStack[this.sp + 2];
                break;
            // Pushes object local 8, int local 9 and 1. Opcode 21 then shifts the index left by 1,
            // leaving the array and twice local 9.
            case 20:
                this.objectStack[this.sp++] = this.objectStack[8];
                this.intStack[this.sp++] = this.intStack[9];
                this.intStack[this.sp++] = 1;
                break;
            case 21:
                --this.sp;
                this.intStack[this.sp - 1] <<= this.intStack[this.sp];
                break;
            // Adds 1 to the top int, then pushes object local 7. For example, a doubled index of 4
            // becomes 5, with local 7 above it.
            case 22:
                this.intStack[this.sp++] = 1;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.objectStack[this.sp++] = this.objectStack[7];
                break;
            case 23:
                this.intStack[this.sp++] = this.intStack[10];
                this.intStack[this.sp++] = 15;
                break;
            case 24:
                --this.sp;
                this.intStack[this.sp - 1] &= this.intStack[this.sp];
                break;
            // Does the same lookup and store as the second half of opcode 19, without the shift.
            // From the bottom the cells are target char[], target index, lookup char[] and lookup
            // index; all four are consumed.
            case 25:
                --this.sp;
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((char[])value)[this.intStack[this.sp]];
                this.sp -= 3;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                ((char[])value)[this.intStack[this.sp + 1]] = (char)this.intStack[this.sp + 2];
                break;
            case 26:
                ++this.intStack[9];
                break;
            case 27:
                this.intStack[this.sp++] = 2;
                break;
            // Computes the remainder of the two top ints into the lower cell, then pops that cell
            // too and nulls its object slot, so two cells leave the stack. A zero divisor throws
            // ArithmeticException after sp has already dropped by one.
            case 28:
                --this.sp;
                this.intStack[this.sp - 1] %= this.intStack[this.sp];
                this.objectStack[--this.sp] = null;
                break;
            // Does nothing; the method still returns 0, so the caller counts it as handled.
            case 29:
                break;
            // Hands the top object to copy$default and nulls its cell without lowering sp, so the
            // slot stays on the stack as null.
            case 30:
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.copy$default = value;
                break;
            case 31:
                this.intStack[this.sp++] = this.getServerDomain;
                break;
            // Adds 97 to the top int and duplicates the sum. For example, 3 leaves 100 with
            // another 100 above it.
            case 32:
                this.intStack[this.sp++] = 97;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                // The left-hand index sp++ is evaluated before the right side, so sp has already
                // advanced when sp - 2 is read. sp - 2 is therefore the old top, and the line
                // duplicates it.
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            case 33:
                this.intStack[this.sp++] = 128;
                break;
            case 34:
                // Copies the int at the cursor into component2 and advances readIndex. Unlike
                // opcode 3, it does not clear the cell.
                index = this.readIndex++;
                this.component2 = this.intStack[index];
                break;
            case 35:
                --this.sp;
                this.intStack[this.sp - 1] %= this.intStack[this.sp];
                break;
            // Reduces the top int modulo 2. Java's remainder keeps the dividend's sign, so -3
            // gives -1, not 1.
            case 36:
                this.intStack[this.sp++] = 2;
                --this.sp;
                this.intStack[this.sp - 1] %= this.intStack[this.sp];
                break;
            case 37:
                --this.sp;
                // Pops the top int and sets component2 to 1 when it is nonzero.
                this.component2 = this.intStack[this.sp] != 0?1:0;
                break;
            case 38:
                this.intStack[this.sp++] = 31;
                break;
            case 39:
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                break;
            // Duplicates the top int, by the same evaluation order as opcode 32, then reduces the
            // copy modulo 128. For example, 300 leaves 300 and 44, and -5 leaves -5 and -5.
            case 40:
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                this.intStack[this.sp++] = 128;
                --this.sp;
                this.intStack[this.sp - 1] %= this.intStack[this.sp];
                break;
            case 41:
                this.objectStack[this.sp++] = null;
                break;
            // Replaces the int[] on top with its length and then pops that cell, leaving the
            // length in the int cell just above sp.
            case 42:
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((int[])value).length;
                --this.sp;
                this.objectStack[this.sp] = null;
                break;
            case 43:
                // Pops the top int into component2.
                index = --this.sp;
                this.component2 = this.intStack[index];
                break;
            case 44:
                this.intStack[this.sp++] = 1;
                break;
            case 45:
                this.intStack[this.sp++] = 0;
                break;
            case 46:
                this.intStack[this.sp++] = 92;
                break;
            case 47:
                // Clears every object cell below sp so that the references can be collected, then
                // restarts the stack with only toString. Int and other cells are not cleared,
                // and locals at 6 and above survive only if sp was at or below 6.
                for(index = this.sp - 1; index >= 0; --index) {
                    this.objectStack[index] = null;
                }

                this.sp = 0;
                this.objectStack[this.sp++] = this.toString;
                break;
            // Duplicates the top int. Because sp++ on the left is evaluated first, sp - 2 on the
            // right reaches the old top.
            case 48:
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            // Pops the top int into int local 7 and pushes 2 in its place, so the depth is
            // unchanged.
            case 49:
                --this.sp;
                this.intStack[7] = this.intStack[this.sp];
                ++this.sp;
                this.intStack[this.sp - 1] = 2;
                break;
            // Divides the lower int by the top one, truncating toward zero. For example, -7 and 2
            // give -3. A zero divisor throws ArithmeticException.
            case 50:
                --this.sp;
                this.intStack[this.sp - 1] /= this.intStack[this.sp];
                break;
            // Allocates a zero-filled byte[] sized by the top int, in the object lane of the same
            // cell, then pops it into local 8. For example, a top of 16 leaves a 16-byte array in
            // local 8 and sp one lower.
            case 51:
                this.objectStack[this.sp - 1] = new byte[this.intStack[this.sp - 1]];
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[8] = value;
                break;
            case 52:
                this.intStack[this.sp++] = this.intStack[7];
                break;
            case 53:
                // Pushes object local 8 and int local 9, an array-and-index pair for a following
                // store or load.
                this.objectStack[this.sp++] = this.objectStack[8];
                this.intStack[this.sp++] = this.intStack[9];
                break;
            // Halves the top int, truncating toward zero. For example, 7 becomes 3 and -7 becomes
            // -3.
            case 54:
                this.intStack[this.sp++] = 2;
                --this.sp;
                this.intStack[this.sp - 1] /= this.intStack[this.sp];
                break;
            case 55:
                this.objectStack[this.sp++] = this.objectStack[6];
                this.intStack[this.sp++] = this.intStack[9];
                break;
            case 56:
                this.intStack[this.sp++] = 16;
                break;
            // Shifts the top int left by 4, which multiplies it by 16. For example, 3 becomes 48.
            case 57:
                this.intStack[this.sp++] = 4;
                --this.sp;
                this.intStack[this.sp - 1] <<= this.intStack[this.sp];
                break;
            case 58:
                this.intStack[this.sp++] = 1;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                break;
            // Narrows the top int to a signed byte. For example, 200 becomes -56 and 256 becomes
            // 0.
            case 59:
                this.intStack[this.sp - 1] = (byte)this.intStack[this.sp - 1];
                break;
            // Byte store. From the bottom the three cells are byte[], index and value; all three
            // are popped, and only the low 8 bits of the value are written.
            case 60:
                this.sp -= 3;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                ((byte[])value)[this.intStack[1 + this.sp]] = (byte)this.intStack[this.sp + 2];
                break;
            case 61:
                this.intStack[9] += 2;
                break;
            case 62:
                this.intStack[this.sp++] = 2;
                this.intStack[this.sp++] = 2;
                break;
            case 63:
                --this.sp;
                this.objectStack[this.sp] = null;
                break;
            case 64:
                this.intStack[this.sp++] = 21;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                break;
            case 65:
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                this.intStack[this.sp++] = 128;
                break;
            case 66:
                --this.sp;
                // Pops the top int and sets component2 to 1 when it is zero.
                this.component2 = this.intStack[this.sp] == 0?1:0;
                break;
            case 67:
                this.objectStack[this.sp++] = this.objectStack[8];
                this.intStack[this.sp++] = this.intStack[9];
                this.intStack[this.sp++] = 5;
                break;
            // Adds the two top ints, then pushes object local 6 and int local 9 above the sum, an
            // array-and-index pair for a following load.
            case 68:
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.objectStack[this.sp++] = this.objectStack[6];
                this.intStack[this.sp++] = this.intStack[9];
                break;
            case 69:
                this.intStack[this.sp++] = 104;
                break;
            // Subtracts 3 from the top int, then pushes object local 6 above it.
            case 70:
                this.intStack[this.sp++] = 3;
                --this.sp;
                this.intStack[this.sp - 1] -= this.intStack[this.sp];
                this.objectStack[this.sp++] = this.objectStack[6];
                break;
            case 71:
                this.intStack[this.sp++] = this.intStack[9];
                this.intStack[this.sp++] = 0;
                break;
            case 72:
                this.intStack[this.sp++] = 105;
                break;
            // Subtracts the top int from the one below, narrows the result to a byte and stores it
            // into the byte[] three cells further down, at the index between them. For example, 10
            // and 20 give -10, which is written as a byte.
            case 73:
                --this.sp;
                this.intStack[this.sp - 1] -= this.intStack[this.sp];
                this.intStack[this.sp - 1] = (byte)this.intStack[this.sp - 1];
                this.sp -= 3;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                ((byte[])value)[this.intStack[1 + this.sp]] = (byte)this.intStack[this.sp + 2];
                break;
            case 74:
                this.intStack[9] += 14;
                break;
            case 75:
                this.intStack[this.sp++] = 27;
                break;
            // Adds the two top ints, duplicates the sum and pushes 128, leaving the sum, the sum
            // and 128.
            case 76:
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                this.intStack[this.sp++] = 128;
                break;
            case 77:
                this.intStack[this.sp++] = 10;
                break;
            case 78:
                this.intStack[this.sp++] = 63;
                break;
            case 79:
                this.intStack[this.sp++] = 43;
                break;
            case 80:
                this.intStack[this.sp++] = 24;
                break;
            // Replaces the top int with a new char[] of that size in the object lane. The int cell
            // still holds the size.
            case 81:
                this.objectStack[this.sp - 1] = new char[this.intStack[this.sp - 1]];
                break;
            case 82:
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[8] = value;
                break;
            // Pushes local 8 and at once replaces it with its char[] length, so the net effect is
            // pushing that length.
            case 83:
                this.objectStack[this.sp++] = this.objectStack[8];
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((char[])value).length;
                break;
            case 84:
                --this.sp;
                this.intStack[this.sp - 1] ^= this.intStack[this.sp];
                break;
            // Char store, like opcode 60 for char[]. From the bottom the cells are array, index
            // and value; only the low 16 bits of the value are kept.
            case 85:
                this.sp -= 3;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                ((char[])value)[this.intStack[1 + this.sp]] = (char)this.intStack[this.sp + 2];
                break;
            // Like opcode 28 with a fixed divisor of 2. The top int is reduced modulo 2 and then
            // popped, with its object slot nulled, so one cell leaves the stack in all.
            case 86:
                this.intStack[this.sp++] = 2;
                --this.sp;
                this.intStack[this.sp - 1] %= this.intStack[this.sp];
                this.objectStack[--this.sp] = null;
                break;
            case 87:
                this.intStack[this.sp++] = 25;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                break;
            case 88:
                this.intStack[this.sp++] = 128;
                --this.sp;
                this.intStack[this.sp - 1] %= this.intStack[this.sp];
                break;
            // Stores a char the same way as opcode 85, then advances int local 9 by 3 in the same
            // step.
            case 89:
                this.sp -= 3;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                ((char[])value)[this.intStack[1 + this.sp]] = (char)this.intStack[this.sp + 2];
                this.intStack[9] += 3;
                break;
            case 90:
                this.intStack[this.sp++] = 115;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            // Allocates a zero-filled char[] sized by the top int, moves it into local 8 and
            // pushes 0 in its place. For example, a top of 4 leaves a char[4] in local 8 and 0 on
            // top.
            case 91:
                this.objectStack[this.sp - 1] = new char[this.intStack[this.sp - 1]];
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[8] = value;
                this.intStack[this.sp++] = 0;
                break;
            case 92:
                this.intStack[this.sp++] = 59;
                break;
            // Adds the two top ints and duplicates the sum.
            case 93:
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            case 94:
                this.intStack[this.sp++] = this.intStack[6];
                break;
            case 95:
                this.intStack[this.sp++] = 48;
                break;
            case 96:
                this.sp -= 2;
                // Pops two ints and sets component2 to 1 when the lower cell is at least the upper
                // one. Opcode 97 tests at most, opcode 122 tests greater than, and opcode 11 tests
                // less than.
                this.component2 = this.intStack[this.sp] >= this.intStack[1 + this.sp]?1:0;
                break;
            case 97:
                this.sp -= 2;
                this.component2 = this.intStack[this.sp] <= this.intStack[1 + this.sp]?1:0;
                break;
            case 98:
                this.intStack[this.sp++] = 57;
                break;
            case 99:
                this.intStack[this.sp++] = 48;
                --this.sp;
                this.intStack[this.sp - 1] -= this.intStack[this.sp];
                break;
            case 100:
                this.intStack[this.sp++] = 65;
                break;
            case 101:
                this.intStack[this.sp++] = 70;
                break;
            case 102:
                --this.sp;
                this.intStack[this.sp - 1] -= this.intStack[this.sp];
                break;
            case 103:
                this.intStack[this.sp++] = 10;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                break;
            case 104:
                this.intStack[this.sp++] = this.intStack[6];
                this.intStack[this.sp++] = 97;
                break;
            case 105:
                this.intStack[this.sp++] = this.intStack[6];
                this.intStack[this.sp++] = 102;
                break;
            case 106:
                this.intStack[this.sp++] = 97;
                break;
            // Subtracts the top int from the one below and adds 10. For example, 70 and 65 give
            // 15.
            case 107:
                --this.sp;
                this.intStack[this.sp - 1] -= this.intStack[this.sp];
                this.intStack[this.sp++] = 10;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                break;
            case 108:
                // Copies the top int into component2 without popping it.
                this.component2 = this.intStack[this.sp - 1];
                break;
            case 109:
                this.intStack[this.sp++] = 87;
                break;
            case 110:
                this.intStack[this.sp++] = 61;
                break;
            case 111:
                this.intStack[this.sp++] = 35;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                break;
            case 112:
                this.intStack[this.sp++] = 5;
                break;
            case 113:
                this.intStack[this.sp++] = 67;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                break;
            case 114:
                this.intStack[this.sp++] = 78;
                break;
            case 115:
                this.intStack[this.sp++] = 73;
                break;
            case 116:
                this.intStack[this.sp++] = 14;
                break;
            case 117:
                this.intStack[this.sp++] = 41;
                break;
            case 118:
                this.intStack[this.sp++] = 3;
                break;
            case 119:
                this.intStack[this.sp++] = 30;
                break;
            case 120:
                --this.sp;
                // Pops the top int and sets component2 to 1 when it is not negative.
                this.component2 = this.intStack[this.sp] >= 0?1:0;
                break;
            case 121:
                this.intStack[this.sp++] = this.intStack[6];
                this.intStack[this.sp++] = 15;
                break;
            case 122:
                this.sp -= 2;
                this.component2 = this.intStack[this.sp] > this.intStack[1 + this.sp]?1:0;
                break;
            case 123:
                this.intStack[this.sp++] = 25;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            case 124:
                this.intStack[this.sp++] = 39;
                break;
            case 125:
                this.intStack[this.sp++] = 51;
                break;
            // Duplicates the top object and pops the copy into local 7. The original stays on the
            // stack, and local 7 refers to the same object.
            case 126:
                this.objectStack[this.sp++] = this.objectStack[this.sp - 2];
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[7] = value;
                break;
            case 127:
                this.objectStack[this.sp++] = this.objectStack[this.sp - 2];
                break;
            // Pops the top object into local 6, replaces the byte[] below it with its length, and
            // pops that length into int local 7, so two cells leave the stack. For example, a
            // 32-byte array under another object puts that object in local 6 and 32 in int local
            // 7.
            case 128:
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[6] = value;
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((byte[])value).length;
                this.intStack[7] = this.intStack[--this.sp];
                break;
            case 129:
                index = --this.sp;
                this.intStack[8] = this.intStack[index];
                break;
            case 130:
                this.intStack[this.sp++] = this.intStack[8];
                break;
            // Pushes int local 9, loads the byte at that index from the byte[] below it, and pops
            // the sign-extended value into int local 10. The array cell is consumed as well.
            case 131:
                this.intStack[this.sp++] = this.intStack[9];
                --this.sp;
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((byte[])value)[this.intStack[this.sp]];
                this.intStack[10] = this.intStack[--this.sp];
                break;
            case 132:
                this.intStack[this.sp++] = this.intStack[10];
                break;
            case 133:
                this.intStack[this.sp++] = 240;
                break;
            // ANDs the two top ints and shifts the result right by 4. For example, 0xAB AND 240
            // gives 0xA0, which becomes 10.
            case 134:
                --this.sp;
                this.intStack[this.sp - 1] &= this.intStack[this.sp];
                this.intStack[this.sp++] = 4;
                --this.sp;
                this.intStack[this.sp - 1] >>= this.intStack[this.sp];
                break;
            case 135:
                this.intStack[this.sp++] = 15;
                --this.sp;
                this.intStack[this.sp - 1] &= this.intStack[this.sp];
                break;
            // Pops and nulls the top object cell, then increments int local 9.
            case 136:
                --this.sp;
                this.objectStack[this.sp] = null;
                ++this.intStack[9];
                break;
            case 137:
                this.intStack[this.sp++] = 39;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            case 138:
                this.intStack[this.sp++] = 0;
                --this.sp;
                this.intStack[this.sp - 1] /= this.intStack[this.sp];
                break;
            case 139:
                this.intStack[this.sp++] = 93;
                break;
            case 140:
                // Pops the top int into int local 7 and pushes it back, so the stack is unchanged
                // and local 7 holds a copy.
                --this.sp;
                this.intStack[7] = this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[7];
                break;
            case 141:
                // Pops the top object into local 8 and resets int local 9 to 0. The pushed 0 is
                // popped straight back, so sp ends one lower.
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[8] = value;
                this.intStack[this.sp++] = 0;
                this.intStack[9] = this.intStack[--this.sp];
                break;
            case 142:
                index = --this.sp;
                this.intStack[10] = this.intStack[index];
                break;
            case 143:
                this.intStack[this.sp++] = this.intStack[9];
                this.intStack[this.sp++] = 1;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                break;
            // Pops the top int into int local 11, then pushes object local 8 and int local 10 as
            // an array-and-index pair.
            case 144:
                --this.sp;
                this.intStack[11] = this.intStack[this.sp];
                this.objectStack[this.sp++] = this.objectStack[8];
                this.intStack[this.sp++] = this.intStack[10];
                break;
            // Shifts the top int left by 4 and pushes int local 11 above it. Followed by opcode
            // 146 this packs two 4-bit values; for example, 10 and 11 give 171.
            case 145:
                this.intStack[this.sp++] = 4;
                --this.sp;
                this.intStack[this.sp - 1] <<= this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[11];
                break;
            case 146:
                --this.sp;
                this.intStack[this.sp - 1] |= this.intStack[this.sp];
                break;
            // Narrows the top int to an unsigned 16-bit value. For example, -1 becomes 65535.
            case 147:
                this.intStack[this.sp - 1] = (char)this.intStack[this.sp - 1];
                break;
            case 148:
                this.intStack[this.sp++] = 49;
                break;
            // Pushes 4 and subtracts 4 from it, leaving a single 0 on top.
            case 149:
                this.intStack[this.sp++] = 4;
                this.intStack[this.sp++] = 4;
                --this.sp;
                this.intStack[this.sp - 1] -= this.intStack[this.sp];
                break;
            case 150:
                this.intStack[this.sp++] = 33;
                break;
            case 151:
                this.intStack[this.sp++] = 9;
                break;
            case 152:
                this.objectStack[this.sp++] = this.objectStack[6];
                this.intStack[this.sp++] = this.intStack[9];
                this.intStack[this.sp++] = 0;
                break;
            case 153:
                --this.sp;
                this.intStack[11] = this.intStack[this.sp];
                break;
            case 154:
                this.objectStack[this.sp++] = this.objectStack[8];
                this.intStack[this.sp++] = this.intStack[10];
                break;
            case 155:
                this.intStack[this.sp++] = 3;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                break;
            case 156:
                this.intStack[this.sp++] = this.intStack[11];
                break;
            case 157:
                this.intStack[9] += 111;
                break;
            case 158:
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[6] = value;
                break;
            // Pops the top object into local 7, then pushes the length of the char[] in local 6.
            // The depth is unchanged.
            case 159:
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[7] = value;
                this.objectStack[this.sp++] = this.objectStack[6];
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((char[])value).length;
                break;
            // Replaces the char[] on top with its element at int local 9, zero-extended into the
            // int lane.
            case 160:
                this.intStack[this.sp++] = this.intStack[9];
                --this.sp;
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((char[])value)[this.intStack[this.sp]];
                break;
            // Pops the top int into int local 10 and pushes object local 7 in its place.
            case 161:
                --this.sp;
                this.intStack[10] = this.intStack[this.sp];
                this.objectStack[this.sp++] = this.objectStack[7];
                break;
            // Pushes 2 twice and reduces the first modulo the second, leaving a single 0 on top.
            case 162:
                this.intStack[this.sp++] = 2;
                this.intStack[this.sp++] = 2;
                --this.sp;
                this.intStack[this.sp - 1] %= this.intStack[this.sp];
                break;
            case 163:
                this.intStack[this.sp++] = 91;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            case 164:
                this.intStack[this.sp++] = 97;
                --this.sp;
                this.intStack[this.sp - 1] -= this.intStack[this.sp];
                break;
            case 165:
                this.intStack[this.sp++] = 65;
                this.intStack[this.sp++] = this.intStack[6];
                break;
            case 166:
                this.intStack[this.sp++] = this.intStack[6];
                this.intStack[this.sp++] = 70;
                break;
            case 167:
                this.intStack[this.sp++] = 48;
                this.intStack[this.sp++] = this.intStack[6];
                break;
            case 168:
                this.intStack[this.sp++] = 73;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                break;
            case 169:
                this.intStack[this.sp++] = 113;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            case 170:
                this.intStack[this.sp++] = 7;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            case 171:
                this.intStack[this.sp++] = 95;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            case 172:
                this.intStack[this.sp++] = 17;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            case 173:
                this.objectStack[this.sp++] = null;
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((int[])value).length;
                --this.sp;
                this.objectStack[this.sp] = null;
                break;
            case 174:
                this.intStack[this.sp++] = 79;
                break;
            case 175:
                this.intStack[this.sp++] = 84;
                break;
            case 176:
                this.intStack[this.sp++] = 50;
                break;
            case 177:
                this.intStack[this.sp++] = 25;
                break;
            case 178:
                this.objectStack[this.sp++] = this.objectStack[6];
                this.intStack[this.sp++] = 0;
                break;
            case 179:
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((char[])value).length;
                break;
            // Copies the double at the cursor into copy and advances readIndex. It reads the
            // double lane, so only values written by opcodes 181, 182 or 185 show up here.
            case 180:
                index = this.readIndex++;
                this.copy = this.doubleStack[index];
                break;
            case 181:
                this.doubleStack[this.sp++] = this.equals;
                break;
            // Pops the top int into int local 7, then widens the int below it to a double in the
            // same cell. For example, 5 becomes 5.0.
            case 182:
                --this.sp;
                this.intStack[7] = this.intStack[this.sp];
                this.doubleStack[this.sp - 1] = this.intStack[this.sp - 1];
                break;
            // Converts the top double to an int, truncating toward zero and saturating. For
            // example, 2.9 gives 2, NaN gives 0, and values beyond the int range clamp to
            // Integer.MIN_VALUE or Integer.MAX_VALUE.
            case 183:
                this.intStack[this.sp - 1] = (int)this.doubleStack[this.sp - 1];
                break;
            // Pops the top int into int local 8 and pushes int local 7 in its place.
            case 184:
                --this.sp;
                this.intStack[8] = this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[7];
                break;
            case 185:
                this.doubleStack[this.sp - 1] = this.intStack[this.sp - 1];
                break;
            case 186:
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[10] = value;
                break;
            case 187:
                this.intStack[this.sp++] = this.intStack[9];
                this.intStack[this.sp++] = this.intStack[8];
                break;
            // Pops the top object into local 11 and pushes int 0 in its place, so the depth is
            // unchanged.
            case 188:
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[11] = value;
                this.intStack[this.sp++] = 0;
                break;
            case 189:
                index = --this.sp;
                this.intStack[12] = this.intStack[index];
                break;
            case 190:
                index = --this.sp;
                this.intStack[13] = this.intStack[index];
                break;
            case 191:
                this.intStack[this.sp++] = this.intStack[13];
                this.intStack[this.sp++] = this.intStack[8];
                break;
            // Pushes 0 and pops it straight into int local 14, resetting that local without
            // changing sp.
            case 192:
                this.intStack[this.sp++] = 0;
                --this.sp;
                this.intStack[14] = this.intStack[this.sp];
                break;
            case 193:
                this.intStack[this.sp++] = this.intStack[14];
                break;
            case 194:
                // Pushes the Object[] from local 11 and replaces it with its element at int local
                // 13, so one object is pushed in all. A primitive array in local 11 throws
                // ClassCastException.
                this.intStack[this.sp++] = this.intStack[12];
                this.intStack[this.sp++] = this.intStack[7];
                break;
            case 195:
                this.objectStack[this.sp++] = this.objectStack[11];
                this.intStack[this.sp++] = this.intStack[13];
                --this.sp;
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.objectStack[-1 + this.sp] = ((Object[])value)[this.intStack[this.sp]];
                break;
            case 196:
                this.intStack[this.sp++] = this.intStack[14];
                this.objectStack[this.sp++] = this.objectStack[6];
                break;
            // Replaces the char[] on top with its element at int local 12, zero-extended.
            case 197:
                this.intStack[this.sp++] = this.intStack[12];
                --this.sp;
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((char[])value)[this.intStack[this.sp]];
                break;
            // Advances int locals 12 and 14 together, keeping the gap between them constant.
            case 198:
                ++this.intStack[12];
                ++this.intStack[14];
                break;
            case 199:
                ++this.intStack[13];
                break;
            case 200:
                this.intStack[this.sp++] = this.intStack[13];
                break;
            case 201:
                index = --this.sp;
                this.intStack[14] = this.intStack[index];
                break;
            case 202:
                this.intStack[this.sp++] = this.intStack[14];
                this.intStack[this.sp++] = this.intStack[8];
                break;
            // Pushes object locals 10 and 11 and int local 14. The top two form the
            // Object[]-and-index pair that opcode 204 consumes, with local 10 left below.
            case 203:
                this.objectStack[this.sp++] = this.objectStack[10];
                this.objectStack[this.sp++] = this.objectStack[11];
                this.intStack[this.sp++] = this.intStack[14];
                break;
            // Pops an index, replaces the Object[] below it with its element at that index, and
            // pushes int local 13 above it. For example, with int local 14 at 2 after opcode 203,
            // the cell receives element 2 of local 11.
            case 204:
                --this.sp;
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.objectStack[-1 + this.sp] = ((Object[])value)[this.intStack[this.sp]];
                this.intStack[this.sp++] = this.intStack[13];
                break;
            case 205:
                --this.sp;
                value = this.objectStack[this.sp - 1];
                this.objectStack[this.sp - 1] = null;
                this.intStack[this.sp - 1] = ((char[])value)[this.intStack[this.sp]];
                break;
            case 206:
                ++this.intStack[14];
                break;
            case 207:
                this.objectStack[this.sp++] = this.objectStack[10];
                break;
            case 208:
                this.intStack[this.sp++] = 7;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                break;
            case 209:
                this.intStack[this.sp++] = 4;
                break;
            // Like opcode 86 with divisor 4. The top int is reduced modulo 4 and then popped, with
            // its object slot nulled.
            case 210:
                this.intStack[this.sp++] = 4;
                --this.sp;
                this.intStack[this.sp - 1] %= this.intStack[this.sp];
                this.objectStack[--this.sp] = null;
                break;
            case 211:
                this.intStack[this.sp++] = 57;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            case 212:
                this.intStack[this.sp++] = 11;
                break;
            // Pushes object local 11 and int local 14, an Object[]-and-index pair.
            case 213:
                this.objectStack[this.sp++] = this.objectStack[11];
                this.intStack[this.sp++] = this.intStack[14];
                break;
            case 214:
                this.intStack[14] += 54;
                break;
            case 215:
                this.intStack[this.sp++] = 93;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            case 216:
                this.intStack[this.sp++] = 31;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            case 217:
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[7] = value;
                this.intStack[this.sp++] = 0;
                break;
            case 218:
                this.objectStack[this.sp++] = this.objectStack[7];
                this.intStack[this.sp++] = 16;
                break;
            case 219:
                this.intStack[this.sp++] = 20;
                break;
            // Pops the top object into object local 9. That cell is separate from int local 9, so
            // the counter stepped by opcode 26 is unaffected.
            case 220:
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[9] = value;
                break;
            case 221:
                this.intStack[this.sp++] = 20;
                this.intStack[this.sp++] = 23;
                break;
            // Pops the top object into local 10, then pushes object local 7 and 23.
            case 222:
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[10] = value;
                this.objectStack[this.sp++] = this.objectStack[7];
                this.intStack[this.sp++] = 23;
                break;
            case 223:
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[7] = value;
                break;
            case 224:
                this.objectStack[this.sp++] = this.objectStack[9];
                break;
            case 225:
                this.intStack[this.sp++] = 94;
                break;
            // Duplicates the top object into local 7, as opcode 126 does, then pushes int 6 above
            // the original.
            case 226:
                this.objectStack[this.sp++] = this.objectStack[this.sp - 2];
                --this.sp;
                value = this.objectStack[this.sp];
                this.objectStack[this.sp] = null;
                this.objectStack[7] = value;
                this.intStack[this.sp++] = 6;
                break;
            case 227:
                this.intStack[this.sp++] = 15;
                break;
            case 228:
                this.intStack[this.sp++] = 6;
                break;
            case 229:
                this.intStack[this.sp++] = 21;
                break;
            case 230:
                this.intStack[this.sp++] = 77;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                this.intStack[this.sp++] = this.intStack[this.sp - 2];
                break;
            // Pushes a null object and then int 1 in the next cell.
            case 231:
                this.objectStack[this.sp++] = null;
                this.intStack[this.sp++] = 1;
                break;
            case 232:
                this.intStack[this.sp++] = 15;
                this.intStack[this.sp++] = 21;
                break;
            case 233:
                this.intStack[this.sp++] = 15;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                break;
            case 234:
                this.intStack[this.sp++] = 89;
                --this.sp;
                this.intStack[this.sp - 1] += this.intStack[this.sp];
                break;
            default:
                // Unknown opcodes are handed back to the caller
                return opcode;
        }

        // Every matched case ends here. A return of 0 therefore cannot tell a handled opcode from
        // opcode 0, which has no case and returns itself, that is 0, from the default branch.
        return 0;
    }
}
