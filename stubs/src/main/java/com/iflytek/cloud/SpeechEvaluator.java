// Stand-in for iFlytek MSC's SpeechEvaluator: no scoring service here. Between startEvaluating and stopEvaluating it
// records the microphone (android.media.AudioRecord, 16-bit mono at "sample_rate"), writes the take as a WAV file to
// "ise_audio_path" when set, and scores it plainly from the sound alone: each word of the text gets an equal share of the
// take (at least 0.4 s a word), scored 0-5 by the share of its samples above a silence level, so a louder, longer
// reading scores higher. The result is an XML read_chapter / sentence / word; a silent take ends with onError instead.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SpeechEvaluator {
    /** Samples at or below this magnitude (about -30 dBFS) count as silence. */
    private static final int SILENCE_LEVEL = 1000;
    private static final double SECONDS_PER_WORD = 0.4;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();
    private Take take;

    public static SpeechEvaluator createEvaluator(Context context, Object initListener) { return new SpeechEvaluator(); }

    public void setParameter(String key, String value) { params.put(key, value); }

    /**
     * The params argument is ignored here, and only values given through setParameter take effect,
     * unlike iFlytek's SpeechEvaluator, which also applies the parameters passed in this call.
     */
    public void startEvaluating(String text, String params, final EvaluatorListener l) {
        if (take != null) take.cancelled = true;
        String rate = this.params.get("sample_rate");
        take = new Take(text == null ? "" : text.trim(), rate == null ? 16000 : Integer.parseInt(rate), this.params.get("ise_audio_path"), l);
        main.post(new Runnable() { @Override public void run() { l.onBeginOfSpeech(); } });
        take.start();
    }

    public void stopEvaluating() {
        if (take != null) take.stopAt = SystemClock.uptimeMillis();
        take = null;
    }

    public void destroy() {
        if (take != null) take.cancelled = true;
        take = null;
    }

    /** One recording, read on its own thread up to the time stopEvaluating was called, then scored. */
    private class Take extends Thread {
        final String text, path;
        final int rate;
        final EvaluatorListener listener;
        final long began = SystemClock.uptimeMillis();
        volatile long stopAt = -1;
        volatile boolean cancelled;

        Take(String text, int rate, String path, EvaluatorListener listener) {
            this.text = text;
            this.rate = rate;
            this.path = path;
            this.listener = listener;
            setDaemon(true);
        }

        @Override
        public void run() {
            AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), rate / 5));
            if (mic.getState() != AudioRecord.STATE_INITIALIZED) {
                mic.release();
                fail(20002, "microphone not available");
                return;
            }
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            short[] buf = new short[rate / 20];
            long read = 0;
            // Unlike iFlytek's evaluator, which reports the input volume and the end of speech
            // while it records, this stub never calls onVolumeChanged or onEndOfSpeech.
            mic.startRecording();
            // reads no further than the clock has run, so the take lasts as long as the user spoke
            while (!cancelled) {
                long until = stopAt >= 0 ? stopAt : SystemClock.uptimeMillis();
                long due = (until - began) * rate / 1000 - read;
                if (due <= 0) {
                    if (stopAt >= 0) break;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        break;
                    }
                    continue;
                }
                int n = mic.read(buf, 0, (int) Math.min(buf.length, due));
                if (n <= 0) break;
                for (int i = 0; i < n; i++) {
                    pcm.write(buf[i]);
                    pcm.write(buf[i] >> 8);
                }
                read += n;
            }
            mic.stop();
            mic.release();
            if (cancelled) return;
            byte[] data = pcm.toByteArray();
            if (path != null) {
                try {
                    writeWav(data);
                } catch (IOException e) {
                    fail(20003, "could not write " + path + ": " + e);
                    return;
                }
            }
            String[] words = text.isEmpty() ? new String[0] : text.split("\\s+");
            int samples = data.length / 2, voiced = 0;
            boolean[] loud = new boolean[samples];
            for (int i = 0; i < samples; i++) {
                loud[i] = Math.abs((short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8))) > SILENCE_LEVEL;
                if (loud[i]) voiced++;
            }
            if (words.length == 0) {
                fail(20004, "no text to evaluate");
            } else if (voiced < rate / 10) {
                fail(20001, "no speech heard in the recording");
            } else {
                final String xml = result(words, loud, voiced);
                main.post(new Runnable() { @Override public void run() { listener.onResult(new EvaluatorResult(xml), true); } });
            }
        }

        /** Positions are in 10 ms frames, scores 0-5. */
        private String result(String[] words, boolean[] loud, int voiced) {
            double span = Math.max(loud.length, words.length * SECONDS_PER_WORD * rate), per = span / words.length;
            int frame = rate / 100, end = loud.length / frame;
            String total = score(voiced, span);
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<result>\n");
            sb.append(String.format(Locale.US, "<read_chapter beg_pos=\"0\" end_pos=\"%d\" content=\"%s\" word_count=\"%d\" total_score=\"%s\">\n",
                    end, esc(text), words.length, total));
            sb.append(String.format(Locale.US, "<sentence index=\"0\" beg_pos=\"0\" end_pos=\"%d\" time_len=\"%d\" content=\"%s\" word_count=\"%d\" total_score=\"%s\">\n",
                    end, end, esc(text), words.length, total));
            for (int w = 0; w < words.length; w++) {
                int from = (int) Math.min(loud.length, Math.round(w * per)), to = (int) Math.min(loud.length, Math.round((w + 1) * per)), v = 0;
                for (int i = from; i < to; i++) if (loud[i]) v++;
                String word = words[w].replaceAll("[^\\p{L}\\p{N}']+$", "");
                sb.append(String.format(Locale.US, "<word index=\"%d\" global_index=\"%d\" beg_pos=\"%d\" end_pos=\"%d\" time_len=\"%d\" dp_message=\"0\" content=\"%s\" total_score=\"%s\"/>\n",
                        w, w, from / frame, to / frame, to / frame - from / frame, esc(word.isEmpty() ? words[w] : word), score(v, per)));
            }
            return sb.append("</sentence>\n</read_chapter>\n</result>\n").toString();
        }

        private String score(int voiced, double span) {
            return String.format(Locale.US, "%.2f", 5 * voiced / span);
        }

        private String esc(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }

        private void writeWav(byte[] data) throws IOException {
            OutputStream out = new FileOutputStream(path);
            try {
                out.write("RIFF".getBytes("US-ASCII"));
                le(out, 36 + data.length, 4);
                out.write("WAVEfmt ".getBytes("US-ASCII"));
                le(out, 16, 4);
                le(out, 1, 2); // PCM
                le(out, 1, 2); // mono
                le(out, rate, 4);
                le(out, rate * 2, 4);
                le(out, 2, 2);
                le(out, 16, 2);
                out.write("data".getBytes("US-ASCII"));
                le(out, data.length, 4);
                out.write(data);
            } finally {
                out.close();
            }
        }

        private void le(OutputStream out, int v, int bytes) throws IOException {
            for (int i = 0; i < bytes; i++) out.write(v >> (8 * i));
        }

        private void fail(final int code, final String why) {
            main.post(new Runnable() { @Override public void run() { listener.onError(new SpeechError(code, why)); } });
        }
    }
}
