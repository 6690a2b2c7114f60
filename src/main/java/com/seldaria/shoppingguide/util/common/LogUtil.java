/*
 * Static wrappers that send a message to android.util.Log under one fixed tag, each at its own
 * level; print and debug both log at debug level.
 */
package com.seldaria.shoppingguide.util.common;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "shoppingguide";

    public static void print(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }
}
