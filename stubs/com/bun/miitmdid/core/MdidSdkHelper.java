// Stand-in for the MSA OAID SDK (vendor SDK with native code, not served). This machine has no
// device-identifier service, so InitSdk reports "not supported" to the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** Result code: the device offers no identifier service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
