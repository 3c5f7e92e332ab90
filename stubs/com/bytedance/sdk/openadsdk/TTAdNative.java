// Stand-in for the Pangle ad SDK's ad loader (ad service, not served): no ad is fetched. A load
// reports an empty ad on the main thread (loaded), or onError when the slot has no code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            if (slot.codeId == null || slot.codeId.isEmpty()) {
                listener.onError(-1, "no code id");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        MAIN.post(() -> {
            if (slot.codeId == null || slot.codeId.isEmpty()) {
                listener.onError(-1, "no code id");
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }
}
