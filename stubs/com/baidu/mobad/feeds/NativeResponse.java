// Stand-in for the Baidu ad SDK's native ad (ad service, not served): a type only; no native ad
// is ever loaded.
package com.baidu.mobad.feeds;

public interface NativeResponse {
}
