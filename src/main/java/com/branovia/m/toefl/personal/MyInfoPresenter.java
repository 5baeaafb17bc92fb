/*
 * Keeps one shared presenter that fetches the home data, parses it into MyInfo and caches it in a
 * static field. A single static callback receives either the parsed data or a failure notice.
 * After the first create, later calls reply at once from the cache, or fetch again if nothing has
 * been cached yet. The callback must be set before a result arrives.
 */
package com.branovia.m.toefl.personal;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.global.utils.QNet;

public class MyInfoPresenter {

    private static MyInfoPresenter mInstance = null;
    private static MyInfo myInfo;
    private static HttpCallBack httpCallBack;

    /**
     * The first call builds the presenter, and its constructor starts the request. Later calls
     * either deliver the cached MyInfo through the callback or request it again.
     */
    public static MyInfoPresenter create(Activity activity) {
        if (mInstance == null) {
            mInstance = new MyInfoPresenter(activity);
        } else {
            if (myInfo != null) {
                httpCallBack.getMyInfo(myInfo);
            } else {
                mInstance.getHttp(activity);
            }
        }
        return mInstance;
    }

    public static MyInfoPresenter create(Activity activity, HttpCallBack hcb) {
        // The callback is stored before create runs, so a reply from the cache reaches the new
        // caller.
        httpCallBack = hcb;
        return create(activity);
    }

    private MyInfoPresenter(Activity activity) {
        getHttp(activity);
    }

    public interface HttpCallBack {
        void getMyInfo(MyInfo myInfo);

        void noCacheAndRequestFailed();
    }

    public void getHttp(Activity activity) {
        QNet.stringR(1, "https://v.app.example/apihome/index", new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                // Each successful response replaces the cached MyInfo.
                myInfo = new MyInfo();
                MyInfoAnalysis.getMyInfo(r, myInfo);
                httpCallBack.getMyInfo(myInfo);
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // On failure the cache is left unchanged, and only the callback is told.
                httpCallBack.noCacheAndRequestFailed();
            }
        });
    }

    public void setHttpCallBack(HttpCallBack httpCallBack) {
        MyInfoPresenter.httpCallBack = httpCallBack;
    }
}
