package com.branovia.m.toefl.home.domain;

/**
 * One guide row of the home page (JSON "guide[]").
 */
public class Guide {
    private String title;
    private String intro;
    private String product_type;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getUrl() {
        return url;
    }
}
