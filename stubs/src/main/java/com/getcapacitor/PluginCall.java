// Stand-in for Capacitor's com.getcapacitor.PluginCall (Capacitor's Android library needs
// androidx, not to be had here): one call from the web app, which keeps what the plug-in
// resolved or rejected so the caller can read it.
package com.getcapacitor;

public class PluginCall {

    private final JSObject data;
    private volatile JSObject result;
    private volatile String errorMessage;

    public PluginCall(JSObject data) {
        this.data = data;
    }

    /**
     * The string under {@code name} in the call's data, or null.
     */
    public String getString(String name) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : null;
    }

    /**
     * The integer under {@code name} in the call's data, or null.
     */
    public Integer getInt(String name) {
        Object value = data.opt(name);
        return value instanceof Integer ? (Integer) value : null;
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void resolve(JSObject data) {
        result = data;
    }

    public void reject(String msg) {
        errorMessage = msg;
    }

    /**
     * What the plug-in resolved the call with, or null.
     */
    public JSObject getResult() {
        return result;
    }

    /**
     * The message the plug-in rejected the call with, or null.
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
