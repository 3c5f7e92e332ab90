package com.valmevik.ntadsdk.utils;

import android.os.Build;

/**
 * Platform checks of the ad SDK.
 */
public final class SDKUtil {
    private SDKUtil() {
    }

    /** True from Android 6.0 (API 23) on, where dangerous permissions are asked for at run time. */
    public static boolean isAfter23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
