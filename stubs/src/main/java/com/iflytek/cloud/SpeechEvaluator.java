// Stand-in for iFlytek MSC's SpeechEvaluator: no scoring service here, so an evaluation begins and then ends with an error, never a score.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechEvaluator {
    private final Handler main = new Handler(Looper.getMainLooper());
    private EvaluatorListener listener;

    public static SpeechEvaluator createEvaluator(Context context, Object initListener) { return new SpeechEvaluator(); }

    public void setParameter(String key, String value) { }

    public void startEvaluating(String text, String params, final EvaluatorListener l) {
        listener = l;
        main.post(new Runnable() { @Override public void run() { l.onBeginOfSpeech(); } });
    }

    public void stopEvaluating() {
        final EvaluatorListener l = listener;
        listener = null;
        if (l != null) main.post(new Runnable() {
            @Override public void run() { l.onError(new SpeechError(20001, "speech evaluation service not available")); }
        });
    }

    public void destroy() { listener = null; }
}
