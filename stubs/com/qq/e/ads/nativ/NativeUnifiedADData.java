// Stand-in for the GDT (Tencent) ad SDK's native ad data (ad service, not served): a type only;
// no native ad is ever loaded.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
}
