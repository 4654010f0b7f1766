// Stand-in for Capacitor's com.getcapacitor.annotation.CapacitorPlugin (Capacitor's Android
// library needs androidx, not to be had here).
package com.getcapacitor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plug-in class; the bridge routes a call "name.method" to the plug-in of that name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CapacitorPlugin {
    String name();
}
