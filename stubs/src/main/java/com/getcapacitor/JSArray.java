// Stand-in for Capacitor's com.getcapacitor.JSArray (Capacitor's Android library needs androidx,
// not to be had here).
package com.getcapacitor;

import org.json.JSONArray;

public class JSArray extends JSONArray {}
