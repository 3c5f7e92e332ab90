/*
 * Holds a three-level configuration tree with its own nested types: three top-level ints, a list
 * of AdConfigsBean entries, and for each entry a list of AdsBean items. Fields are public and the
 * accessors only read or store them, so no value gets a default beyond Java's 0, null and false.
 * Unlike the image variant, AdsBean.getAnimationInterval returns the stored float as is, so an
 * unset interval reads 0 here. Every class in the tree implements Serializable.
 */
package com.valmevik.ntadsdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Changing its
 * fields or non-private methods changes that value, and instances serialized earlier then fail to
 * deserialize with InvalidClassException.
 */
public class ScreenAdConfigBean implements Serializable {

    /**
     * These ints have no range check. This class has no top-level showTime field, unlike
     * ImageAdConfigBean, so only these three ints sit beside adConfigs.
     */
    public int reShowTime;
    public int showCloseButton;
    public int updateAfterClicked;
    /**
     * Null until set; the getter hands out the stored list itself, so edits through it change this
     * bean.
     */
    public List<AdConfigsBean> adConfigs;

    public int getReShowTime() {
        return reShowTime;
    }

    public void setReShowTime(int reShowTime) {
        this.reShowTime = reShowTime;
    }

    public int getShowCloseButton() {
        return showCloseButton;
    }

    public void setShowCloseButton(int showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public List<AdConfigsBean> getAdConfigs() {
        return adConfigs;
    }

    public void setAdConfigs(List<AdConfigsBean> adConfigs) {
        this.adConfigs = adConfigs;
    }

    public int getUpdateAfterClicked() {
        return updateAfterClicked;
    }

    public void setUpdateAfterClicked(int updateAfterClicked) {
        this.updateAfterClicked = updateAfterClicked;
    }

    /**
     * The field order differs from ImageAdConfigBean.AdConfigsBean, with height, width and
     * show_time last, but the set of fields is the same; the two remain separate types and cannot
     * be assigned to each other.
     */
    public static class AdConfigsBean implements Serializable {

        public String adID;
        public String placementID;
        public int adType;
        public String appKey;
        public int is_deal;
        public int onlyOnceADay;
        public int mistakeCTR;
        public int weight;
        public int highestWeight;
        public int uiType;
        /**
         * The explicit false matches the Java default. The accessors isAutoRefresh and
         * setAutoRefresh give the JavaBeans property name autoRefresh rather than the field name.
         */
        public boolean isAutoRefresh = false;
        /**
         * setAds keeps the caller's list reference, so later changes to that list are visible
         * here; null until set.
         */
        public List<AdsBean> ads;
        public int height;
        public int width;
        public int show_time;

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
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

        public int getHighestWeight() {
            return highestWeight;
        }

        public void setHighestWeight(int highestWeight) {
            this.highestWeight = highestWeight;
        }

        public int getUiType() {
            return uiType;
        }

        public void setUiType(int uiType) {
            this.uiType = uiType;
        }

        public boolean isAutoRefresh() {
            return isAutoRefresh;
        }

        public void setAutoRefresh(boolean autoRefresh) {
            isAutoRefresh = autoRefresh;
        }

        public List<AdsBean> getAds() {
            return ads;
        }

        public void setAds(List<AdsBean> ads) {
            this.ads = ads;
        }

        /**
         * Has the same fields as ImageAdConfigBean.AdsBean, but getAnimationInterval applies no
         * fallback.
         */
        public static class AdsBean implements Serializable {

            public String sourceURL;
            public String clickeURL;
            public String title;
            public String desc;
            public int openURLInSystemBrowser;
            public int width;
            public int height;
            public float animationInterval;

            /**
             * Returns the raw value, so a never-set interval reads 0. For the same stored 0 the
             * image variant reports 0.5f, so copying values between the two types gives different
             * results from their getters.
             */
            public float getAnimationInterval() {
                return animationInterval;
            }

            public void setAnimationInterval(float animationInterval) {
                this.animationInterval = animationInterval;
            }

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getOpenURLInSystemBrowser() {
                return openURLInSystemBrowser;
            }

            public void setOpenURLInSystemBrowser(int openURLInSystemBrowser) {
                this.openURLInSystemBrowser = openURLInSystemBrowser;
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
        }
    }
}
