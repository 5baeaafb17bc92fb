/*
 * Holds a string set through getStr and a HeadInfo callback taking a string; the private
 * constructor passes the current str to that callback, and create returns the stored instance if
 * one exists.
 */
package com.branovia.m.toefl.test;

public class TsLearnPresenter {
    String str;
    private static TsLearnPresenter mInstance = null;
    private HeadInfo headInfo;

    public static TsLearnPresenter create() {
        if (mInstance == null)
            return new TsLearnPresenter();
        else
            return mInstance;
    }

    public void getStr(String Str) {
        str = Str;
    }

    private TsLearnPresenter() {
        headInfo.getHead(str);
    }

    public void setHeadInfo(HeadInfo headInfo) {
        this.headInfo = headInfo;
    }

    public interface HeadInfo {
        void getHead(String e);
    }
}
