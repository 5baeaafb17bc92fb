/*
 * Posts a finished game's duration, score and content id to a URL. When the JSON reply's e field
 * equals "9999", the reply becomes a ScoreInfo through ScoreAnalysis and is passed to the
 * registered callback. Any other e value, or a reply that is not JSON or lacks e, produces no
 * callback. setwGameTransferCallBack must be called before the reply arrives.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.app.Activity;

import com.branovia.m.toefl.global.utils.QNet;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WGameTransfer {

    Activity activity;
    WGameTransferCallBack wGameTransferCallBack;
    public WGameTransfer(Activity activity) {
        this.activity = activity;
    }

    public void post(String duration, String score, String contentId,String postUrl) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("duration", duration);
        params.put("score", score);
        // The content id is sent under the key "content".
        params.put("content", contentId);
        QNet.post(postUrl, params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String string) {

                JSONObject jsonObject = null;
                String resultFlag = "";

                try {
                    jsonObject = new JSONObject(string);
                    resultFlag = jsonObject.getString("e");
                    if ("9999".equals(resultFlag)) {

                        ScoreInfo scoreInfo = new ScoreInfo();
                        // Parses the same reply string a second time. ScoreAnalysis catches its
                        // own exception, so a missing field leaves later ScoreInfo fields unset
                        // instead of stopping the callback.
                        ScoreAnalysis.getScoreInfo(scoreInfo,string);
                        if(scoreInfo != null){
                            wGameTransferCallBack.postOnSuccess(scoreInfo);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setwGameTransferCallBack(WGameTransferCallBack wGameTransferCallBack){
        this.wGameTransferCallBack = wGameTransferCallBack;
    }

    public interface WGameTransferCallBack {
        void postOnSuccess(ScoreInfo scoreInfo);

    }
}
