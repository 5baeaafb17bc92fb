/*
 * Records microphone audio to an AMR file and plays a file or URL, using one MediaRecorder and one
 * MediaPlayer. Errors, the recording time limit and playback completion go to the presenter set
 * through setupPresenter; these events are dropped while none is set. startRecording tears down
 * any player and recorder before starting, while startPlaying replaces only an earlier player.
 * mFileName is shared state: startRecording(String) overwrites it and the no-argument startPlaying
 * plays it back.
 */
package com.branovia.m.toefl.reading.speaking;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;

/**
 * One AMR recorder and one player; only one of them runs at a time. mRecorder / mPlayer are
 * non-null while recording / playing. Events go to the RecorderAndPlayerInfo presenter.
 */
public class AudioCaptureAndPlayBack {

    public interface RecorderAndPlayerInfo {
        void rcError();

        void rcReachMaxDuration();

        void pyError();

        void pyComplete();
    }

    /**
     * Passed to setMaxDuration. When 60 s are reached the platform stops capturing and sends the
     * info event, but mRecorder stays set until stopRecording runs.
     */
    private static final int MAX_DURATION_MS = 60 * 1000;

    public MediaRecorder mRecorder;
    public MediaPlayer mPlayer;
    /** The file recorded last; startRecording() and startPlaying() use it. */
    public String mFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/branovia/spoken/record.amr";
    private String playingUrl;
    private RecorderAndPlayerInfo presenter;

    public void setupPresenter(RecorderAndPlayerInfo presenter) {
        this.presenter = presenter;
    }

    public String getPlayingUrl() {
        // Null whenever no player exists, so after stopPlaying, a finished track or a failed
        // start, no URL is reported.
        return mPlayer == null ? null : playingUrl;
    }

    public void startRecording() {
        startRecording(mFileName);
    }

    public void startRecording(String fileName) {
        // Clearing both first keeps a new recording from overlapping playback or an earlier
        // recorder.
        stopPlaying();
        stopRecording();
        mFileName = fileName;
        // Creates the folder so setOutputFile can write into a directory that may not exist yet.
        // It returns false without harm when the folder already exists.
        new File(fileName).getParentFile().mkdirs();
        mRecorder = new MediaRecorder();
        mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // Only the max-duration event is forwarded; any other info code is ignored.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && presenter != null)
                    presenter.rcReachMaxDuration();
            }
        });
        mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                if (presenter != null) presenter.rcError();
            }
        });
        // MediaRecorder accepts these calls only in this order: source, output format, encoder,
        // file, then prepare and start. A call out of order throws IllegalStateException and ends
        // in the catch.
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setMaxDuration(MAX_DURATION_MS);
            mRecorder.setOutputFile(fileName);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // The broken recorder is released and cleared, so mRecorder stays null whenever
            // nothing is recording.
            mRecorder.release();
            mRecorder = null;
            if (presenter != null) presenter.rcError();
        }
    }

    public void stopRecording() {
        if (mRecorder == null) return;
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example right
            // after start. Catching it lets release still free the recorder.
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
    }

    public void startPlaying() {
        startPlaying(mFileName, 0);
    }

    public void startPlaying(String url) {
        startPlaying(url, 0);
    }

    /**
     * Plays a local file or a url from playPos (ms).
     */
    public void startPlaying(String url, final int playPos) {
        // Any earlier player is released first, so at most one MediaPlayer exists at a time.
        stopPlaying();
        playingUrl = url;
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Seeking waits until preparation finishes. playPos 0 plays from the start, while
                // 15000 would resume 15 s in.
                if (playPos > 0) mp.seekTo(playPos);
                mp.start();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (presenter != null) presenter.pyComplete();
                mp.release();
                // mPlayer is cleared only if it still points at this instance, so a newer player
                // started since is not dropped.
                if (mPlayer == mp) mPlayer = null;
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (presenter != null) presenter.pyError();
                // Returning false makes MediaPlayer call the completion listener next. An error
                // therefore reports pyError, then pyComplete, and the player is released there.
                return false;
            }
        });
        try {
            mPlayer.setDataSource(url);
            // prepareAsync returns at once and playback begins in onPrepared. A bad source throws
            // from setDataSource instead and is released and reported as pyError.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mPlayer.release();
            mPlayer = null;
            if (presenter != null) presenter.pyError();
        }
    }

    public void stopPlaying() {
        if (mPlayer == null) return;
        // release also halts playback; no completion callback follows a release.
        mPlayer.release();
        mPlayer = null;
    }
}
