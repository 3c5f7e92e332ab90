// Stand-in for the Pangle ad SDK's feed ad (ad service, not served): a type only; no feed ad is
// ever loaded.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
}
