/*
 * Holds a feed-ad configuration and, in FeedAdResultBean, one loaded feed ad ready for display.
 * The config classes follow the same outer settings, placement list and creative list shape as the
 * other config beans, with timeoutTime and showTime added at the top. FeedAdResultBean instead
 * carries live objects: an Android View plus one slot each for ad objects from the Baidu, GDT and
 * Bytedance SDKs, with eventType telling a reader which slot to use. The config classes are
 * Serializable; the result class is not, and it holds views and SDK objects.
 */
package com.valmevik.ntadsdk.bean;

import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;
import java.util.List;

public class FeedAdConfigBean implements Serializable {

    /**
     * timeoutTime and showTime are plain ints with no unit stated or enforced; a reader sees 0
     * when they were never set.
     */
    public int timeoutTime;
    public int updateAfterClicked;
    public int showCloseButton;
    public int reShowTime;
    public int showTime;
    /**
     * Null until set; setAdConfigs keeps the caller's list without copying, so both sides see
     * later changes.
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

    public int getShowTime() {
        return showTime;
    }

    public int getTimeoutTime() {
        return timeoutTime;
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

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setTimeoutTime(int timeoutTime) {
        this.timeoutTime = timeoutTime;
    }

    public void setUpdateAfterClicked(int updateAfterClicked) {
        this.updateAfterClicked = updateAfterClicked;
    }

    /**
     * Same fields as the fake-clicked placement config. It has no per-placement show_time, unlike
     * the fast and entry configs; the only show-time field in this file is the outer showTime.
     */
    public static class AdConfigsBean implements Serializable{

        /**
         * Same flag as in the other placement configs, false until setAutoRefresh is called or the
         * field is written directly.
         */
        public boolean isAutoRefresh = false;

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
        /**
         * Null until set; the setter stores the caller's list reference.
         */
        public List<AdsBean> ads;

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
         * A creative with title, desc and its own size. animationInterval is a float as in the
         * other feed-style creatives, so a double from the entry config's creative needs a cast.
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

    /**
     * Not Serializable and not tied to any config instance. Nothing here keeps eventType
     * consistent with the SDK fields: any number of them may be set at once, so a reader should
     * switch on eventType and fetch only the matching object, which may still be null. The codes
     * run 101 to 105, and 104 and 105 are declared out of numeric order, so a switch must list
     * each value explicitly.
     */
    public static class FeedAdResultBean{
        //百度信息流广告
        public static final int BAIDU_FEED_AD_EVENT = 101;

        //广点通信息流广告
        public static final int GDT_FEED_AD_EVENT = 102;

        //tt 信息流普通大图广告
        public static final int TT_FEED_AD_EVENT = 103;

        //广点通信息流模板广告
        public static final int TYPE_GDT_FEED_EXPRESS_AD = 105;
        //tt 信息流模板大图广告
        public static final int TYPE_TT_FEED_EXPRESS_AD = 104;

        /**
         * Holds a reference to an Android View and so to its Context; keeping this bean longer
         * than the screen that owns the view keeps that screen in memory.
         */
        public View adView;

        public String title;
        public String imageUrl;

        public String channel;

        /**
         * Meant to hold one of the event constants above, but the setter accepts any int, and 0 is
         * what an unset bean reports.
         */
        public int eventType;

        /**
         * Kept as a String, not a number, so it is shown as given and no count arithmetic is done
         * on it.
         */
        public String adReadCount;

        /**
         * A real boolean here, while the config beans keep showCloseButton as an int, so copying
         * from config to result needs a conversion such as comparing the int with a chosen value.
         */
        public boolean showCloseButton;

        /**
         * Defaults to 0, which is also a valid list position, so an unset value cannot be told
         * apart from the first row.
         */
        public int adapterPosition;

        //百度信息流广告
        public NativeResponse nativeResponse;

        //广点通信息流广告
        public NativeUnifiedADData mNativeUnifiedADData;

        //tt 信息流普通大图广告
        public TTFeedAd mTTNativeExpressAd;

        //tt 信息流模板大图广告
        public TTNativeExpressAd mTTExpressAd;

        public int getEventType() {
            return eventType;
        }

        public String getAdReadCount() {
            return adReadCount;
        }

        /**
         * This accessor pair for mNativeUnifiedADData is named GdtAdData, not after the field.
         */
        public NativeUnifiedADData getGdtAdData() {
            return mNativeUnifiedADData;
        }

        public NativeResponse getNativeResponse() {
            return nativeResponse;
        }

        /**
         * Returns mTTNativeExpressAd, which is typed TTFeedAd and holds the ordinary feed ad; the
         * express-template ad is mTTExpressAd, returned by getTTExpressAd.
         */
        public TTFeedAd getTtFeedAd() {
            return mTTNativeExpressAd;
        }

        /**
         * Returns mTTExpressAd, the TTNativeExpressAd slot, which is separate from the TTFeedAd
         * slot; either or both may be null.
         */
        public TTNativeExpressAd getTTExpressAd() {
            return mTTExpressAd;
        }

        public int getAdapterPosition() {
            return adapterPosition;
        }

        public String getChannel() {
            return channel;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public View getAdView() {
            return adView;
        }

        public boolean isShowCloseButton() {
            return showCloseButton;
        }

        public void setAdReadCount(String adReadCount) {
            this.adReadCount = adReadCount;
        }

        public void setGdtAdData(NativeUnifiedADData mNativeUnifiedADData) {
            this.mNativeUnifiedADData = mNativeUnifiedADData;
        }

        public void setNativeResponse(NativeResponse nativeResponse) {
            this.nativeResponse = nativeResponse;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public void setTTExpressAd(TTNativeExpressAd mTTExpressAd) {
            this.mTTExpressAd = mTTExpressAd;
        }

        /**
         * Writes mTTNativeExpressAd, so it pairs with getTtFeedAd, not with setTTExpressAd.
         */
        public void setTtFeedAd(TTFeedAd mTTNativeExpressAd) {
            this.mTTNativeExpressAd = mTTNativeExpressAd;
        }

        public void setAdapterPosition(int adapterPosition) {
            this.adapterPosition = adapterPosition;
        }

        public void setAdView(View adView) {
            this.adView = adView;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
