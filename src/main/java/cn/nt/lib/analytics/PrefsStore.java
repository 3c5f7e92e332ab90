/*
 * Wraps the NT_ANALYTICS shared preferences file, giving typed reads of stored identifiers, cached
 * logs and credentials, plus a few writers. One editor is kept and shared with other classes. Each
 * write here is followed by a synchronous commit, so values are on disk when the call returns.
 */
package cn.nt.lib.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public static PrefsStore instance;

    public SharedPreferences prefs;
    /**
     * Single editor shared by all writers; callers outside this class put values on it and commit
     * themselves.
     */
    public SharedPreferences.Editor editor;

    /**
     * Needs a non-null context. getInstance passes SdkUtil.context, so that must be set before the
     * first call.
     */
    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("NT_ANALYTICS", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsStore getInstance() {
        if (null == instance) {
            synchronized (PrefsStore.class) {
                if (null == instance) {
                    instance = new PrefsStore(SdkUtil.context);
                }
            }
        }
        return instance;
    }

    /**
     * Holds the JSON of the cached EventBatch; saving "" empties the cache.
     */
    public void saveLog(String log) {
        editor.putString("NT_ANALYTICS_LOG", log);
        editor.commit();
    }

    public void saveSlsLog(String log) {
        editor.putString("NT_ANALYTICS_SLS_LOG", log);
        editor.commit();
    }

    public void saveUserAgent(String userAgent) {
        editor.putString("NT_ANALYTICS_DEVICE_UA", userAgent);
        editor.commit();
    }


    public String getAppId() {
        return prefs.getString("NT_ANALYTICS_APPID", "");
    }

    public String getDeviceId() {
        return prefs.getString("NT_ANALYTICS_DEVICE_ID", "");
    }

    public String getLog() {
        return prefs.getString("NT_ANALYTICS_LOG", "");
    }

    public String getOaid() {
        return prefs.getString("NT_ANALYTICS_DEVICE_OAID", "");
    }

    public String getRealImei() {
        return prefs.getString("NT_ANALYTICS_REAL_IMEI", "");
    }

    public String getSecurityToken() {
        return prefs.getString("NT_ANALYTICS_securityToken", "");
    }

    public String getSlsLog() {
        return prefs.getString("NT_ANALYTICS_SLS_LOG", "");
    }

    /**
     * -1 means OAID support is not yet known, 0 means unsupported and 1 means supported, as
     * OaidListener writes them.
     */
    public int getSupportOaid() {
        return prefs.getInt("NT_ANALYTICS_DEVICE_SUPPORT_OAID", -1);
    }

    public String getUserAgent() {
        return prefs.getString("NT_ANALYTICS_DEVICE_UA", "");
    }

    public String getAccessKeyId() {
        return prefs.getString("NT_ANALYTICS_accessKeyId", "");
    }

    public String getAccessKeySecret() {
        return prefs.getString("NT_ANALYTICS_accessKeySecret", "");
    }

    public String getAndroidId() {
        return prefs.getString("NT_ANALYTICS_ANDROID_ID", "");
    }
}
