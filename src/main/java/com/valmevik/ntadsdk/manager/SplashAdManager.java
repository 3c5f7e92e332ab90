package com.valmevik.ntadsdk.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.view.NTSkipView;

/**
 * Loads the ad network's splash ad for a position id into the container and reports it to the
 * callback; the skip button ends it early. With no ad (or no container) the callback hears an error.
 */
public class SplashAdManager {
    private static final int LOAD_TIMEOUT_MS = 3000;

    /**
     * @param timeout what the caller allows the whole splash (the app's launch screen passes the
     *                height of its logo strip under the ad here; the load itself waits 3 s at most)
     */
    public void showSplashAd(String posId, Activity activity, final ViewGroup container, final NTSkipView skipView,
                             int timeout, final SplashAdCallBack callBack) {
        if (activity == null || container == null) {
            callBack.onAdError("no ad container");
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(posId).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                callBack.onAdError(message);
            }

            @Override
            public void onTimeout() {
                callBack.onAdError("splash ad timed out");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                final boolean[] ended = {false};
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        callBack.onAdClicked("", "", false, false);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        callBack.onAdSuccess();
                    }

                    @Override
                    public void onAdSkip() {
                        end();
                    }

                    @Override
                    public void onAdTimeOver() {
                        end();
                    }

                    private void end() {
                        if (!ended[0]) {
                            ended[0] = true;
                            callBack.onAdDismissed();
                        }
                    }
                });
                if (skipView != null) {
                    skipView.setVisibility(View.VISIBLE);
                    skipView.setOnClickListener(v -> {
                        if (!ended[0]) {
                            ended[0] = true;
                            callBack.onAdDismissed();
                        }
                    });
                }
                container.removeAllViews();
                container.addView(ad.getSplashView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, LOAD_TIMEOUT_MS);
    }
}
