package cn.nt.lib.analytics;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;

import okhttp3.Headers;

/**
 * Shared helpers of the analytics SDK: the application context, JSON, request headers and new
 * event records filled with the device's identifiers.
 */
public final class SdkUtil {
    public static Context context;
    private static final Gson GSON = new Gson();

    private SdkUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Returns null when the text is not JSON of the given type. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /** Extra headers of the report requests; the reports need none besides the JSON body. */
    public static Headers getHeaders() {
        return null;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static EventRecord createEvent(String behavior, long timeBefore, long timeHappen) {
        PrefsStore store = PrefsStore.getInstance();
        EventRecord record = new EventRecord();
        record.setAppid(store.getAppId());
        record.setBehavior(behavior);
        record.setTimeBefore(String.valueOf(timeBefore));
        record.setTimeHappen(String.valueOf(timeHappen));
        record.setUid(store.getDeviceId());
        record.setAndroidId(store.getAndroidId());
        record.setImei(store.getRealImei());
        record.setOaid(store.getOaid());
        record.setUa(store.getUserAgent());
        record.setDevice(getDeviceModel());
        record.setSystem("android");
        record.setSystemVersion(Build.VERSION.RELEASE);
        try {
            record.setAppVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            record.setAppVersion("");
        }
        return record;
    }
}
