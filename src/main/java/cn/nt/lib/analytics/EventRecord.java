/*
 * Holds one analytics event as public string fields with setters. SessionTracker fills it, caches
 * it as JSON, and reads back only the OAID and the happen time.
 */
package cn.nt.lib.analytics;

/**
 * 事件记录
 */
public class EventRecord {
    public String appid;
    /**
     * Event kind; a resume after the session timeout sets it to "back".
     */
    public String behavior;
    public String channel;
    /**
     * Epoch seconds, as a decimal string, when the session began; SessionTracker copies its
     * startTime here.
     */
    public String time_before;
    /**
     * Epoch seconds, as a decimal string, when the event happened. sendEvent parses cached values
     * with Long.parseLong, so this must be numeric.
     */
    public String time_happen;
    public String uid;
    public String sdk_version;
    public String android_id;
    public String mac;
    public String imei;
    public String imei_o;
    public String device;
    public String ua;
    public String idfa;
    public String system_version;
    public String app_version;
    public String system;
    /**
     * Empty while the device OAID is unknown. sendEvent fills it from PrefsStore before a batch
     * upload.
     */
    public String oaid;


    public void setAndroidId(String android_id) {
        this.android_id = android_id;
    }

    public void setAppVersion(String app_version) {
        this.app_version = app_version;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImeiO(String imei_o) {
        this.imei_o = imei_o;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setSdkVersion(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setSystemVersion(String system_version) {
        this.system_version = system_version;
    }

    public void setTimeBefore(String time_before) {
        this.time_before = time_before;
    }

    public void setTimeHappen(String time_happen) {
        this.time_happen = time_happen;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getTimeHappen() {
        return time_happen;
    }
}
