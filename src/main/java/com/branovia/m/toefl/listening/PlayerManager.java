/*
 * Keeps one shared MediaPlayer behind a singleton. init picks a local copy when the download table
 * marks the URL as downloaded and the file exists, otherwise the URL itself. It then prepares
 * asynchronously and forwards prepared and completion events to a single listener. getMainPlayer
 * returns whatever player init last created, which is null before the first init and after
 * release.
 */
package com.branovia.m.toefl.listening;

import android.app.Activity;

import com.branovia.m.toefl.global.utils.ToastU;

import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.io.IOException;

public class PlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private MediaPlayer mMainPlayer;
    private static PlayerManager INSTANCE = new PlayerManager();
    private MainPlayerReadyListener mMainPlayerReadyListener;
    private Activity mCtx;
    private String mAudioUrl;
    private boolean mPrepared;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    private PlayerManager() {

    }

    public void init(Activity ctx, String url) {
        mCtx = ctx;
        mAudioUrl = url;
        String playUrl = url;
        DlDbHelper.RowInfo rowInfo = DlDbHelper.getRowByUrl(url);
        if(rowInfo.status == DlDbHelper.Status.DOWNLOADED) {
            File localFile = new File(rowInfo.filePath);
            if(localFile.exists()) {
                playUrl = rowInfo.filePath;
            }
        }
        // Reset before the new player exists so onError can tell a source that never prepared from
        // one that failed later.
        mPrepared = false;
        mMainPlayer = new MediaPlayer(ctx);
        try {
            mMainPlayer.setDataSource(playUrl);
        } catch (IOException e) {
            e.printStackTrace();
            ToastU.showToastShort(ctx, "IO 错误");
            // Returning here skips the listeners and prepareAsync, so no prepared or completion
            // callback follows for this source.
            return;
        }
        mMainPlayer.setOnPreparedListener(this);
        mMainPlayer.setOnErrorListener(this);
        mMainPlayer.setOnCompletionListener(this);
        // prepareAsync returns at once; the player is ready only after onPrepared sets mPrepared
        // and notifies the listener.
        mMainPlayer.prepareAsync();
    }

    public static MediaPlayer getMainPlayer() {
        return INSTANCE.mMainPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mPrepared = true;
        if (mMainPlayerReadyListener != null) {
            mMainPlayerReadyListener.onPrepared(mediaPlayer);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mMainPlayerReadyListener != null) {
            mMainPlayerReadyListener.onCompletion(mediaPlayer);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // A player that never prepared is left in its error state, so a failing source is not
        // retried. A player that had prepared is released and rebuilt from the saved context and url.
        if (!mPrepared) {
            ToastU.showToastShort(mCtx, "播放错误");
            return true;
        }
        if (mediaPlayer != null) {
            mMainPlayer.release();
            mMainPlayer = null;
        }
        // init resets mPrepared, so if the rebuilt player fails before preparing it shows the
        // toast instead of rebuilding again.
        init(mCtx, mAudioUrl);
        return true;
    }

    public interface MainPlayerReadyListener {
        void onPrepared(MediaPlayer mediaPlayer);
        void onCompletion(MediaPlayer mediaPlayer);
    }

    public void setMainPlayerReadyListener(MainPlayerReadyListener mainPlayerReadyListener) {
        this.mMainPlayerReadyListener = mainPlayerReadyListener;
    }

    /**
     * After this getMainPlayer returns null until init runs again.
     */
    public void release() {
        if (mMainPlayer != null) {
            mMainPlayer.release();
            mMainPlayer = null;
        }
    }
}
