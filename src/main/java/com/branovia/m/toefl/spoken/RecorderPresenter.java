/*
 * Connects one recorder/player controller, one upload transfer and one per-second timer, and turns
 * their callbacks into recording, upload and playback behaviour. The constructor registers this
 * object with all three collaborators, so their events come back through the overridden interface
 * methods. startRecording starts the timer and stores the upload target. stopRecoding later stops
 * both and uploads the file when a URL was given. Playback overloads can also animate a view's
 * background until stopPlaying or pyComplete restores a static image. Timer ticks are moved to the
 * UI thread and passed to the abstract onRecordingPerSecond.
 */
package com.branovia.m.toefl.spoken;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.reading.speaking.AudioCaptureAndPlayBack;

/**
 * 注意：同一时间只能执行一个功能：录音、播放
 */
public abstract class RecorderPresenter
        implements AudioCaptureAndPlayBack.RecorderAndPlayerInfo,
        RecordTransfer.TransferState,
        Timing.SecondCallback {

    /**
     * isRecording and isPlaying read this controller's mRecorder and mPlayer fields directly, so a
     * non-null field means that activity is in progress.
     */
    protected AudioCaptureAndPlayBack mRController;
    protected RecordTransfer transfer;
    /**
     * When a subclass sets this before stopRecoding, it is uploaded in place of the controller's
     * mFileName.
     */
    protected String filePath;
    protected Timing timing;
    protected Activity activity;

    /** 上传录音的地址，为空时停止录音后不上传 */
    protected String url = null;
    /**
     * Captured by startRecording and passed unchanged to sendRecordedFile when recording stops.
     */
    protected int questionID;
    protected int answerID;

    /**
     * Set only by the startPlaying overloads that take a View and cleared by stopAnim. The null
     * checks in stopPlaying and pyComplete skip the animation reset when playback started without
     * a view.
     */
    private View playingAnimationView;

    /**
     * All three collaborators must be non-null, because each one receives this object as its
     * callback target right away.
     */
    public RecorderPresenter(Activity activity, AudioCaptureAndPlayBack controller, RecordTransfer transfer, Timing timing){
        this.activity = activity;
        mRController = controller;
        this.transfer = transfer;
        this.timing = timing;

        mRController.setupPresenter(this);
        transfer.setTransferState(this);
        timing.setupCallback(this);
    }
    public boolean isRecording(){
        return mRController.mRecorder != null;
    }
    public boolean isPlaying() {return mRController.mPlayer != null;}

    /** 录音 */
    public void startRecording(String url, int questionID, int answerID) {
        // The url stored here decides on stop whether anything is uploaded; passing null records
        // without uploading.
        timing.start();
        mRController.startRecording();
        this.url = url;
        this.questionID = questionID;
        this.answerID = answerID;
    }
    /**
     * Reached from the user, from rcReachMaxDuration and from rcError. Example: after
     * startRecording("u", 3, 7) with filePath unset, the call sends (mFileName, "u", 3, 7).
     */
    public void stopRecoding() {
        timing.stop();
        mRController.stopRecording();
        if (null != url) {
            if (null == filePath) {
                filePath = mRController.mFileName;
            }
            transfer.sendRecordedFile(filePath, url, questionID, answerID);
            // Cleared after each upload so the next recording falls back to the controller's own
            // file name.
            filePath = null;
        }
    }

    /** 播放 */
    public void startPlaying(){mRController.startPlaying();}
    public void startPlaying(View view) {
        playingAnimationView = view;
        startAnim();
        mRController.startPlaying();
    }
    public void startPlaying(String path) {mRController.startPlaying(path);}
    public void startPlaying(String path, View view) {
        playingAnimationView = view;
        startAnim();
        mRController.startPlaying(path);
    }
    /**
     * The playPos overload passes the start position to the controller. The animation is started
     * before playback begins.
     */
    public void startPlaying(String path, View view, int playPos) {
        playingAnimationView = view;
        startAnim();
        mRController.startPlaying(path, playPos);
    }

    private void startAnim() {
        // Views with id bubbleAnimRight get the right-facing animation and all others the default
        // one. Both drawables must be animation resources, because the background is cast to
        // AnimationDrawable.
        if (R.id.bubbleAnimRight == playingAnimationView.getId()) {
            playingAnimationView.setBackgroundResource(R.drawable.audio_playing_animation_right);
        } else {
            playingAnimationView.setBackgroundResource(R.drawable.audio_playing_animation);
        }
        ((AnimationDrawable) playingAnimationView.getBackground()).start();
    }
    /**
     * Uses the same id check to put back the matching static image, which replaces the running
     * animated background.
     */
    private void stopAnim() {
        if (R.id.bubbleAnimRight == playingAnimationView.getId()) {
            playingAnimationView.setBackgroundResource(R.drawable.yuyin_3);
        } else {
            playingAnimationView.setBackgroundResource(R.drawable.paly_03_btn);
        }
        playingAnimationView = null;
    }

    public void stopPlaying(){
        mRController.stopPlaying();
        if (null != playingAnimationView) stopAnim();
    }

    public String getPlayingUrl() {return mRController.getPlayingUrl();}


    //**********下面是复写的接口方法**********/
    //一、录音回调信息
    /**
     * 录音达到最大时长时停止录音
     */
    @Override
    public void rcReachMaxDuration() {stopRecoding();}
    //二、播放回调信息
    /**
     * 当播放完成时会回调并触发此方法
     */
    @Override
    public void pyComplete() {
        // Clearing mPlayer makes isPlaying return false once playback ends by itself.
        mRController.mPlayer = null;
        if (null != playingAnimationView) stopAnim();
    }
    @Override
    public void pyError() {}
    //三、播放和录音回调信息
    /**
     * 行为出现错误时，触发此方法
     */
    @Override
    public void rcError() {
        stopRecoding();
    }
    //四、上传信息
    /**
     * 当获取应答时，触发此方法
     */
    @Override
    public void onTransferSuccess(String resultInfo) {}
    @Override
    public void onTransferFailed(String sError) {}

    @Override
    public void executePerSecond(final int count) {
        // The count comes from Timing's Timer thread; runOnUiThread hands it to the UI thread so
        // subclasses can update views.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRecordingPerSecond(count);
            }
        });
    }

    /**
     * For a fresh startRecording the first call receives 0, then one higher each second.
     */
    public abstract void onRecordingPerSecond(int count);
}
