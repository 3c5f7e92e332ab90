/*
 * Writes debug and error logs under one tag, but only while enabled is true. enabled starts false,
 * so logging stays off until it is set.
 */
package cn.nt.lib.analytics;

import android.util.Log;

/**
 * 日志帮助类
 */

public class Logger {
    private static final String TAG = "NTAnalytics";

    public static boolean enabled;

    @SuppressWarnings("WeakerAccess")
    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void logError(String message, Throwable e) {
        if (enabled) {
            Log.e(TAG, message, e);
        }
    }
}
