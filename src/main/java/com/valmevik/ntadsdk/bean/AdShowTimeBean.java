/*
 * Pairs an ad ID string with an int showTime. The no-argument constructor lets reflection-based
 * mappers create an instance before filling its fields.
 */
package com.valmevik.ntadsdk.bean;

import java.io.Serializable;

public class AdShowTimeBean implements Serializable {

    public String adId;
    public int showTime;

    public AdShowTimeBean() {
    }

    public AdShowTimeBean(String adId, int showTime) {
        this.adId = adId;
        this.showTime = showTime;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }
}
