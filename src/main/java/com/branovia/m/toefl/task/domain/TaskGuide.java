package com.branovia.m.toefl.task.domain;

/**
 * One guide or custom plan row. choiced is local: it marks the row the learner picked last.
 */
public class TaskGuide {
    private String title;
    private String intro;
    private String product_type;
    private String url;
    private boolean choiced;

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

    public boolean isChoiced() {
        return choiced;
    }

    public void setChoiced(boolean choiced) {
        this.choiced = choiced;
    }
}
