/*
 * Wraps one Vitamio MediaPlayer for a single source path and forwards its prepared, error, info
 * and completion callbacks to one optional OnAudioPlayerStatusListener. Callers construct it with
 * a path, call init, which prepares the player and may throw IOException, then use start, pause,
 * seekTo and the position queries. Each control method checks for a null player, so calls before
 * init or after release do nothing and the getters return -1.
 */
package com.branovia.m.toefl.level.audio;

import android.content.Context;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

public class AudioPlayerHelper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {

    public static final int TYPE_LOCAL = 0, TYPE_NET = 1;
    private Context context;

    private MediaPlayer mediaPlayer;

    private String sourcePath;

    /**
     TYPE_LOCAL
     TYPE_NET
     */
    private int sourceType;

    private OnAudioPlayerStatusListener onAudioPlayerStatusListener;

    /**
     * Only stores its arguments; no player exists until init is called.
     */
    public AudioPlayerHelper(Context context, String sourcePath) {
        this.context = context;
        this.sourcePath = sourcePath;
    }

    /**
     * 方法作用: 初始化MediaPlayer操作对象
     */
    public void init() throws IOException {
        mediaPlayer = new MediaPlayer(context);

        // Listeners are attached before setDataSource and prepare so callbacks raised while
        // preparing are forwarded.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnCompletionListener(this);

        mediaPlayer.setDataSource(sourcePath);
        // prepare blocks until the source is ready; an IOException here reaches the caller of
        // init.
        mediaPlayer.prepare();
    }

    public void start() {
        // Checking isPlaying makes repeated start calls harmless.
        if (mediaPlayer != null && !isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public long getCurrentPosition() {
        // -1 tells callers that no player exists yet or any more.
        return mediaPlayer == null ? -1 : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer == null ? -1 : mediaPlayer.getDuration();
    }

    public void seekTo(long progress) {
        // Negative positions are ignored rather than passed to the player.
        if (mediaPlayer != null && progress >= 0) {
            mediaPlayer.seekTo(progress);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Nulling after release turns later calls into no-ops; playing again needs a new init.
        mediaPlayer = null;
    }

    public void setOnAudioPlayerStatusListener(OnAudioPlayerStatusListener onAudioPlayerStatusListener) {
        this.onAudioPlayerStatusListener = onAudioPlayerStatusListener;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        if (onAudioPlayerStatusListener != null) {
            onAudioPlayerStatusListener.onPrepared(mediaPlayer);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // The returned value tells the player whether the error was handled; without a listener
        // false is returned.
        if (onAudioPlayerStatusListener != null) {
            return onAudioPlayerStatusListener.onError(mediaPlayer, i, i1);
        } else {
            return false;
        }

    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        if (onAudioPlayerStatusListener != null) {
            return onAudioPlayerStatusListener.onInfo(mediaPlayer, i, i1);
        } else {
            return false;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (onAudioPlayerStatusListener != null) {
            onAudioPlayerStatusListener.onCompletion(mediaPlayer);
        }
    }

}
