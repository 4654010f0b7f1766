// Stand-in for Capacitor's com.getcapacitor.PluginMethod (Capacitor's Android library needs
// androidx, not to be had here).
package com.getcapacitor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plug-in method the web app may call; the bridge calls it with the PluginCall.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PluginMethod {}
