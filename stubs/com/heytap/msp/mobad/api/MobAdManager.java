// Stand-in for the heytap (OPPO) ad SDK's manager (ad service, not served): nothing is started,
// so exit has nothing to release.
package com.heytap.msp.mobad.api;

import android.content.Context;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void exit(Context context) {
    }
}
