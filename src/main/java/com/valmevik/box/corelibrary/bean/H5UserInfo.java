/*
 * Carries the identity and client details that a web page receives as JSON. The constructor fills
 * the device id and channel from Analytics and the version from the installed app, sets fixed
 * platform and app key values, and stores the caller's uid and token. Getters turn a null field
 * into an empty string, and setters overwrite fields without checks.
 */
package com.valmevik.box.corelibrary.bean;

import app.module.box.corelibrary.share.Analytics;
import com.blankj.utilcode.util.AppUtils;

public class H5UserInfo {

    public String dev_id;
    public String platform;
    public String channel;
    public String version;
    public String app_key;
    public String uid;
    public String token;


    public H5UserInfo(String uid, String token) {
        // Device id, channel and version are read at construction time, so a later change in
        // Analytics is not reflected in an existing instance.
        this.dev_id = Analytics.INSTANCE.getDeviceId();
        // Platform and app key are fixed literals, not read from the device.
        this.platform = "2";
        this.channel = Analytics.INSTANCE.getChannel();
        this.version = AppUtils.getAppVersionName();
        this.app_key = "cydanix";
        this.uid = uid;
        this.token = token;
    }

    public String getChannel() {
        // Gson serializes the public fields directly, so this null-to-empty mapping only affects
        // callers of the getter, not the JSON built in WebScriptBean.
        return channel == null ? "" : channel;
    }

    public String getDev_id() {
        return dev_id == null ? "" : dev_id;
    }

    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
