/*
 * Uploads a recorded audio file with item fields through QNet.post and reports the result to one
 * registered TransferState listener. The only difference between the two upload methods is whether
 * an audioid field is included.
 */
package com.branovia.m.toefl.keyword.wordthree;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.global.utils.QNet;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 口语三项界面的录音上传
 */
public class SpokenWordsTransfer {
    public interface TransferState{
        void onTransferSuccess(String resultInfo);
        void onTransferFailed(String sError);
    }
    private TransferState transferState;
    public void setTransferState(TransferState transferState) {
        this.transferState = transferState;
    }
    /**
     * Sends the file under "audio" along with itemtype, itemid and the audioid taken from the
     * score post response.
     */
    public void sendRecordedFile(String filePath, String url, String itemtype, String itemid, String audioid) {
        Map<String, Object> info = new HashMap<>();
        File file = new File(filePath);
        info.put("audio",file );
        info.put("itemtype", itemtype);
        info.put("itemid", itemid);
        info.put("audioid",audioid);
        send(url,info);
    }
    public void sendRecordedFile(String filePath, String url, String itemtype, String itemid) {
        Map<String, Object> info = new HashMap<>();
        File file = new File(filePath);
        info.put("audio",file );
        info.put("itemtype", itemtype);
        info.put("itemid", itemid);
        send(url, info);
    }

    /**
     * transferState must be set before a response arrives because both callbacks use it without a
     * null check; any network error is reported with the same fixed message instead of the error
     * details.
     */
    private void send(String url, Map<String ,Object> params){
        QNet.post(url,params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String resultInfo) {
                transferState.onTransferSuccess(resultInfo);
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                transferState.onTransferFailed("上传失败");
            }
        });
    }
}
