/*
 * Logs the given string at info level under the tag Echo and returns it unchanged.
 */
package com.fenvifen.iloq;

import android.util.Log;

public class Iloq {



    public String echo(String value) {
        Log.i("Echo", value);
        return value;
    }
}
