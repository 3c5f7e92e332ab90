// Stand-in for the Pangle ad SDK's entry point (ad service, not served): init keeps nothing and
// every ad it loads shows nothing, see TTAdNative.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, String appId) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
