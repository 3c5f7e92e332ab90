/*
 * Receives the OAID SDK's result and stores it in PrefsStore. The support flag is set to 0 when
 * the device is unsupported or no supplier is given; otherwise it is set to 1 and the OAID string
 * is stored. SessionTracker reads these values to decide whether events wait in the cache or are
 * sent.
 */
package cn.nt.lib.analytics;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class OaidListener implements IIdentifierListener {

    @Override
    public void OnSupport(boolean isSupported, IdSupplier idSupplier) {
        if (!isSupported || idSupplier == null) {
            Logger.log("该设备不支持获取oaid");
            PrefsStore.getInstance().editor.putInt("NT_ANALYTICS_DEVICE_SUPPORT_OAID", 0);
            PrefsStore.getInstance().editor.commit();
            return;
        }
        Logger.log(isSupported + " == " + idSupplier.getOAID());
        PrefsStore.getInstance().editor.putInt("NT_ANALYTICS_DEVICE_SUPPORT_OAID", 1);
        PrefsStore.getInstance().editor.commit();
        PrefsStore.getInstance().editor.putString("NT_ANALYTICS_DEVICE_OAID", idSupplier.getOAID());
        PrefsStore.getInstance().editor.commit();
    }
}
