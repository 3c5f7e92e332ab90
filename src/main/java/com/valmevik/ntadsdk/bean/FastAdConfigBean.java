/*
 * Holds a configuration for an ad slot group with the same three outer settings as the
 * fake-clicked config, but here the outer class is Serializable as well, so the whole tree of
 * outer object, placement configs and creatives can be serialized at once if the lists are
 * serializable. Each placement config carries the widest field set of the config beans in this
 * package, adding show_time, showCloseButton, duration and direction to the common fields. Values
 * are only stored and returned; no method derives or checks anything.
 */
package com.valmevik.ntadsdk.bean;

import java.io.Serializable;
import java.util.List;

public class FastAdConfigBean implements Serializable {

    public int updateAfterClicked;
    /**
     * showCloseButton exists both here and on each placement config. They are separate fields and
     * setting one never changes the other, so a reader has to choose which level applies.
     */
    public int showCloseButton;
    public int reShowTime;
    /**
     * Null until set; the setter keeps the given list reference rather than a copy.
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
     * Placement config. All int fields read 0 and the string ids read null when they were never
     * set, so a reader cannot tell an explicit 0 from an absent value.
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
        public int weight;
        public int mistakeCTR;
        public int highestWeight;
        /**
         * duration and direction are bare ints; no unit or allowed range is enforced here.
         */
        public int duration;
        public int direction;
        public List<AdsBean> ads;
        /**
         * Starts false and changes only through setAutoRefresh or a direct field write; the
         * accessors use the bean property name autoRefresh.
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

        public int getShow_time() {
            return show_time;
        }

        public int getShowCloseButton() {
            return showCloseButton;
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

        public int getDuration() {
            return duration;
        }

        public int getDirection() {
            return direction;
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

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setDuration(int duration) {
            this.duration = duration;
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

        public void setShowCloseButton(int showCloseButton) {
            this.showCloseButton = showCloseButton;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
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
         * Same shape as the fake-clicked creative class but a distinct type, so a list of one
         * cannot be assigned where the other is expected without converting each item.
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
