/*
 * Fetches the speaking word list with QNet.gsonR, parses it into SpokenWordsInfo and passes it to
 * the registered callback; each constructor starts the request at once.
 */
package com.branovia.m.toefl.keyword.wordthree;

import com.branovia.m.toefl.global.utils.QNet;

public class SpokenWordsPresenter {
    SpokenWordsPresenterCallBack spokenWordsPresenterCallBack;
    public SpokenWordsPresenter(SpokenWordsPresenterCallBack spokenWordsPresenterCallBack){
        this.spokenWordsPresenterCallBack = spokenWordsPresenterCallBack;
        // The callback is stored before the request starts, unlike the no-argument constructor.
        getData("https://v.wordsapi.example/apiwriting/speakwords");
    }

    public SpokenWordsPresenter(){
        getData("https://v.wordsapi.example/apiwriting/speakwords");
    }

    public SpokenWordsPresenter(String url){
        getData(url);
    }

    private void getData(String url){
        QNet.gsonR(2, url, SpokenWordsInfo.class, new QNet.SuccessListener<SpokenWordsInfo>() {
            @Override
            public void onSuccess(SpokenWordsInfo r) {
                // The callback is used without a null check, so it must be set before the response
                // arrives.
                spokenWordsPresenterCallBack.onSuccess(r);
            }
        });
    }

    public void setSpokenWordsPresenterCallBack(SpokenWordsPresenterCallBack spc){
        spokenWordsPresenterCallBack = spc;
    }

    public interface SpokenWordsPresenterCallBack{
        void onSuccess(SpokenWordsInfo r);
    }
}
