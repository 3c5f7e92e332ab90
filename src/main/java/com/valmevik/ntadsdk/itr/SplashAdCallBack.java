package com.valmevik.ntadsdk.itr;

/**
 * What a splash ad reports: shown (success), each countdown tick, a click (true when the app handled
 * it), and its end — dismissed, or an error when there is no ad to show.
 */
public interface SplashAdCallBack {
    boolean onAdClicked(String title, String url, boolean isOpenUrl, boolean isInnerApp);

    void onAdDismissed();

    void onAdError(String errorMsg);

    void onAdSuccess();

    void onAdTick(long millisUntilFinished);
}
