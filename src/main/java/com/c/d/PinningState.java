/*
 * Holds a public shared lock object and a public mutable static int counter, starting at zero.
 */
package com.c.d;

public final class PinningState {

    public static final Object lock = new Object();

    public static int hashCount = 0;
}
