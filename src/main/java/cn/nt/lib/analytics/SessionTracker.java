/*
 * Tracks app sessions from activity lifecycle callbacks and reports "open" and "back" events. init
 * stores device identifiers in PrefsStore and registers a LifecycleListener. onActivityStarted and
 * onActivityResumed then build events and route each one either to cacheEvent, which appends it to
 * the JSON batch under NT_ANALYTICS_LOG, or to sendEvent, which posts it alone or together with
 * the still-fresh cached events. An event is cached while it has no OAID and OAID support is not
 * known to be absent, so OaidListener's result gates reporting.
 */
package cn.nt.lib.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.nt.lib.analytics.device.DeviceUtil2;

import com.bun.miitmdid.core.MdidSdkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SessionTracker {
    public static SessionTracker instance;

    /**
     * Passed to every SendCallback so that a failed request can hand its records back.
     */
    public ReportSender sender;
    /**
     * Event last built by a start or resume. A timed-out resume rewrites it in place as a "back"
     * event instead of creating a new one.
     */
    public EventRecord currentEvent;
    public int eventCount;
    public boolean paused;
    public boolean enabled;
    /**
     * Epoch seconds of the latest start. 0 means no activity has started yet in this process; this
     * makes the first start emit "open" and install the crash handler.
     */
    public long startTime;
    /**
     * Epoch seconds of the latest resume. It stays 0 until the first resume, which skips the
     * timeout check on that resume.
     */
    public long lastActiveTime;

    public SessionTracker() {
        eventCount = 0;
        paused = true;
        enabled = true;
        startTime = 0;
        lastActiveTime = 0;
        sender = new ReportSender(this);
    }

    /**
     * Creates the tracker on the first call and returns the same object afterwards.
     */
    public static SessionTracker getInstance() {
        if (null == instance) {
            synchronized (SessionTracker.class) {
                if (null == instance) {
                    instance = new SessionTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Fills device identifiers in PrefsStore, then hooks activity lifecycle callbacks;
     * SdkUtil.context must already be set.
     */
    public void init() {
        // 读取已保存的DeviceId
        String deviceId = PrefsStore.getInstance().getDeviceId();
        // The device ID falls back in order: stored value, then DeviceUtil2, then
        // "unknown-<model>-<millis>". The chosen value is written back so later runs reuse it.
        if (TextUtils.isEmpty(deviceId)) {
            // 生成默认的DeviceId
            deviceId = DeviceUtil2.getDeviceId(SdkUtil.context);
        }
        // 如果仍为空，则构建一个默认值
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = String.format("unknown-%s-%s", SdkUtil.getDeviceModel(), System.currentTimeMillis());
        }
        PrefsStore.getInstance().editor.putString("NT_ANALYTICS_DEVICE_ID", deviceId);
        PrefsStore.getInstance().editor.commit();
        // OAID is requested only while none is stored; OaidListener records the support flag and
        // the ID.
        if (TextUtils.isEmpty(PrefsStore.getInstance().getOaid())) {
            MdidSdkHelper.InitSdk(SdkUtil.context, true, new OaidListener());
        }
        // An empty IMEI, user agent or Android ID is stored as it is, so the same lookup runs
        // again on the next init.
        if (TextUtils.isEmpty(PrefsStore.getInstance().getRealImei())) {
            String realImei = getImei(SdkUtil.context);
            PrefsStore.getInstance().editor.putString("NT_ANALYTICS_REAL_IMEI", realImei);
            PrefsStore.getInstance().editor.commit();
        }
        if (TextUtils.isEmpty(PrefsStore.getInstance().getUserAgent())) {
            String userAgent;
            try {
                userAgent = System.getProperty("http.agent");
                PrefsStore.getInstance().saveUserAgent(userAgent);
            } catch (Exception e) {
                e.printStackTrace();
                userAgent = "";
            }
            PrefsStore.getInstance().saveUserAgent(userAgent);
        }
        if (TextUtils.isEmpty(PrefsStore.getInstance().getAndroidId())) {
            String androidId;
            try {
                androidId = Settings.System.getString(SdkUtil.context.getApplicationContext().getContentResolver(), Settings.System.ANDROID_ID);

            } catch (Exception e) {
                androidId = "";
                e.printStackTrace();
            }

            PrefsStore.getInstance().editor.putString("NT_ANALYTICS_ANDROID_ID", androidId);
            PrefsStore.getInstance().editor.commit();
        }
        // Lifecycle events arrive only when the context is an Application. Otherwise the error is
        // logged and no session events are produced.
        if (SdkUtil.context instanceof Application) {
            ((Application) SdkUtil.context).registerActivityLifecycleCallbacks(new LifecycleListener(this));
        } else {
            Logger.logError("初始化失败，请在application中初始化", null);
        }
    }

    /**
     * On resume, emits a "back" event when the gap since the previous resume is at least
     * Config.sessionTimeout seconds. Example: with the previous resume at 1000 and now at 1000 +
     * Config.sessionTimeout, the gap equals the limit, so an event spanning startTime to now is
     * produced.
     */
    public static void onActivityResumed(SessionTracker tracker, Activity activity) {
        tracker.paused = true;
        long currentTime = System.currentTimeMillis() / 1000;
        long lastActive = tracker.lastActiveTime;
        // Updated before the check, so the next resume measures its gap from this one.
        tracker.lastActiveTime = currentTime;
        if (0 != lastActive && (currentTime - lastActive) >= Config.sessionTimeout) {
            if (null != tracker.currentEvent) {
                tracker.currentEvent.setBehavior("back");
                tracker.currentEvent.setTimeBefore(tracker.startTime + "");
                tracker.currentEvent.setTimeHappen(currentTime + "");
            } else {
                tracker.currentEvent = SdkUtil.createEvent("back", tracker.startTime, currentTime);
            }
            // Caches while the OAID is missing and support is unknown (-1) or present (1). Sends
            // once an OAID exists or the device reports no support (0).
            if (TextUtils.isEmpty(tracker.currentEvent.getOaid()) && PrefsStore.getInstance().getSupportOaid() != 0) {
                tracker.cacheEvent(tracker.currentEvent);
            } else {
                tracker.sendEvent(tracker.currentEvent);
            }
        }
    }

    /**
     * 行为事件统计上报
     *
     * @param record ：待上报的事件
     */
    public final void sendEvent(EventRecord record) {
        // Without a network, the record is only cached.
        if (HttpUtil.isNetworkAvailable()) {
            String eventLogStr = PrefsStore.getInstance().getLog();
            EventBatch eventBatch = null;
            // Cached events are kept only if they happened after the cutoff; an unparsable or
            // empty cache counts as none.
            if (!TextUtils.isEmpty(eventLogStr)) {
                eventBatch = SdkUtil.fromJson(eventLogStr, EventBatch.class);
                if (eventBatch != null && null != eventBatch.events && !eventBatch.events.isEmpty()) {
                    List<EventRecord> list = new ArrayList<>();
                    Date date = new Date();
                    //转化成时间戳
                    long timesf = date.getTime();
                    // Cutoff is midnight of the current day in UTC+8. Example: at 10:00 UTC it is
                    // 16:00 UTC the day before, which is midnight in UTC+8. Cached events at or
                    // before the cutoff are dropped.
                    long lo30 = timesf - (timesf + 8 * 60 * 60 * 1000) % (24 * 60 * 60 * 1000);

                    int size = eventBatch.events.size();
                    for (int i = 0; i < size; i++) {
                        // time_happen is in epoch seconds, so it is scaled to milliseconds to
                        // compare with the cutoff.
                        long timeLong = Long.parseLong(eventBatch.events.get(i).getTimeHappen()) * 1000;      // 发生时间
                        if (timeLong > lo30) {
                            list.add(eventBatch.events.get(i));
                        }
                    }
                    if (!list.isEmpty()){//有数据
                        EventBatch mEventBatch = new EventBatch();
                        mEventBatch.setEvents(list);
                        eventBatch = mEventBatch;
                    }else{
                        eventBatch = null;
                    }
                } else {
                    eventBatch = null;
                }
            }
            if (null != eventBatch && null != eventBatch.events && !eventBatch.events.isEmpty()) {
                // In this case the stored cache, stale entries included, is left unchanged and the
                // new record is appended to it.
                if (PrefsStore.getInstance().getSupportOaid() < 0) {//OAID支持状态未知时缓存
                    cacheEvent(record);
                    return;
                }
                // The cache is emptied before the request; on a transport failure ReportCallback
                // hands the whole batch back to the sender, which caches it again.
                PrefsStore.getInstance().saveLog("");
                // The new record goes last in the batch posted to the batch endpoint.
                eventBatch.events.add(record);
                String s = PrefsStore.getInstance().getOaid();
                // Copies the stored OAID into any record lacking one, but only when support is 1
                // and an OAID is stored.
                for (int j = 0; j < eventBatch.events.size(); j++) {
                    if (TextUtils.isEmpty(eventBatch.events.get(j).getOaid())) {
                        if (PrefsStore.getInstance().getSupportOaid() > 0 && !TextUtils.isEmpty(s)) {
                            eventBatch.events.get(j).setOaid(s);
                        }
                    }
                }
                okhttp3.Headers headers = SdkUtil.getHeaders();
                String jsonStr = SdkUtil.toJson(eventBatch);
                okhttp3.MediaType jsonMediaType = HttpUtil.jsonMediaType;
                okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(jsonMediaType, jsonStr);
                okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("https://api.analytics.example/report/backList/").post(requestBody);
                if (null != headers) {
                    builder.headers(headers);
                }
                okhttp3.Request request = builder.build();
                Logger.log(request.toString() + "\n" + jsonStr);
                HttpUtil.send(request, BaseResponse2.class, new SendCallback(sender, eventBatch.events));
            } else {
                //当前无缓存 发送最新数据
                okhttp3.Request request = HttpUtil.buildRequest("https://api.analytics.example/report/index/", record, null, SdkUtil.getHeaders());
                HttpUtil.send(request, BaseResponse2.class, new SendCallback(sender, Collections.singletonList(record)));
            }
        } else {
            cacheEvent(record);
        }
    }

    /**
     * Marks the app as in the foreground. The first start in the process emits "open", installs
     * CrashHandler and attaches a CrashReporter for this tracker. Later starts reset startTime and
     * emit "open" only if more than 30 seconds have passed since the last resume. Example: with
     * the last resume at 1000, a start at 1031 gives 31 > 30 and a new event; a start at 1030
     * gives none.
     */
    public static void onActivityStarted(SessionTracker tracker, Activity activity) {
        tracker.paused = false;
        if (0 == tracker.startTime) {
            Logger.log("app start");
            long currentTime = System.currentTimeMillis() / 1000;
            tracker.startTime = currentTime;
            tracker.currentEvent = SdkUtil.createEvent("open", currentTime, currentTime);
            CrashHandler.getInstance().install();
            CrashHandler.getInstance().listener = new CrashReporter(tracker);
            if (TextUtils.isEmpty(tracker.currentEvent.getOaid()) && PrefsStore.getInstance().getSupportOaid() != 0) {
                tracker.cacheEvent(tracker.currentEvent);
            } else {
                tracker.sendEvent(tracker.currentEvent);
            }
        } else {
            long currentTime = System.currentTimeMillis() / 1000;
            // startTime moves on every later start, so the next "back" event spans from this
            // start.
            tracker.startTime = currentTime;
            if (currentTime - tracker.lastActiveTime > 30) {
                tracker.currentEvent = SdkUtil.createEvent("open", currentTime, currentTime);
                if (TextUtils.isEmpty(tracker.currentEvent.getOaid()) && PrefsStore.getInstance().getSupportOaid() != 0) {
                    tracker.cacheEvent(tracker.currentEvent);
                } else {
                    tracker.sendEvent(tracker.currentEvent);
                }
            }
        }
    }

    /**
     * Appends the event to the JSON batch stored under NT_ANALYTICS_LOG, creating a one-event
     * batch when none is stored. If the stored text parses to null, or to a batch without a list,
     * the event is dropped and the store is left unchanged.
     */
    public final void cacheEvent(EventRecord event) {
        String eventLogStr = PrefsStore.getInstance().prefs.getString("NT_ANALYTICS_LOG", "");
        if (TextUtils.isEmpty(eventLogStr)) {
            EventBatch eventBatch = new EventBatch();
            List<EventRecord> list = new ArrayList<>();
            list.add(event);
            eventBatch.events = list;
            PrefsStore.getInstance().saveLog(SdkUtil.toJson(eventBatch));
        } else {
            EventBatch eventBatch = SdkUtil.fromJson(eventLogStr, EventBatch.class);
            if ((eventBatch != null) && (eventBatch.events != null)) {
                eventBatch.events.add(event);
                PrefsStore.getInstance().saveLog(SdkUtil.toJson(eventBatch));
            }
        }
    }

    /**
     * Returns the stored IMEI if there is one. Otherwise it asks TelephonyManager, using getImei
     * on API 26 and above and falling back to getDeviceId. Any exception, such as a
     * SecurityException when the phone-state permission is missing, yields the empty string.
     */
    private static String getImei(Context context) {
        String imei = "";
        try {
            if (!TextUtils.isEmpty(PrefsStore.getInstance().getRealImei())) {
                imei = PrefsStore.getInstance().getRealImei();
            } else {
                TelephonyManager tm;
                try {
                    tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                } catch (Exception e) {
                    e.printStackTrace();
                    tm = null;
                }
                if ((tm != null) && (Build.VERSION.SDK_INT >= 26) && !TextUtils.isEmpty(tm.getImei())) {
                    imei = tm.getImei();
                } else if ((tm != null) && !TextUtils.isEmpty(tm.getDeviceId())) {
                    imei = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
        }
        return imei;
    }
}
