/*
 * Activity that takes all of its behavior from Capacitor's BridgeActivity and adds nothing of its
 * own.
 */
package com.fenvifen.abbinger;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
