/*
 * Holds a configuration for an ad slot group: three slot-wide int settings and a list of placement
 * configs, each with its own list of creatives. The classes only store and return values; reading
 * and acting on them happens in code outside this file. Unlike its nested classes, the outer class
 * does not implement Serializable, so a placement config or a creative can go through Java
 * serialization on its own, but writing the outer object with an ObjectOutputStream throws
 * NotSerializableException.
 */
package com.valmevik.ntadsdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * updateAfterClicked, showCloseButton and reShowTime are ints that read 0 when never set; their
 * units and meaning are fixed by the code that reads them, not here.
 */
public class FakeClickedAdConfigBean {

    public int updateAfterClicked;
    public int showCloseButton;
    public int reShowTime;
    /**
     * Null until set; setAdConfigs keeps the caller's list reference without copying, so both
     * share later changes.
     */
    public List<AdConfigsBean> adConfigs;

    public List<AdConfigsBean> getAdConfigs() {
        return adConfigs;
    }

    public int getReShowTime() {
        return reShowTime;
    }

    public int getShowCloseButton() {
        return showCloseButton;
    }

    public int getUpdateAfterClicked() {
        return updateAfterClicked;
    }

    public void setAdConfigs(List<AdConfigsBean> adConfigs) {
        this.adConfigs = adConfigs;
    }

    public void setReShowTime(int reShowTime) {
        this.reShowTime = reShowTime;
    }

    public void setShowCloseButton(int showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public void setUpdateAfterClicked(int updateAfterClicked) {
        this.updateAfterClicked = updateAfterClicked;
    }


    /**
     * Differs from the entry config's placement class: it has no show_time or showCloseButton
     * field, and adds isAutoRefresh, the only field here with an initializer.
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
        public int weight;
        public int mistakeCTR;
        public int highestWeight;
        public List<AdsBean> ads;
        /**
         * Explicitly false, the same value a boolean field gets by default. The accessors follow
         * the JavaBean boolean pattern, isAutoRefresh() and setAutoRefresh(), so the bean property
         * is named autoRefresh while the field is named isAutoRefresh.
         */
        public boolean isAutoRefresh = false;

        public boolean isAutoRefresh() {
            return isAutoRefresh;
        }

        public void setAutoRefresh(boolean autoRefresh) {
            isAutoRefresh = autoRefresh;
        }

        public String getAdID() {
            return adID;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getPlacementID() {
            return placementID;
        }

        public int getAdType() {
            return adType;
        }

        public int getUiType() {
            return uiType;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getOnlyOnceADay() {
            return onlyOnceADay;
        }

        public int getIs_deal() {
            return is_deal;
        }

        public int getWeight() {
            return weight;
        }

        public int getMistakeCTR() {
            return mistakeCTR;
        }

        public int getHighestWeight() {
            return highestWeight;
        }

        public List<AdsBean> getAds() {
            return ads;
        }

        public void setAdID(String adID) {
            this.adID = adID;
        }

        public void setAds(List<AdsBean> ads) {
            this.ads = ads;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setHighestWeight(int highestWeight) {
            this.highestWeight = highestWeight;
        }

        public void setIs_deal(int is_deal) {
            this.is_deal = is_deal;
        }

        public void setMistakeCTR(int mistakeCTR) {
            this.mistakeCTR = mistakeCTR;
        }

        public void setOnlyOnceADay(int onlyOnceADay) {
            this.onlyOnceADay = onlyOnceADay;
        }

        public void setPlacementID(String placementID) {
            this.placementID = placementID;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * A creative with its own width and height besides the placement's, plus title and desc
         * text. animationInterval is a float, so a double taken from the entry config's creative
         * must be narrowed to fit.
         */
        public static class AdsBean implements Serializable{

            public String title;
            public String desc;
            public float animationInterval;

            public String clickeURL;
            public int openURLInSystemBrowser;
            public String sourceURL;
            public int width;
            public int height;

            public float getAnimationInterval() {
                return animationInterval;
            }

            /**
             * 重定向URL
             */
            public String getClickeURL() {
                return clickeURL;
            }

            public int getOpenURLInSystemBrowser() {
                return openURLInSystemBrowser;
            }

            /**
             * 广告图url
             */
            public String getSourceURL() {
                return sourceURL;
            }

            public void setAnimationInterval(float animationInterval) {
                this.animationInterval = animationInterval;
            }

            public void setClickeURL(String clickeURL) {
                this.clickeURL = clickeURL;
            }

            public void setOpenURLInSystemBrowser(int openURLInSystemBrowser) {
                this.openURLInSystemBrowser = openURLInSystemBrowser;
            }

            public void setSourceURL(String sourceURL) {
                this.sourceURL = sourceURL;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public String getDesc() {
                return desc;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
