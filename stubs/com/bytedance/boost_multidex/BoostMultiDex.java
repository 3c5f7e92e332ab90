// Stand-in for ByteDance BoostMultiDex (not served here): a no-op, since the JVM needs no multidex loading.
package com.bytedance.boost_multidex;

import android.content.Context;

public class BoostMultiDex {
    public static void install(Context context) {
    }
}
