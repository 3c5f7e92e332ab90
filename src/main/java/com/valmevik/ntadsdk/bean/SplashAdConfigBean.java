/*
 * Holds a two-level configuration: three top-level ints and a list of AdConfigsBean entries.
 * Unlike the image and screen beans, each entry carries its image and click strings directly and
 * has a cacheImageURLs list of strings instead of a nested ads list. Every accessor only reads or
 * writes its public field, so nothing is validated. Unset ints read 0, and unset strings and lists
 * read null. Both classes implement Serializable.
 */
package com.valmevik.ntadsdk.bean;

import java.io.Serializable;
import java.util.List;

/** 开屏广告 */
public class SplashAdConfigBean implements Serializable {

  /**
   * No range check; an unset value reads 0, indistinguishable from an explicit 0.
   */
  public int showTime;
  public int timeoutTime;
  public int reShowTime;
  /**
   * Null until set; getAdConfigs returns this same list rather than a copy.
   */
  public List<AdConfigsBean> adConfigs;

  public int getReShowTime() {
    return reShowTime;
  }

  public void setReShowTime(int reShowTime) {
    this.reShowTime = reShowTime;
  }

  public int getShowTime() {
    return showTime;
  }

  public void setShowTime(int showTime) {
    this.showTime = showTime;
  }

  public int getTimeoutTime() {
    return timeoutTime;
  }

  public void setTimeoutTime(int timeoutTime) {
    this.timeoutTime = timeoutTime;
  }

  public List<AdConfigsBean> getAdConfigs() {
    return adConfigs;
  }

  public void setAdConfigs(List<AdConfigsBean> adConfigs) {
    this.adConfigs = adConfigs;
  }

  /**
   * Serializing the tree also requires the runtime List objects held in adConfigs and
   * cacheImageURLs to be Serializable; the declared type is only the List interface, but a
   * standard ArrayList meets this.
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
    public int sloganHeight;
    public int show_time;
    public int uiType;
    /**
     * Stored as given, with no format check; null when never set.
     */
    public String imageURL;
    /**
     * An int rather than a boolean, so the accessor pair is getIsFullScreen and setIsFullScreen,
     * and any int value is accepted unchecked.
     */
    public int isFullScreen;
    /**
     * Spelled clickedURL here but clickeURL in the image and screen AdsBean classes, so code that
     * maps fields by name must use each spelling as it stands.
     */
    public String clickedURL;
    public int openURLInSystemBrowser;
    public int highestWeight;
    /**
     * Null until set; the getter returns the stored list, so adding URLs through it changes this
     * bean.
     */
    public List<String> cacheImageURLs;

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

    public int getSloganHeight() {
      return sloganHeight;
    }

    public void setSloganHeight(int sloganHeight) {
      this.sloganHeight = sloganHeight;
    }

    public int getShow_time() {
      return show_time;
    }

    public void setShow_time(int show_time) {
      this.show_time = show_time;
    }

    public int getUiType() {
      return uiType;
    }

    public void setUiType(int uiType) {
      this.uiType = uiType;
    }

    public String getImageURL() {
      return imageURL;
    }

    public void setImageURL(String imageURL) {
      this.imageURL = imageURL;
    }

    public int getIsFullScreen() {
      return isFullScreen;
    }

    public void setIsFullScreen(int isFullScreen) {
      this.isFullScreen = isFullScreen;
    }

    public String getClickedURL() {
      return clickedURL;
    }

    public void setClickedURL(String clickedURL) {
      this.clickedURL = clickedURL;
    }

    public int getOpenURLInSystemBrowser() {
      return openURLInSystemBrowser;
    }

    public void setOpenURLInSystemBrowser(int openURLInSystemBrowser) {
      this.openURLInSystemBrowser = openURLInSystemBrowser;
    }

    public int getHighestWeight() {
      return highestWeight;
    }

    public void setHighestWeight(int highestWeight) {
      this.highestWeight = highestWeight;
    }

    public List<String> getCacheImageURLs() {
      return cacheImageURLs;
    }

    public void setCacheImageURLs(List<String> cacheImageURLs) {
      this.cacheImageURLs = cacheImageURLs;
    }
  }
}
