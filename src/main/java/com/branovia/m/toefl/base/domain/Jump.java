package com.branovia.m.toefl.base.domain;

/**
 * A server link: product_type + url + title, opened through PageIndexUtils.
 */
public class Jump {
    private String product_type;
    private String title;
    private String url;

    public String getProduct_type() {
        return product_type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
