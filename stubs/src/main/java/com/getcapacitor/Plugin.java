// Stand-in for Capacitor's com.getcapacitor.Plugin (Capacitor's Android library needs androidx,
// not to be had here): the base of a plug-in that a BridgeActivity loads. Only the members this
// project calls.
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Plugin {

    private Activity activity;

    /**
     * Called by the bridge right after it creates the plug-in.
     */
    void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called once when the bridge has loaded the plug-in.
     */
    public void load() {}

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * The app's package name.
     */
    public String getAppId() {
        return activity.getPackageName();
    }

    /**
     * Called when the host activity pauses.
     */
    protected void handleOnPause() {}

    /**
     * Called with each new intent the host activity receives.
     */
    protected void handleOnNewIntent(Intent intent) {}
}
