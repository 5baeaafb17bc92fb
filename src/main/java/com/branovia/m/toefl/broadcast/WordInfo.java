package com.branovia.m.toefl.broadcast;

/**
 * The word shown while the live room loads (buffermsg.word): English and Chinese.
 */
public class WordInfo {

    private String en;
    private String zh;

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }
}
