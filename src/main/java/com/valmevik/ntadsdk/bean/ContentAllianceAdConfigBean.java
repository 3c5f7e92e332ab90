/*
 * Content-placement config that holds only a list of ad-network entries, each with its own list of
 * creatives. The fields match the banner config entries, but the nested types are separate
 * classes. An entry of one type cannot be assigned to the other, so moving data between them means
 * copying field by field or parsing again. Every level is Serializable, and missing values stay 0
 * or null.
 */
package com.valmevik.ntadsdk.bean;

import java.io.Serializable;
import java.util.List;

public class ContentAllianceAdConfigBean implements Serializable {

    /**
     * Declaring the accessors above the field is legal in Java. The getter returns the list itself
     * rather than a copy.
     */
    public List<AdConfigsBean> getAdConfigs() {
        return adConfigs;
    }

    public void setAdConfigs(List<AdConfigsBean> adConfigs) {
        this.adConfigs = adConfigs;
    }

    /**
     * Null until set or parsed. An empty list and null are distinct states for callers to check.
     */
    public List<AdConfigsBean> adConfigs;

    /**
     * Serializable like the outer class, so a whole config can be serialized as one object graph.
     */
    public static class AdConfigsBean implements Serializable {

        public String adID;
        public int weight;
        public int highestWeight;
        public int adType;
        public String appKey;
        public String placementID;
        public int width;
        public int height;
        public int mistakeCTR;
        public int onlyOnceADay;
        public int showCloseButton;
        public int is_deal;
        public int uiType;
        public int show_time;
        /**
         * The fully qualified name fixes the element type to this class's own AdsBean, not the
         * banner config's AdsBean.
         */
        public List<com.valmevik.ntadsdk.bean.ContentAllianceAdConfigBean.AdConfigsBean.AdsBean> ads;

        public String getAdID() {
            return adID;
        }

        /**
         * Stored without checks, so null or duplicate IDs across entries are accepted.
         */
        public void setAdID(String adID) {
            this.adID = adID;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getHighestWeight() {
            return highestWeight;
        }

        public void setHighestWeight(int highestWeight) {
            this.highestWeight = highestWeight;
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

        public String getPlacementID() {
            return placementID;
        }

        public void setPlacementID(String placementID) {
            this.placementID = placementID;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getMistakeCTR() {
            return mistakeCTR;
        }

        public void setMistakeCTR(int mistakeCTR) {
            this.mistakeCTR = mistakeCTR;
        }

        public int getOnlyOnceADay() {
            return onlyOnceADay;
        }

        public void setOnlyOnceADay(int onlyOnceADay) {
            this.onlyOnceADay = onlyOnceADay;
        }

        public int getShowCloseButton() {
            return showCloseButton;
        }

        public void setShowCloseButton(int showCloseButton) {
            this.showCloseButton = showCloseButton;
        }

        public int getIs_deal() {
            return is_deal;
        }

        public void setIs_deal(int is_deal) {
            this.is_deal = is_deal;
        }

        public int getUiType() {
            return uiType;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }

        /**
         * Returns the stored list, so edits through it change this entry's creatives.
         */
        public List<com.valmevik.ntadsdk.bean.ContentAllianceAdConfigBean.AdConfigsBean.AdsBean> getAds() {
            return ads;
        }

        public void setAds(List<com.valmevik.ntadsdk.bean.ContentAllianceAdConfigBean.AdConfigsBean.AdsBean> ads) {
            this.ads = ads;
        }

        /**
         * Creative entry matching the banner version's fields; animationInterval is 0.0 when
         * absent.
         */
        public static class AdsBean implements Serializable {

            public String sourceURL;
            public String clickeURL;
            public int openURLInSystemBrowser;
            public double animationInterval;

            public String getSourceURL() {
                return sourceURL;
            }

            public void setSourceURL(String sourceURL) {
                this.sourceURL = sourceURL;
            }

            public String getClickeURL() {
                return clickeURL;
            }

            public void setClickeURL(String clickeURL) {
                this.clickeURL = clickeURL;
            }

            public int getOpenURLInSystemBrowser() {
                return openURLInSystemBrowser;
            }

            public void setOpenURLInSystemBrowser(int openURLInSystemBrowser) {
                this.openURLInSystemBrowser = openURLInSystemBrowser;
            }

            public double getAnimationInterval() {
                return animationInterval;
            }

            public void setAnimationInterval(double animationInterval) {
                this.animationInterval = animationInterval;
            }
        }
    }
}
