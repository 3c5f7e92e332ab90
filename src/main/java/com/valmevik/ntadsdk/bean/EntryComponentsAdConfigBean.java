/*
 * Holds an entry-ad configuration as a two-level tree: the outer object keeps a list of placement
 * configs, and each placement config keeps its own list of creatives. Every field is public and
 * also has a plain getter and setter, so code may read or write either way and both routes see the
 * same state. Nothing here validates or fills defaults: lists stay null until set and int fields
 * read 0. All three classes implement Serializable, so a whole tree can go through Java
 * serialization as long as the lists assigned to it are serializable too.
 */
package com.valmevik.ntadsdk.bean;

import java.io.Serializable;
import java.util.List;

public class EntryComponentsAdConfigBean implements Serializable {

    /**
     * Stays null until assigned, so callers must check before iterating. The setter stores the
     * given reference, so later changes to that list show through this bean.
     */
    public List<AdConfigsBean> adConfigs;

    public List<AdConfigsBean> getAdConfigs() {
        return adConfigs;
    }

    public void setAdConfigs(List<AdConfigsBean> adConfigs) {
        this.adConfigs = adConfigs;
    }

    /**
     * Static nested, so it can be built without an outer instance. Flag-like fields such as
     * onlyOnceADay, is_deal and showCloseButton are kept as ints, not booleans, and their meaning
     * is left to the code that reads them.
     */
    public static class AdConfigsBean implements Serializable{

        public String adID;
        public String appKey;
        public String placementID;
        public int adType;
        public int uiType;
        public int width;
        public int height;
        public int onlyOnceADay;
        public int is_deal;
        public int show_time;
        public int showCloseButton;
        /**
         * weight, mistakeCTR and highestWeight are stored as given; no bounds check is done here,
         * so zero or negative values pass through unchanged.
         */
        public int weight;
        public int mistakeCTR;
        public int highestWeight;
        /**
         * Null until set; setAds keeps the caller's list reference without copying.
         */
        public List<AdsBean> ads;

        public String getAdID() {
            return adID;
        }

        public void setAdID(String adID) {
            this.adID = adID;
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

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getUiType() {
            return uiType;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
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

        public int getOnlyOnceADay() {
            return onlyOnceADay;
        }

        public void setOnlyOnceADay(int onlyOnceADay) {
            this.onlyOnceADay = onlyOnceADay;
        }

        public int getIs_deal() {
            return is_deal;
        }

        public void setIs_deal(int is_deal) {
            this.is_deal = is_deal;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }

        public int getShowCloseButton() {
            return showCloseButton;
        }

        public void setShowCloseButton(int showCloseButton) {
            this.showCloseButton = showCloseButton;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getMistakeCTR() {
            return mistakeCTR;
        }

        public void setMistakeCTR(int mistakeCTR) {
            this.mistakeCTR = mistakeCTR;
        }

        public int getHighestWeight() {
            return highestWeight;
        }

        public void setHighestWeight(int highestWeight) {
            this.highestWeight = highestWeight;
        }

        public List<AdsBean> getAds() {
            return ads;
        }

        public void setAds(List<AdsBean> ads) {
            this.ads = ads;
        }

        /**
         * One creative of a placement. animationInterval is a double here, while the creative
         * classes in the other config beans use float, so a value moved to them must be narrowed
         * with a cast.
         */
        public static class AdsBean implements Serializable{

            public String clickeURL;
            public int openURLInSystemBrowser;
            public String sourceURL;
            public double animationInterval;

            public double getAnimationInterval() {
                return animationInterval;
            }

            public void setAnimationInterval(double animationInterval) {
                this.animationInterval = animationInterval;
            }

            /**
             * 重定向URL
             */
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

            /**
             * 广告图url
             */
            public String getSourceURL() {
                return sourceURL;
            }

            public void setSourceURL(String sourceURL) {
                this.sourceURL = sourceURL;
            }

        }
    }
}
