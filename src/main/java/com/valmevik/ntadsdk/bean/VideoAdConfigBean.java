/*
 * Holds a flat configuration: the top level has only a list of AdConfigsBean entries. Each entry
 * carries ids, ints and strings, with no nested ads list and no show_time or isAutoRefresh fields,
 * unlike the image and screen entries. The accessors read or write the public fields unchecked, so
 * unset ints read 0 and unset strings read null. Both classes implement Serializable.
 */
package com.valmevik.ntadsdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频广告
 */
public class VideoAdConfigBean implements Serializable{

    /**
     * The only top-level field; it is null until set, and getAdConfigs returns the stored list
     * itself rather than a copy.
     */
    public List<AdConfigsBean> adConfigs;

    public List<AdConfigsBean> getAdConfigs() {
        return adConfigs;
    }

    public void setAdConfigs(List<AdConfigsBean> adConfigs) {
        this.adConfigs = adConfigs;
    }

    /**
     * No serialVersionUID is declared here either, so adding, removing or retyping fields changes
     * the JVM-computed value and breaks reading instances serialized before the change.
     */
    public static class AdConfigsBean implements Serializable{

        public String adID;
        public String placementID;
        public int adType;
        public String appKey;
        public int is_deal;
        public int onlyOnceADay;
        public int mistakeCTR;
        public int weight;
        public int height;
        public int width;
        /**
         * Stored as given; the accessors do not tell null apart from an empty string.
         */
        public String bu_adtypemine_id;
        /**
         * An int with no range check; it reads 0 when never set.
         */
        public int filter_city;
        public int highestWeight;
        /**
         * Held as a String with no format check, so it is not compared numerically here.
         */
        public String version;
        /**
         * A String, not a number or list; the accessors store and return it unchanged.
         */
        public String directional_display;
        public int uiType;

        public String getAdID() {
            return adID;
        }

        public void setAdID(String adID) {
            this.adID = adID;
        }

        public String getPlacementID() {
            return placementID;
        }

        public void setPlacementID(String placementID) {
            this.placementID = placementID;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public int getIs_deal() {
            return is_deal;
        }

        public void setIs_deal(int is_deal) {
            this.is_deal = is_deal;
        }

        public int getOnlyOnceADay() {
            return onlyOnceADay;
        }

        public void setOnlyOnceADay(int onlyOnceADay) {
            this.onlyOnceADay = onlyOnceADay;
        }

        public int getMistakeCTR() {
            return mistakeCTR;
        }

        public void setMistakeCTR(int mistakeCTR) {
            this.mistakeCTR = mistakeCTR;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getBu_adtypemine_id() {
            return bu_adtypemine_id;
        }

        public void setBu_adtypemine_id(String bu_adtypemine_id) {
            this.bu_adtypemine_id = bu_adtypemine_id;
        }

        public int getFilter_city() {
            return filter_city;
        }

        public void setFilter_city(int filter_city) {
            this.filter_city = filter_city;
        }

        public int getHighestWeight() {
            return highestWeight;
        }

        public void setHighestWeight(int highestWeight) {
            this.highestWeight = highestWeight;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDirectional_display() {
            return directional_display;
        }

        public void setDirectional_display(String directional_display) {
            this.directional_display = directional_display;
        }

        public int getUiType() {
            return uiType;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
        }
    }
}
