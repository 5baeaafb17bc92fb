/*
 * Adds AMR recording to the inherited AudioPlayerHelper, with a main-looper Handler that counts
 * whole seconds while the recorder runs and reports each count to a RecordCallback. startRecording
 * resets the count and schedules the first tick one second later. stopRecording cancels the ticks
 * and frees the recorder, but keeps recordingPath and seconds. stopRecordingWithTransfer then
 * posts that file and count through QNet and passes the outcome to a TransferListener.
 */
package com.branovia.m.toefl.reading.speaking;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.reading.AudioPlayerHelper;

import java.io.File;
import java.util.HashMap;

/**
 * AudioPlayerHelper plus an AMR recorder for speaking answers: ticks once a second while
 * recording, and can upload the take to the task's url when it stops.
 */
public class AudioPlayerHelperSpeaking extends AudioPlayerHelper {

    public interface RecordCallback {
        void perSecondCallBack(int t);
    }

    public interface TransferListener {
        void onTransferSuccess(String result);

        void onTransferFailed(String error);
    }

    private MediaRecorder mRecorder;
    private String recordingPath;
    private int seconds;
    private RecordCallback recordCallback;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The tick reschedules itself before calling back, once per second, and stops the chain if the
     * recorder is gone. After 3 s of recording the callback has received 1, 2 and 3.
     */
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mRecorder == null) return;
            seconds++;
            handler.postDelayed(this, 1000);
            if (recordCallback != null) recordCallback.perSecondCallBack(seconds);
        }
    };

    public void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    public boolean isRecording() {
        return mRecorder != null;
    }

    public void startRecording(String path) {
        // Any earlier recorder is stopped first, so only one exists at a time.
        stopRecording();
        new File(path).getParentFile().mkdirs();
        recordingPath = path;
        // The count restarts for each take; the path kept here is what stopRecordingWithTransfer
        // uploads.
        seconds = 0;
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            // Returning before the first tick is posted leaves isRecording false and produces no
            // callbacks.
            return;
        }
        handler.postDelayed(tick, 1000);
    }

    public void stopRecording() {
        if (mRecorder == null) return;
        // Ticks are cancelled before stop, so the count freezes at the last full second.
        handler.removeCallbacks(tick);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop right after start throws when nothing was recorded
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
    }

    /**
     * Stops the recording and posts it as "audio" (with its "duration" in seconds) to url.
     */
    public void stopRecordingWithTransfer(String url, final TransferListener listener) {
        stopRecording();
        HashMap<String, Object> params = new HashMap<>();
        params.put("audio", new File(recordingPath));
        // The duration is the tick count, so it is rounded down to whole seconds: a 4.7 s take
        // sends "4".
        params.put("duration", String.valueOf(seconds));
        QNet.post(url, params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String result) {
                listener.onTransferSuccess(result);
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // String.valueOf turns the VolleyError into text, and a null error becomes "null".
                listener.onTransferFailed(String.valueOf(error));
            }
        });
    }
}
