/*
 * Holds the single int radiu, set by the chainable Radiu method.
 */
package com.valmevik.ntadsdk.bean;

public class ImageOptionsBean {
    public int radiu;

    public ImageOptionsBean Radiu(int radiu){
        this.radiu = radiu;
        return this;
    }

    public int getRadiu() {
        return radiu;
    }
}
