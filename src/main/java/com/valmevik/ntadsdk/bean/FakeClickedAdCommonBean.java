/*
 * Holds an id and url pair whose getters turn null or empty values into the empty string, so getId
 * and getUrl never return null, while direct reads of the public fields still can.
 */
package com.valmevik.ntadsdk.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class FakeClickedAdCommonBean implements Serializable {
    public String id;

    public String url;

    public FakeClickedAdCommonBean(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return TextUtils.isEmpty(this.id) ? "" : this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return TextUtils.isEmpty(this.url) ? "" : this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
