/*
 * Wraps android.util.Log behind one switch, isEnable, that drops every message when false.
 * Overloads without a tag log under the fixed tag "LogUtils".
 */
package com.lanlevio.people.movement.utils;

import android.util.Log;

public class LogUtils {

    private static String TAG = "LogUtils";
    /**
     * Nothing in this class changes this switch, so logging stays on.
     */
    private static boolean isEnable = true;

    public static void verbose(String tag, String msg) {
        if (isEnable)
            Log.v(tag, msg);
    }

    public static void verbose(String msg) {
        if (isEnable)
            Log.v(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (isEnable)
            Log.d(tag, msg);
    }

    public static void debug(String msg) {
        if (isEnable)
            Log.d(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (isEnable)
            Log.i(tag, msg);
    }

    public static void info(String msg) {
        if (isEnable)
            Log.i(TAG, msg);
    }

    /**
     * Passing the exception lets Log.e record its stack trace along with the message.
     */
    public static void error(String tag, String msg, Exception e) {
        if (isEnable)
            Log.e(tag, msg, e);
    }

    public static void error(String tag, String msg) {
        if (isEnable)
            Log.e(tag, msg);
    }

    public static void error(String msg) {
        if (isEnable)
            Log.e(TAG, msg);
    }
}
