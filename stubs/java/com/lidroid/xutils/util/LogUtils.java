/*
 * Stand-in for xUtils 2 (not served by any registry): debug logging that can be switched off.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static boolean allowD = true;

    public static void d(String content) {
        if (allowD) {
            Log.d(tag(), content);
        }
    }

    private static String tag() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        String name = trace.length > 4 ? trace[4].getClassName() : "LogUtils";
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
