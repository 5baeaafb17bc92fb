/*
 * Fetches ranking data as text from a given URL, parses it through GameRankAnalysis into a new
 * GameRankInfo and passes the result to a registered callback. The constructor posts the request
 * with a 200 ms delay on a Handler of the creating thread. This leaves time for the caller to
 * register the callback with setGameRankCallBack before the request runs.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.os.Handler;

import com.branovia.m.toefl.global.utils.QNet;

public class GameRankPresenter {

    public interface GameRankCallBack {
        void GameRankGetInfo(GameRankInfo response);
    }

    private static GameRankPresenter mInstance = null;

    /**
     * Returns mInstance if it is set, otherwise a new presenter; each new presenter schedules its
     * own delayed request.
     */
    public static GameRankPresenter create(String url) {
        return mInstance == null ? new GameRankPresenter(url) : mInstance;
    }

    private GameRankCallBack gameRankCallBack;


    public void setGameRankCallBack(GameRankCallBack gameRankCallBack) {
        this.gameRankCallBack = gameRankCallBack;
    }


    private GameRankPresenter(final String url) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(url);
            }
        }, 200);
    }


    private void getData(String url) {
        QNet.stringR(1, url, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                GameRankInfo gameRankInfo = new GameRankInfo();
                GameRankAnalysis.getGameRankInfo(response, gameRankInfo);
                // The callback must be registered by now, because it is called without a null
                // check.
                gameRankCallBack.GameRankGetInfo(gameRankInfo);
            }
        });
    }
}
