/*
 * Wraps at most one MediaPlayer at a time, reached through a lazily created shared instance, and
 * passes player events on to one optional status callback. startPlaying releases any earlier
 * player, builds a new one and tells the callback that playback started. For local sources it then
 * prepares synchronously and starts; for network sources it prepares asynchronously and starts in
 * onPrepared. stopPlaying always releases the player and clears the field. onError and
 * onCompletion do the same only when a callback is set.
 */
package com.branovia.m.toefl.keyword.study;

import android.media.MediaPlayer;

import java.io.IOException;

public class PlayerHelper implements MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {

    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_NET = 1;

    private MediaPlayer mPlayer;
    /**
     * Only one callback is held; each call to setPlayerStatusInterface replaces the previous
     * listener.
     */
    private PlayerStatusInterface callback;

    public void setPlayerStatusInterface(PlayerStatusInterface callback) {
        this.callback = callback;
    }

    public interface PlayerStatusInterface {
        public void onStartPlaying(MediaPlayer mediaPlayer);

        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i2);

        public boolean onError(MediaPlayer mediaPlayer, int what, int extra);

        public void onCompletion(MediaPlayer mediaPlayer);

        public void onStop(MediaPlayer mediaPlayer);
    }

    private static PlayerHelper instance;

    /**
     * 获取实例
     */
    public static PlayerHelper getInstance() {
        if (instance == null) {
            instance = new PlayerHelper();
        }
        return instance;
    }

    public void startPlaying(int type, String strSources) {

        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();

        mPlayer.setOnInfoListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnCompletionListener(this);

        // onStartPlaying fires before any data source is set, so it runs even when preparation
        // fails right after, and even for an unknown type.
        if (callback != null) {
            callback.onStartPlaying(mPlayer);
        }
        try {
            // A type other than TYPE_LOCAL or TYPE_NET sets no source, so the new player stays
            // idle until the next start or stop.
            if (type == TYPE_LOCAL) {
                mPlayer.setDataSource(strSources);
                mPlayer.prepare();
                mPlayer.start();
            } else if (type == TYPE_NET) {
                mPlayer.setDataSource(strSources);
                // The prepared listener is attached only on this path, so onPrepared starts
                // playback for network sources alone.
                mPlayer.setOnPreparedListener(this);
                mPlayer.prepareAsync();
            }
        } catch (IOException e) {
            // On IOException the new player is stopped and released, and the callback gets onStop.
            e.printStackTrace();
            stopPlaying();
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        if (mPlayer == null) {
            return false;
        }
        return mPlayer.isPlaying();
    }

    /**
     * 播放结束或者停止播放
     */
    public void stopPlaying() {
        // The callback hears onStop before the player is stopped and released, so it still gets a
        // live player.
        if (mPlayer != null) {
            if (callback != null) {
                callback.onStop(mPlayer);
            }
            try {
                // stop throws IllegalStateException in some player states, such as before
                // preparation ends; catching it lets release and the reset to null still run.
                mPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        if (callback != null) {
            return callback.onInfo(mediaPlayer, i, i2);
        }
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returns the callback's answer, or false when no callback is set; the player is released
        // and forgotten only in the callback case.
        boolean isContinue = false;
        if (callback != null) {
            isContinue = callback.onError(mediaPlayer, what, extra);
            mediaPlayer.release();
            mPlayer = null;
        }
        return isContinue;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (callback != null) {
            callback.onCompletion(mediaPlayer);
            // Releases the field's player, which may differ from the argument if a newer playback
            // already replaced it.
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer =null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
