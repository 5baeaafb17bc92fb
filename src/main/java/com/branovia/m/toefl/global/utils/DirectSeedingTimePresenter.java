/*
 * Requests a JSON status from a given address and passes its online count and time interval to a
 * registered callback. Constructing through create starts the request at once, so the callback
 * must be set with setOnlineNumCallBack before the response arrives.
 */
package com.branovia.m.toefl.global.utils;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectSeedingTimePresenter {

    private static DirectSeedingTimePresenter mInstance = null;

    private onlineNumCallBack onlineNumCallBack;

    public interface onlineNumCallBack {
        void getOnlineNum(String onlineNum, int timeInterval);
    }

    public static DirectSeedingTimePresenter create(String url, Activity activity) {
        return mInstance == null ? new DirectSeedingTimePresenter(url, activity) : mInstance;
    }

    /**
     * Private so construction goes through create; the request starts here.
     */
    private DirectSeedingTimePresenter(String url, Activity activity) {
        getData(url, activity);
    }

    private void getData(String url, final Activity activity) {
        QNet.stringR(1, url, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                try {
                    JSONObject jsonObject = new JSONObject(r);
                    // getString throws JSONException when a key is missing, which the catch below
                    // prints and drops.
                    String onlinenum = jsonObject.getString("onlinenum");
                    String timeinterval = jsonObject.getString("timeinterval");
                    // A non-numeric timeinterval throws NumberFormatException, which the
                    // JSONException catch does not handle.
                    int time = Integer.parseInt(timeinterval);
                    // Throws a NullPointerException if no callback has been set by the time the
                    // response arrives.
                    onlineNumCallBack.getOnlineNum(onlinenum, time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setOnlineNumCallBack(onlineNumCallBack onlineNumCallBack) {
        this.onlineNumCallBack = onlineNumCallBack;
    }
}
