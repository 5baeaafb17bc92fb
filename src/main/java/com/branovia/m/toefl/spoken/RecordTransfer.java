/*
 * Uploads a recorded audio file as a POST, together with its question and answer ids. It reports
 * the outcome through a TransferState listener: the raw response text on success, and a fixed
 * upload-failed message on any error.
 */
package com.branovia.m.toefl.spoken;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.global.utils.QNet;

import java.io.File;
import java.util.HashMap;

/**
 * 录音文件上传
 */
public class RecordTransfer {

    /**
     * Must be set before a reply arrives, because both callbacks call it without a null check.
     */
    private TransferState transferState;

    public interface TransferState {
        void onTransferSuccess(String msg);

        void onTransferFailed(String err);
    }

    public void setTransferState(TransferState transferState) {
        this.transferState = transferState;
    }

    public void sendRecordedFile(String fileName, String url, int questionId, int sessionId) {
        HashMap<String, Object> params = new HashMap<>();
        // The File object goes into the params under "audio"; questionId and sessionId are sent as
        // decimal strings under "questionid" and "answerid".
        params.put("audio", new File(fileName));
        params.put("questionid", questionId + "");
        params.put("answerid", sessionId + "");
        QNet.post(url, params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                transferState.onTransferSuccess(s);
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                transferState.onTransferFailed("上传失败");
            }
        });
    }
}
