/*
 * Runs one record, score and upload cycle for reading a text aloud, and plays back either that
 * recording or audio from a URL. startRecording starts the Timing tick and the speech evaluator on
 * the text. stopRecoding stops the tick and, unless called for an error, asks the evaluator to
 * finish, which later reaches the listener. The listener colors each scored word of the text,
 * hands the score and the colored text to EvaResult, posts the score, and on success uploads the
 * recorded WAV through SpokenWordsTransfer. Subclasses implement onRecordingPerSecond, and callers
 * register EvaResult and call destroy when done.
 */
package com.branovia.m.toefl.keyword.wordthree;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.LU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.iflytek.Result;
import com.branovia.m.toefl.global.utils.iflytek.entity.Sentence;
import com.branovia.m.toefl.global.utils.iflytek.entity.Word;
import com.branovia.m.toefl.global.utils.iflytek.xml.XmlResultParser;
import com.branovia.m.toefl.reading.speaking.AudioCaptureAndPlayBack;
import com.branovia.m.toefl.spoken.Timing;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 口语三项界面的presenter
 */
public abstract class SpokenRecorderPresenter implements AudioCaptureAndPlayBack.RecorderAndPlayerInfo,SpokenWordsTransfer.TransferState,
        Timing.SecondCallback{
    /**
     * Codes passed as the first argument of EvaResult.onEvent: EVENT_ERROR comes with null,
     * EVENT_RESULT with the colored SpannableString, and EVENT_RESULT_WINDOW with the total score.
     */
    public final static int EVENT_ERROR= 56;
    public final static int EVENT_RESULT= 87;
    public final static int EVENT_RESULT_WINDOW= 790;
    /**
     * Set true by startRecording and false by stopRecoding; it follows those calls, not the
     * evaluator's own session state.
     */
    protected boolean isRecording = false;
    /**
     * Upload target saved by startRecording and used only after the score post succeeds.
     */
    protected String url = null;
    protected Activity activity;
    protected AudioCaptureAndPlayBack mRController;
    protected SpokenWordsTransfer transfer;
    protected Timing timing;
    protected String filePath;
    private View playingAnimationView;
    protected SpeechEvaluator mSpeechEvaluator;
    protected EvaResult evaResultListener;
    protected String itemid, itemtype;
    /**
     * Keeps the full text even when startRecording sends the evaluator a shortened copy, so
     * highlight offsets refer to this string.
     */
    protected String contentToEvaluate;
    public interface EvaResult{
        void onEvent(int event,Object result);
    }
    /**
     * 科大讯飞的监听事件
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
            LU.d("######## onResult:");
            // Partial results are ignored; only the final callback is parsed and acted on.
            if (isLast) {
                //获取结果数据 进行分析
                XmlResultParser resultParser = new XmlResultParser();
                Result result = resultParser.parse(evaluatorResult.getResultString());
                if (evaResultListener!=null){
                    evaResultListener.onEvent(EVENT_RESULT_WINDOW,result.total_score);
                }
                //评测结果
                int count = 0;
                for (Sentence sentence :result.sentences){
                    count += sentence.word_count;
                }
                // 每个单词在原文中的起始位置（按空格切分）
                int[] wordIndex = new int[count];
                wordIndex[0] = 0;
                int pos = 0;
                for (int i = 1 ; i < count ; i++){
                    while (pos < contentToEvaluate.length()&&contentToEvaluate.charAt(pos)!=' ')
                        pos++;
                    wordIndex[i] = ++pos;
                }
                SpannableString spannableString = new SpannableString(contentToEvaluate);
                for (Sentence sentence : result.sentences){
                    for (Word word : sentence.words){
                        // The first word of a sentence is colored only if the sentence text starts
                        // with it; otherwise that word is skipped.
                        if (word.index==0){
                            if (!sentence.content.startsWith(word.content))
                                continue;
                        }
                        // Scores above 2.5 get the first color, scores above 0 up to 2.5 get the
                        // second, and a word scoring 0 or below keeps the default color; each span
                        // covers the word's length from its offset in contentToEvaluate.
                        if (word.total_score >2.5)
                            spannableString.setSpan(new ForegroundColorSpan(0xFF35B057), wordIndex[word.global_index],
                                    wordIndex[word.global_index]+word.content.length(), 0);
                        else if (word.total_score > 0.0F)
                            spannableString.setSpan(new ForegroundColorSpan(0xFFFF5534), wordIndex[word.global_index],
                                    wordIndex[word.global_index]+word.content.length(), 0);
                    }
                }
                if(null != evaResultListener){
                    evaResultListener.onEvent(EVENT_RESULT,spannableString);
                }
                // The score is posted only after the colored text has been handed to the listener,
                // so the display does not wait on the network.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("itemtype", itemtype);
                params.put("itemid", itemid);
                params.put("score",String.valueOf(result.total_score));
                QNet.post("http://v.studyapp.example/apiforecast/evaluat", params, new QNet.SuccessListener<String >() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            // The response must be JSON with an "audioid" string; if parsing fails
                            // the exception is printed and the recording is not uploaded.
                            transfer.sendRecordedFile(filePath,url,itemtype,itemid,jsonObject.getString("audioid"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new QNet.ErrorListener() {
                    // On a network error nothing further happens, so no upload is made for this
                    // attempt.
                    @Override
                    public void onError(VolleyError error) {

                    }
                });
            }
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {}

        @Override
        public void onBeginOfSpeech() {
            LU.d("######## onBeginOfSpeech:");
        }

        @Override
        public void onEndOfSpeech() {
            LU.d("######## onEndOfSpeech:");
            // Sends the same EVENT_ERROR with null that onError sends.
            if (evaResultListener!=null)
                evaResultListener.onEvent(EVENT_ERROR,null);
        }


        @Override
        public void onError(SpeechError speechError) {
            LU.d("######## onError:" + speechError.getPlainDescription(true));
            if (evaResultListener!=null)
                evaResultListener.onEvent(EVENT_ERROR,null);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            LU.d("######## onEvent:   i:" + i + " i1:" + i1 + " i2:" + i2);
        }

    };

    /**
     * Registers this presenter as the callback of the recorder, the transfer and the timer, so all
     * three must be ready before it is built; it also fixes the recording file path and configures
     * the evaluator once for every later session.
     */
    public SpokenRecorderPresenter(Activity activity, AudioCaptureAndPlayBack arc,
                                   SpokenWordsTransfer transfer,Timing timing){
        this.activity = activity;
        this.mRController = arc;
        this.transfer = transfer;
        this.timing = timing;
        mRController.setupPresenter(this);
        transfer.setTransferState(this);
        timing.setupCallback(this);
        // A subdirectory of external storage is created first so the WAV file can be written
        // inside it.
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/branovia";
        File file = new File(filePath);
        file.mkdirs();
        filePath = filePath+"/testaudio.wav";
        // startPlaying() without a url plays the user's own take from this file.
        mRController.mFileName = filePath;
        mSpeechEvaluator = SpeechEvaluator.createEvaluator(activity, null);
        //参数关键字设置
        mSpeechEvaluator.setParameter("language", "en_us");
        mSpeechEvaluator.setParameter("category", "read_sentence");
        mSpeechEvaluator.setParameter("text_encoding", "utf-8");
        // Voice activity detection is off and the speech timeout is -1, so the session is ended by
        // stopRecoding rather than by silence or a time limit.
        mSpeechEvaluator.setParameter("vad_enable", "0");
        mSpeechEvaluator.setParameter("speech_timeout", "-1");
        mSpeechEvaluator.setParameter("result_level", "complete");
        // Points the evaluator's audio output at filePath, the same path that playback and
        // sendRecordedFile use.
        mSpeechEvaluator.setParameter("ise_audio_path", filePath);
        mSpeechEvaluator.setParameter("audio_format", "wav");
        mSpeechEvaluator.setParameter("sample_rate", "16000");
    }

    public boolean isRecording(){
        return this.isRecording;
    }

    public boolean isPlaying() {
        // Reports playback as long as the recorder still holds a player; pyComplete clears it.
        return mRController.mPlayer != null;
    }

    /**
     * 开始录音
     */
    public void startRecording(String url,String itemtype,String itemid,String contentToEvaluate){
        isRecording = true;
        timing.start();
        this.url = url;
        this.itemtype = itemtype;
        this.itemid = itemid;
        this.contentToEvaluate = contentToEvaluate;
        String content = contentToEvaluate;
        // The evaluator gets at most the first 179 characters, e.g. a 200-character text is sent
        // as characters 0 to 178, while highlighting still runs over the full text.
        if (content.length()>179){
            content = content.substring(0,179);
        }
        mSpeechEvaluator.startEvaluating(content, null, mEvaluatorListener);
    }

    /**
     * 停止录音
     * @param isError 出错时不再提交评测
     */
    public void stopRecoding(boolean isError) {
        timing.stop();
        isRecording = false;
        // With isError true, stopEvaluating is skipped, so no result callback and no upload
        // follow.
        if(!isError){
            //分析录音
            mSpeechEvaluator.stopEvaluating();
        }

    }

    /**
     * 开始播放录音文件
     */
    public void startPlaying() {
        mRController.startPlaying();
    }

    /**
     * 开始播放录音文件,并显示播放动画
     */
    public void startPlaying(View animationView) {
        // The view is stored before startAnim because startAnim reads it without a null check.
        playingAnimationView = animationView;
        startAnim();
        mRController.startPlaying();
    }

    /**
     * 开始播放网络文件
     */
    public void startPlaying(String url) {
        mRController.startPlaying(url);
    }

    /**
     * 开始播放网络文件,并显示播放动画
     */
    public void startPlaying(String url, View animationView) {
        playingAnimationView = animationView;
        startAnim();
        mRController.startPlaying(url);
    }

    /**
     * 开始播放网络文件,并显示播放动画
     */
    public void startPlaying(String url, View animationView, int playPos) {
        playingAnimationView = animationView;
        startAnim();
        mRController.startPlaying(url, playPos);
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        mRController.stopPlaying();
        // stopAnim runs only while a view is stored, and it clears the field, so a second stop
        // does nothing.
        if (playingAnimationView != null)
            stopAnim();
    }

    public String getPlayingUrl(){
        return mRController.getPlayingUrl();
    }

    @Override
    public void rcReachMaxDuration() {
        // Reaching the recorder's maximum length is treated like an error: the session ends
        // without scoring.
        stopRecoding(true);
    }

    @Override
    public void pyComplete() {
        // Clearing the player reference makes isPlaying return false once playback ends.
        mRController.mPlayer = null;
        if (playingAnimationView != null)
            stopAnim();
    }

    @Override
    public void rcError() {
        stopRecoding(true);
    }

    @Override
    public void pyError() {
    }

    @Override
    public  void onTransferSuccess(String resultInfo){}

    @Override
    public void onTransferFailed(String sError){}

    public abstract void onRecordingPerSecond(int recordedSecond);

    @Override
    public void executePerSecond(final int count) {
        // Runs the subclass hook on the UI thread so it can update views whatever thread Timing
        // calls from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRecordingPerSecond(count);
            }
        });
    }

    private void startAnim() {
        // The view with id bubbleAnimRight gets the right-hand animation and any other view gets
        // the default one; either drawable must be an AnimationDrawable for the cast below to
        // work.
        if (R.id.bubbleAnimRight == playingAnimationView.getId())
            playingAnimationView.setBackgroundResource(R.drawable.audio_playing_animation_right);
        else
            playingAnimationView.setBackgroundResource(R.drawable.audio_playing_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) playingAnimationView.getBackground();
        animationDrawable.start();
    }

    private void stopAnim() {

        // Replaces the animation with the matching still icon, chosen by the same id test as
        // startAnim.
        if (R.id.bubbleAnimRight == playingAnimationView.getId())
            playingAnimationView.setBackgroundResource(R.drawable.yuyin_3);
        else
            playingAnimationView.setBackgroundResource(R.drawable.test_voice_icon);

        playingAnimationView = null;
    }

    public void destroy() {
        mSpeechEvaluator.destroy();
    }

    public void setEvaResultListener(EvaResult evaResultListener) {
        this.evaResultListener = evaResultListener;
    }
}
