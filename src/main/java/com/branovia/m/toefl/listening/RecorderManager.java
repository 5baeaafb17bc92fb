/*
 * Wraps one iFlytek SpeechEvaluator, shared through a lazily created singleton. init must run
 * first: it creates the evaluator and sets English sentence reading, with voice detection off, no
 * speech timeout, and 16 kHz wav audio saved to disk. startRecoding then points the audio path at
 * the given ContentView's file and evaluates that sentence's text. stopRecord stores the take
 * length and stops the evaluator, whose final result reaches evaluatorListener, which fills a
 * UserEntity on the sentence, refreshes its bubble and hands the total score to the listener. Only
 * one sentence is tracked at a time: a new startRecoding replaces both contentView and listener.
 */
package com.branovia.m.toefl.listening;

import android.content.Context;
import android.os.Bundle;

import com.branovia.m.toefl.global.utils.ToastU;
import com.branovia.m.toefl.global.utils.iflytek.Result;
import com.branovia.m.toefl.global.utils.iflytek.xml.XmlResultParser;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shadowing recorder: records the user reading one sentence into that ContentView's wav file
 * through the iFlytek evaluator, then attaches the take to the sentence (its bubble) and reports
 * the score (0 to 5).
 */
public class RecorderManager {

    public interface RecordResultListener {
        void onRecordResult(float score);
    }

    private static RecorderManager instance;
    private Context context;
    private SpeechEvaluator evaluator;
    private ContentView contentView;
    private RecordResultListener listener;
    private int seconds;

    public static RecorderManager getInstance() {
        if (instance == null) instance = new RecorderManager();
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        evaluator = SpeechEvaluator.createEvaluator(context, null);
        evaluator.setParameter("language", "en_us");
        evaluator.setParameter("category", "read_sentence");
        evaluator.setParameter("text_encoding", "utf-8");
        // With voice detection off and no speech timeout, recording is ended by stopRecord rather
        // than by silence or a time limit.
        evaluator.setParameter("vad_enable", "0");
        evaluator.setParameter("speech_timeout", "-1");
        evaluator.setParameter("result_level", "complete");
        evaluator.setParameter("audio_format", "wav");
        evaluator.setParameter("sample_rate", "16000");
    }

    public void startRecoding(ContentView cv, RecordResultListener listener) {
        this.contentView = cv;
        this.listener = listener;
        // Creates the shared recording folder first so the evaluator has a place to write the wav
        // file.
        new File(ContentView.filePathBase).mkdirs();
        // The audio path is set before startEvaluating, since each sentence has its own file path.
        evaluator.setParameter("ise_audio_path", cv.recodingFilePath);
        evaluator.startEvaluating(cv.recordsEntity.content, null, evaluatorListener);
    }

    /**
     * @param seconds length of the take, shown on the sentence's bubble
     */
    public void stopRecord(int seconds) {
        // seconds is stored before stopEvaluating so that it is in place when the final result
        // reads it.
        this.seconds = seconds;
        evaluator.stopEvaluating();
    }

    private EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
            // Intermediate results are skipped; only the last one carries the complete evaluation.
            if (!isLast) return;
            Result result = new XmlResultParser().parse(evaluatorResult.getResultString());
            ListeningInfo.RecordsEntity.UserEntity user = new ListeningInfo.RecordsEntity.UserEntity();
            user.audio = contentView.recodingFilePath;
            user.duration = String.valueOf(seconds);
            // The take time comes from the device's local clock, formatted to the minute.
            user.ctime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
            // The new take replaces any earlier one on the sentence before the bubble is redrawn,
            // so the bubble shows the new file and length.
            contentView.recordsEntity.user = user;
            contentView.refreshBubble();
            listener.onRecordResult(result.total_score);
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(SpeechError speechError) {
            // On an error only a toast appears; the listener is not called, so a caller waiting
            // for a score receives nothing.
            ToastU.showToastShort(context, "评分失败");
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };
}
