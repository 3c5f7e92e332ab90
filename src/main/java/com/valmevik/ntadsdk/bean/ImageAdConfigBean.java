/*
 * Holds a three-level configuration tree. At the top are four ints and a list of AdConfigsBean
 * entries, and each entry holds its own list of AdsBean items. Every field is public, and each
 * getter or setter only reads or stores the value with no check, so writing a field directly and
 * calling its setter do the same thing. Each class in the tree implements Serializable, so the
 * whole tree can be serialized together. Unset ints read 0, strings and lists read null, and
 * isAutoRefresh reads false. The only accessor with logic is AdsBean.getAnimationInterval.
 */
package com.valmevik.ntadsdk.bean;

import java.io.Serializable;
import java.util.List;

/** 插屏广告 */
public class ImageAdConfigBean implements Serializable {

  /**
   * These four int settings have no range check, and a value that was never set reads 0, the same
   * as an explicit 0.
   */
  public int reShowTime;
  public int showTime;
  public int updateAfterClicked;
  public int showCloseButton;
  /**
   * Null until set; getAdConfigs returns this same list object, so changes made through the
   * returned list show up in the bean.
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

  public int getShowCloseButton() {
    return showCloseButton;
  }

  public void setShowCloseButton(int showCloseButton) {
    this.showCloseButton = showCloseButton;
  }

  /**
   * Although it is named like the nested AdConfigsBean classes in the other config beans,
   * ImageAdConfigBean.AdConfigsBean is a distinct type, so its instances cannot go into their
   * lists even where the fields match.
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
    public int width;
    public int height;
    public int highestWeight;
    public int show_time;
    public int uiType;
    /**
     * The explicit false is also the Java default, so the initializer does not change the starting
     * state; the accessors isAutoRefresh and setAutoRefresh form the JavaBeans property
     * autoRefresh, while the field itself is named isAutoRefresh.
     */
    public boolean isAutoRefresh = false;
    /**
     * setAds stores the caller's list reference rather than a copy, so later changes to that list
     * are visible here; null until set.
     */
    public List<AdsBean> ads;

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

    public int getHighestWeight() {
      return highestWeight;
    }

    public void setHighestWeight(int highestWeight) {
      this.highestWeight = highestWeight;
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
     * Must be Serializable because its instances sit inside the ads list; a non-serializable
     * element would make serializing the enclosing tree throw NotSerializableException.
     */
    public static class AdsBean implements Serializable {

      public String sourceURL;
      public String clickeURL;
      public String title;
      public String desc;
      public int openURLInSystemBrowser;
      public int width;
      public int height;
      /**
       * Raw stored value; code that reads the field directly skips the 0.5f fallback applied by
       * getAnimationInterval.
       */
      public float animationInterval;

      public float getAnimationInterval() {
        // The exact comparison with 0 catches a stored 0 and also -0.0f, and both yield 0.5f. Any
        // other value, including 0.01f, negatives or NaN (which never equals 0), is returned
        // unchanged. Example: an unset field returns 0.5f, and after setAnimationInterval(2f) it
        // returns 2f.
        if (animationInterval == 0) {
          return 0.5f;
        } else {
          return animationInterval;
        }
      }

      /**
       * No validation; storing 0 here does not make 0 visible through getAnimationInterval, which
       * maps it back to 0.5f.
       */
      public void setAnimationInterval(float animationInterval) {
        this.animationInterval = animationInterval;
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
    }
  }
}
