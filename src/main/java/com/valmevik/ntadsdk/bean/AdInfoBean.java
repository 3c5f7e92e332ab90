/*
 * Plain holder for an ad's title and description, with a click URL, a system-browser flag and an
 * isBxm marker, exposed as public fields with matching getters and setters.
 */
package com.valmevik.ntadsdk.bean;

public class AdInfoBean {

    public String title;
    public String desc;
    public String clickedUrl;
    public int openURLInSystemBrowser;
    public boolean isBxm;

    /**
     * Sets clickedUrl to an empty string rather than null and openURLInSystemBrowser to 0. isBxm
     * stays false.
     */
    public AdInfoBean(String title, String desc) {
        this.title = title;
        this.desc = desc;
        clickedUrl = "";
        openURLInSystemBrowser = 0;
    }

    /**
     * Stores the values exactly as given. isBxm stays false, and clickedUrl is null if the caller
     * passes null.
     */
    public AdInfoBean(String title, String desc, String clickedUrl, int openURLInSystemBrowser) {
        this.title = title;
        this.desc = desc;
        this.clickedUrl = clickedUrl;
        this.openURLInSystemBrowser = openURLInSystemBrowser;
    }

    /**
     * Same defaults as the two-argument constructor, plus the given isBxm flag.
     */
    public AdInfoBean(String title, String desc, boolean isBxm) {
        this.title = title;
        this.desc = desc;
        clickedUrl = "";
        openURLInSystemBrowser = 0;
        this.isBxm = isBxm;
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

    public String getClickedUrl() {
        return clickedUrl;
    }

    public void setClickedUrl(String clickedUrl) {
        this.clickedUrl = clickedUrl;
    }

    public int getOpenURLInSystemBrowser() {
        return openURLInSystemBrowser;
    }

    public void setOpenURLInSystemBrowser(int openURLInSystemBrowser) {
        this.openURLInSystemBrowser = openURLInSystemBrowser;
    }

    public boolean isBxm() {
        return isBxm;
    }

    public void setBxm(boolean bxm) {
        isBxm = bxm;
    }
}
