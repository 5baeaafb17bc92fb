// Stand-in for Vitamio's MediaPlayer: hands every call on to android.media.MediaPlayer, speed through PlaybackParams.
package io.vov.vitamio;

import android.content.Context;
import android.media.PlaybackParams;
import java.io.IOException;

public class MediaPlayer {
    /**
     * Every call goes to the platform player, so only formats Android itself decodes will play,
     * unlike Vitamio's own FFmpeg-based decoder.
     */
    private final android.media.MediaPlayer p = new android.media.MediaPlayer();
    private float speed = 1f;

    public interface OnPreparedListener { void onPrepared(MediaPlayer mp); }

    public interface OnErrorListener { boolean onError(MediaPlayer mp, int what, int extra); }

    public interface OnInfoListener { boolean onInfo(MediaPlayer mp, int what, int extra); }

    public interface OnCompletionListener { void onCompletion(MediaPlayer mp); }

    public MediaPlayer(Context context) { }

    public void setDataSource(String path) throws IOException { p.setDataSource(path); }

    public void prepare() throws IOException { p.prepare(); }

    public void prepareAsync() { p.prepareAsync(); }

    public void start() {
        p.start();
        if (speed != 1f) setPlaybackSpeed(speed);
    }

    public void pause() { p.pause(); }

    public boolean isPlaying() { return p.isPlaying(); }

    public long getCurrentPosition() { return p.getCurrentPosition(); }

    public long getDuration() { return p.getDuration(); }

    /**
     * Vitamio seeks by a long position, but here it is cast to int, so positions past
     * Integer.MAX_VALUE milliseconds wrap.
     */
    public void seekTo(long msec) { p.seekTo((int) msec); }

    public void reset() { p.reset(); }

    public void release() { p.release(); }

    // Applied at once while playing; otherwise kept for start(), since a new speed would start a paused player.
    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        if (p.isPlaying()) p.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public void setOnPreparedListener(final OnPreparedListener l) {
        p.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(android.media.MediaPlayer mp) { l.onPrepared(MediaPlayer.this); }
        });
    }

    public void setOnErrorListener(final OnErrorListener l) {
        p.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override public boolean onError(android.media.MediaPlayer mp, int what, int extra) { return l.onError(MediaPlayer.this, what, extra); }
        });
    }

    public void setOnInfoListener(final OnInfoListener l) {
        p.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) { return l.onInfo(MediaPlayer.this, what, extra); }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener l) {
        p.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(android.media.MediaPlayer mp) { l.onCompletion(MediaPlayer.this); }
        });
    }
}
