/*
 * Plain holder for one payment channel, six string fields filled through setters; only desc, name
 * and url can be read back, the others are written but have no getters.
 */
package com.branovia.m.toefl.pay;

/**
 * One payment channel (an "sdk" or "bank" entry of the payment answer).
 */
public class PayInfo {
    private String channels;
    private String desc;
    private String icon;
    private String method;
    private String name;
    /**
     * Returned as stored; nothing here checks it.
     */
    private String url;

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
