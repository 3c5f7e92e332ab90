// Stand-in for the Pangle ad SDK's express ad (ad service, not served): a type only; no express
// ad is ever loaded.
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
}
