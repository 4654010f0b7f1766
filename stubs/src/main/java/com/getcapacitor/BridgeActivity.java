// Stand-in for Capacitor's com.getcapacitor.BridgeActivity (Capacitor's Android library needs
// androidx, not to be had here). There is no web view: calls come from call(), as the web app's
// would through the bridge.
package com.getcapacitor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Activity hosting the plug-ins that assets/capacitor.plugins.json lists (a JSON array of
 * {"pkg", "classpath"}): it creates each on create and calls its load(), hands on pauses and new
 * intents, and dispatches calls to their methods.
 */
public class BridgeActivity extends Activity {

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getAssets().open("capacitor.plugins.json")) {
            JSONArray list = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                Class<?> pluginClass = Class.forName(list.getJSONObject(i).getString("classpath"));
                Plugin plugin = (Plugin) pluginClass.getConstructor().newInstance();
                plugin.setActivity(this);
                plugins.put(pluginClass.getAnnotation(CapacitorPlugin.class).name(), plugin);
                plugin.load();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the plug-ins of capacitor.plugins.json", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (Plugin plugin : plugins.values()) {
            plugin.handleOnPause();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (Plugin plugin : plugins.values()) {
            plugin.handleOnNewIntent(intent);
        }
    }

    /**
     * Calls "Plugin.method" with {@code data} on this thread: the plug-in's public
     * {@link PluginMethod} taking a PluginCall. A throw from the method rejects the call with its
     * message; the returned call holds what the plug-in resolved or rejected, now or later.
     */
    public PluginCall call(String pluginMethod, JSObject data) {
        String[] names = pluginMethod.split("\\.", 2);
        Plugin plugin = plugins.get(names[0]);
        PluginCall call = new PluginCall(data);
        try {
            Method method = plugin.getClass().getMethod(names[1], PluginCall.class);
            if (!method.isAnnotationPresent(PluginMethod.class)) {
                throw new NoSuchMethodException(pluginMethod + " is not a @PluginMethod");
            }
            // Runs on the calling thread in this stub; Capacitor's bridge runs plugin methods on
            // its own background thread.
            method.invoke(plugin, call);
        } catch (InvocationTargetException e) {
            call.reject(e.getCause().getMessage());
        } catch (ReflectiveOperationException e) {
            call.reject("No method " + pluginMethod);
        }
        return call;
    }
}
