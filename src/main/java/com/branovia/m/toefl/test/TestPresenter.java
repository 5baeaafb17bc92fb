/*
 * Fetches a test description by URL and hands the parsed TestInfo to the one registered callback.
 */
package com.branovia.m.toefl.test;

import android.app.Activity;

import com.branovia.m.toefl.global.utils.QNet;

public class TestPresenter {
    private static TestPresenter mInstance = null;
    private HttpCallBack httpCallBack;

    public static TestPresenter create(Activity activity, String url) {
        if (mInstance == null)
            return new TestPresenter(activity, url);
        else
            return mInstance;
    }

    private TestPresenter(Activity activity, String url) {
        // The request starts in the constructor, so callers set the callback right after create,
        // before the response arrives.
        getHttp(activity, url);
    }

    public void getHttp(Activity activity, String url) {
        QNet.stringR(2, url, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String object) {
                // The response is parsed into a fresh TestInfo, which is passed on even when
                // parsing set nothing.
                TestInfo testInfo = new TestInfo();
                TestInfoAnalysis.getTestInfo(object, testInfo);
                httpCallBack.getIndexInfo(testInfo);
            }
        });
    }

    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }

    public interface HttpCallBack {
        void getIndexInfo(TestInfo testInfo);
    }
}
