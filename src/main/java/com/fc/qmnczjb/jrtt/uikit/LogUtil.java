/*
 * Writes info and error messages to Logcat under the single tag jrtt.
 */
package com.fc.qmnczjb.jrtt.uikit;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "jrtt";

    public static void I(String msg) {
        Log.i(TAG, msg);
    }

    public static void E(String msg) {
        Log.e(TAG, msg);
    }
}
