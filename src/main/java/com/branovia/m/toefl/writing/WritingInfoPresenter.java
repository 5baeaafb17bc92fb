package com.branovia.m.toefl.writing;

import com.branovia.m.toefl.global.utils.QNet;

/**
 * Loads a writing task from its url and hands it to the callback once it arrives.
 */
public class WritingInfoPresenter {

    public interface WritingInfoPresenterCallBack {
        void onSuccess(WritingAllInfo writingInfo);
    }

    private String url;

    public WritingInfoPresenter(String url) {
        this.url = url;
    }

    /**
     * Starts the request; the callback gets the task when it has been read.
     */
    public void setWritingInfoPresenterCallBack(final WritingInfoPresenterCallBack callBack) {
        QNet.gsonR(2, url, WritingAllInfo.class, new QNet.SuccessListener<WritingAllInfo>() {
            @Override
            public void onSuccess(WritingAllInfo info) {
                if (info.getData() != null) callBack.onSuccess(info);
            }
        });
    }
}
