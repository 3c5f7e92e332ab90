/*
 * Builds and sends ad and lock-screen analytics reports to a fixed HTTP backend. Each report
 * method puts request-time fields into a map: the time in seconds, the platform, the app version
 * and key, the new-user flag, device identifiers and the channel. It adds fields for that event,
 * serializes the map to JSON with fastjson, passes the JSON through AesUtils.encrypt and posts the
 * result as the one form field "code". The post runs inside a Runnable given to ThreadManager, and
 * the callbacks ignore both the response and any error.
 */
package com.valmevik.ntadsdk.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.utils.AesUtils;
import com.valmevik.ntadsdk.utils.DeviceUtil;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;
import com.valmevik.ntadsdk.utils.ThreadManager;

import java.util.HashMap;
import java.util.Map;

import vendor.net.http.model.RequestParams;

/**
 * Stateless holder of static report methods; the only members besides the methods are the
 * lock-screen action names.
 */
public class ReportUtils {

    /**
     * These four constants are the values meant for the action argument of reportLockScreenAction,
     * which sends them unchanged as the "type" field.
     */
    public static final String ACTION_LOCKSCREEN_SUCCESS = "LockScreenSuccess";
    public static final String ACTION_LOCKSCREEN_UNLOCK = "LockScreenUnlock";
    public static final String ACTION_LOCKSCREEN_CLOSE = "LockScreenClose";
    public static final String ACTION_LOCKSCREEN_SETTING = "LockScreenSetting";

    /**
     * Reports a successful ad event to the addAdsuccess endpoint, tagged with the ad network, ad
     * id and ad type that the caller passes in; the same field set is built again in
     * reportAdShown, reportAdClick and reportAdVideoComplete.
     */
    public static void reportAdSuccess(String adSource, String adId, String adType) {
        try {
            // Whole seconds since the epoch, truncated by integer division, so 1700000000999 ms
            // becomes 1700000000.
            Long time = System.currentTimeMillis() / 1000;
            Map<String, Object> map = new HashMap<>();
            map.put("time", time);
            map.put("system", "android");
            // An empty or null runtime version falls back to the value stored in shared
            // preferences under "nt_ad_appVersion", so a report still carries a version when
            // NTAdManager has none in memory.
            if (TextUtils.isEmpty(NTAdManager.getAppVersion())) {
                map.put("version", SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).getKV("nt_ad_appVersion"));
            } else {
                map.put("version", NTAdManager.getAppVersion());
            }
            map.put("sdk_version", "2.5.6");
            map.put("adid", adId);
            map.put("adtype", adType);
            // Same fallback for the app key, using the stored "nt_ad_appId" when
            // NTAdManager.getAppId() is empty.
            if (TextUtils.isEmpty(NTAdManager.getAppId())) {
                map.put("appkey", SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).getKV("nt_ad_appId"));
            } else {
                map.put("appkey", NTAdManager.getAppId());
            }
            // The boolean from DeviceUtil.isNewUser, checked against the current time, is sent as
            // 1 or 0, not true or false.
            map.put("is_new_fix", DeviceUtil.isNewUser(NTAdSDK.getAppContext(), System.currentTimeMillis()) ? 1 : 0);
            // The "is_new" field is always sent as the constant 0; the computed flag goes only in
            // "is_new_fix".
            map.put("is_new", 0);
            map.put("imei", DeviceUtil.getAnalyticsImei(NTAdSDK.getAppContext()));
            map.put("device_token", DeviceUtil.getIDFA(NTAdSDK.getAppContext()));
            map.put("channel", NTAdManager.getAppChannel());
            map.put("adsource", adSource);

            // The map is a HashMap, so the key order in the JSON is not fixed; the server has to
            // read fields by name.
            String jsonString = JSON.toJSONString(map);


            final RequestParams data = new RequestParams();
            // Only the encrypted form of the JSON leaves the device, under the single parameter
            // name "code".
            data.put("code", AesUtils.encrypt(jsonString));

            // The map is built and encrypted on the calling thread. Only the post is deferred to
            // the Runnable, which captures the final data object.
            ThreadManager.getInstance().excute(new Runnable() {
                @Override
                public void run() {
                    // Both callback bodies are empty, so a failed or rejected report is neither
                    // retried nor reported to the caller.
                    HttpUtils.syncPostRequest("http://ads.example/api/Adlist/addAdsuccess", data, 5000, new ResponseCallBack() {
                        @Override
                        public void onSucess(String content) {

                        }

                        @Override
                        public void onError(String code) {

                        }
                    });
                }
            });

        } catch (Exception e) {
            // Any exception raised while building, serializing, encrypting or handing off the
            // report is printed and swallowed, so reporting never throws into ad code.
            e.printStackTrace();
        }
    }

    /**
     * Same payload as reportAdSuccess; only the target endpoint differs (addAdattach), and this
     * one is used for the shown event.
     */
    public static void reportAdShown(String adSource, String adId, String adType) {
        try {
            Long time = System.currentTimeMillis() / 1000;
            Map<String, Object> map = new HashMap<>();
            map.put("time", time);
            map.put("system", "android");
            if (TextUtils.isEmpty(NTAdManager.getAppVersion())) {
                map.put("version", SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).getKV("nt_ad_appVersion"));

            } else {
                map.put("version", NTAdManager.getAppVersion());
            }
            map.put("sdk_version", "2.5.6");
            map.put("adid", adId);
            map.put("adtype", adType);
            if (TextUtils.isEmpty(NTAdManager.getAppId())) {
                map.put("appkey", SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).getKV("nt_ad_appId"));
            } else {
                map.put("appkey", NTAdManager.getAppId());
            }
            map.put("is_new_fix", DeviceUtil.isNewUser(NTAdSDK.getAppContext(), System.currentTimeMillis()) ? 1 : 0);
            map.put("is_new", 0);
            map.put("imei", DeviceUtil.getAnalyticsImei(NTAdSDK.getAppContext()));
            map.put("device_token", DeviceUtil.getIDFA(NTAdSDK.getAppContext()));
            map.put("channel", NTAdManager.getAppChannel());
            map.put("adsource", adSource);

            String jsonString = JSON.toJSONString(map);

            // Not declared final but never reassigned, so the anonymous Runnable below can still
            // capture it.
            RequestParams data = new RequestParams();
            data.put("code", AesUtils.encrypt(jsonString));

            ThreadManager.getInstance().excute(new Runnable() {
                @Override
                public void run() {
                    HttpUtils.syncPostRequest("http://ads.example/api/Adlist/addAdattach", data, 5000, new ResponseCallBack() {
                        @Override
                        public void onSucess(String content) {


                        }

                        @Override
                        public void onError(String code) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure report: the common ad fields plus the caller's error code and description as
     * "errorcode" and "errordes", posted to addAderror.
     */
    public static void reportAdFailed(String adSource, String adId, String adType, String error, String errorDesc) {
        try {
            Long time = System.currentTimeMillis() / 1000;
            Map<String, Object> map = new HashMap<>();
            map.put("time", time);
            map.put("system", "android");
            if (TextUtils.isEmpty(NTAdManager.getAppVersion())) {
                map.put("version", SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).getKV("nt_ad_appVersion"));

            } else {
                map.put("version", NTAdManager.getAppVersion());
            }
            map.put("sdk_version", "2.5.6");
            map.put("adid", adId);
            map.put("adtype", adType);
            if (TextUtils.isEmpty(NTAdManager.getAppId())) {
                map.put("appkey", SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).getKV("nt_ad_appId"));

            } else {
                map.put("appkey", NTAdManager.getAppId());
            }
            map.put("is_new_fix", DeviceUtil.isNewUser(NTAdSDK.getAppContext(), System.currentTimeMillis()) ? 1 : 0);
            map.put("is_new", 0);
            map.put("imei", DeviceUtil.getAnalyticsImei(NTAdSDK.getAppContext()));
            map.put("device_token", DeviceUtil.getIDFA(NTAdSDK.getAppContext()));
            map.put("channel", NTAdManager.getAppChannel());
            map.put("adsource", adSource);
            // Both error values go into the map as given; a null is left as a null entry, and how
            // fastjson writes it is up to its default settings.
            map.put("errorcode", error);
            map.put("errordes", errorDesc);

            String jsonString = JSON.toJSONString(map);
            RequestParams data = new RequestParams();
            data.put("code", AesUtils.encrypt(jsonString));

            ThreadManager.getInstance().excute(new Runnable() {
                @Override
                public void run() {
                    HttpUtils.syncPostRequest("http://ads.example/api/Adlist/addAderror", data, 5000, new ResponseCallBack() {
                        @Override
                        public void onSucess(String content) {

                        }

                        @Override
                        public void onError(String code) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Click report: the same fields as reportAdSuccess, posted to addAdclick.
     */
    public static void reportAdClick(String adSource, String adId, String adType) {
        try {
            Long time = System.currentTimeMillis() / 1000;
            Map<String, Object> map = new HashMap<>();
            map.put("time", time);
            map.put("system", "android");
            if (TextUtils.isEmpty(NTAdManager.getAppVersion())) {
                map.put("version", SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).getKV("nt_ad_appVersion"));

            } else {
                map.put("version", NTAdManager.getAppVersion());
            }
            map.put("sdk_version", "2.5.6");
            map.put("adid", adId);
            map.put("adtype", adType);
            if (TextUtils.isEmpty(NTAdManager.getAppId())) {
                map.put("appkey", SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).getKV("nt_ad_appId"));

            } else {
                map.put("appkey", NTAdManager.getAppId());
            }
            map.put("is_new_fix", DeviceUtil.isNewUser(NTAdSDK.getAppContext(), System.currentTimeMillis()) ? 1 : 0);
            map.put("is_new", 0);
            map.put("imei", DeviceUtil.getAnalyticsImei(NTAdSDK.getAppContext()));
            map.put("device_token", DeviceUtil.getIDFA(NTAdSDK.getAppContext()));
            map.put("channel", NTAdManager.getAppChannel());
            map.put("adsource", adSource);

            String jsonString = JSON.toJSONString(map);
            RequestParams data = new RequestParams();
            data.put("code", AesUtils.encrypt(jsonString));

            ThreadManager.getInstance().excute(new Runnable() {
                @Override
                public void run() {
                    HttpUtils.syncPostRequest("http://ads.example/api/Adlist/addAdclick", data, 5000, new ResponseCallBack() {
                        @Override
                        public void onSucess(String content) {

                        }

                        @Override
                        public void onError(String code) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Video-completion report. Instead of its own endpoint it posts to the shared "report" path,
     * and it tells the server the event kind through the extra field reportType = "videoRecord".
     */
    public static void reportAdVideoComplete(String adSource, String adId, String adType) {
        try {
            Long time = System.currentTimeMillis() / 1000;
            Map<String, Object> map = new HashMap<>();
            map.put("time", time);
            map.put("system", "android");
            if (TextUtils.isEmpty(NTAdManager.getAppVersion())) {
                map.put("version", SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).getKV("nt_ad_appVersion"));

            } else {
                map.put("version", NTAdManager.getAppVersion());
            }
            map.put("sdk_version", "2.5.6");
            map.put("adid", adId);
            map.put("adtype", adType);
            if (TextUtils.isEmpty(NTAdManager.getAppId())) {
                map.put("appkey", SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).getKV("nt_ad_appId"));

            } else {
                map.put("appkey", NTAdManager.getAppId());
            }

            map.put("is_new_fix", DeviceUtil.isNewUser(NTAdSDK.getAppContext(), System.currentTimeMillis()) ? 1 : 0);
            map.put("is_new", 0);
            map.put("imei", DeviceUtil.getAnalyticsImei(NTAdSDK.getAppContext()));
            map.put("device_token", DeviceUtil.getIDFA(NTAdSDK.getAppContext()));
            map.put("channel", NTAdManager.getAppChannel());
            map.put("adsource", adSource);
            // This field is the only thing in the payload that marks it as a video-completion
            // report, since the endpoint is shared.
            map.put("reportType", "videoRecord");
            String jsonString = JSON.toJSONString(map);
            RequestParams data = new RequestParams();
            data.put("code", AesUtils.encrypt(jsonString));

            ThreadManager.getInstance().excute(new Runnable() {
                @Override
                public void run() {
                    HttpUtils.syncPostRequest("http://ads.example/api/Adlist/report", data, 5000, new ResponseCallBack() {
                        @Override
                        public void onSucess(String content) {

                        }

                        @Override
                        public void onError(String code) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the other methods, no payload is built here: the caller gives the full URL and the
     * call is handed to HttpUtils.syncPostJsonRequest inside the Runnable, with no callback and no
     * result.
     */
    public static void reportApiAdSuccess(String url) {
        try {
            ThreadManager.getInstance().excute(new Runnable() {
                            @Override
                            public void run() {
                                HttpUtils.syncPostJsonRequest(url);
                            }
                        }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lock-screen report, keyed by lock_id from shared preferences and carrying the action string
     * as "type", posted to the lockscreen report endpoint. It has no ad fields (adid, adtype,
     * adsource).
     */
    public static void reportLockScreenAction(String action) {
        try {
            Long time = System.currentTimeMillis() / 1000;
            Map<String, Object> map = new HashMap<>();
            map.put("time", time);
            map.put("system", "android");
            // Version and app key are read straight from NTAdManager, with no shared-preference
            // fallback, so an empty in-memory value is sent as it is.
            map.put("version", NTAdManager.getAppVersion());
            map.put("sdk_version", "2.5.6");
            // The lock-screen id comes from the stored preferences on each call, so a report
            // reflects whatever id was last saved.
            map.put("lock_id", SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).getLockScreenId());
            map.put("appkey", NTAdManager.getAppId());
            map.put("is_new_fix", DeviceUtil.isNewUser(NTAdSDK.getAppContext(), System.currentTimeMillis()) ? 1 : 0);
            map.put("is_new", 0);
            map.put("imei", DeviceUtil.getAnalyticsImei(NTAdSDK.getAppContext()));
            map.put("device_token", DeviceUtil.getIDFA(NTAdSDK.getAppContext()));
            map.put("channel", NTAdManager.getAppChannel());
            // Any string is accepted; the ACTION_LOCKSCREEN_* constants above are the values
            // defined in this class.
            map.put("type", action);
            String jsonString = JSON.toJSONString(map);
            RequestParams data = new RequestParams();
            data.put("code", AesUtils.encrypt(jsonString));

            ThreadManager.getInstance().excute(new Runnable() {
                @Override
                public void run() {
                    HttpUtils.syncPostRequest("http://ads.example/api/lockscreen/report", data, 5000, new ResponseCallBack() {
                        @Override
                        public void onSucess(String content) {

                        }

                        @Override
                        public void onError(String code) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            // As in the ad reports, failures before the hand-off are printed and dropped, so a
            // broken lock-screen report never reaches the caller.
            e.printStackTrace();
        }
    }


}
