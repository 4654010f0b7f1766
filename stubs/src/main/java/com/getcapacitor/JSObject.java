// Stand-in for Capacitor's com.getcapacitor.JSObject (Capacitor's Android library needs androidx,
// not to be had here): a JSONObject whose put returns it and throws no checked exception.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {

    @Override
    public JSObject put(String key, boolean value) {
        return put(key, (Object) value);
    }

    @Override
    public JSObject put(String key, int value) {
        return put(key, (Object) value);
    }

    @Override
    public JSObject put(String key, long value) {
        return put(key, (Object) value);
    }

    @Override
    public JSObject put(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            // Capacitor's JSObject drops this error; this stub throws.
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
