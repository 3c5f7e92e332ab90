package cn.nt.lib.analytics.device;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id of the analytics SDK: the app's client id (IMEI, or an id it keeps), else the
 * system's ANDROID_ID, "" when there is none.
 */
public final class DeviceUtil2 {
    private DeviceUtil2() {
    }

    public static String getDeviceId(Context context) {
        try {
            String clientId = alvivio.wsxedc.tyuiop.rtyuio.ClientIdUtils.INSTANCE.getClientId(context);
            if (!clientId.isEmpty()) return clientId;
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
