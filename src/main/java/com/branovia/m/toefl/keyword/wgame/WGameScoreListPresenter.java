/*
 * Fetches a WGameScoreListInfo from a URL and passes it to one ScoreListCallBack. The constructor
 * posts the request 200 ms ahead on the calling thread's Handler. setScoreListCallBack must
 * therefore be called right after create, before the response arrives.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.os.Handler;

import com.branovia.m.toefl.global.utils.QNet;

public class WGameScoreListPresenter {
    private static WGameScoreListPresenter mInstance = null;
    private ScoreListCallBack scoreListCallBack;

    // mInstance is never stored, so every call builds a presenter that loads its own data
    public static WGameScoreListPresenter create(String url) {
        if (mInstance == null) {
            return new WGameScoreListPresenter(url);
        }
        return mInstance;
    }

    private WGameScoreListPresenter(final String url) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(url);
            }
        }, 200);
    }

    private void getData(String url) {
        // Uses mode 1 of QNet.gsonR, the same mode WGamePresenter uses when upgrade is not "1".
        // Only success is handled here.
        QNet.gsonR(1, url, WGameScoreListInfo.class, new QNet.SuccessListener<WGameScoreListInfo>() {
            @Override
            public void onSuccess(WGameScoreListInfo wGameScoreListInfo) {
                scoreListCallBack.OnSuccess(wGameScoreListInfo);
            }
        });
    }

    public void setScoreListCallBack(ScoreListCallBack scoreListCallBack) {
        this.scoreListCallBack = scoreListCallBack;
    }

    public interface ScoreListCallBack {
        void OnSuccess(WGameScoreListInfo wGameScoreListInfo);
    }
}
