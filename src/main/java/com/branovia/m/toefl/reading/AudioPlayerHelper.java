/*
 * Wraps one MediaPlayer at a time to play a local file path or a network URL, and forwards its
 * events to a single PlayerStatusInterface. startPlaying releases any previous player, creates a
 * new one with listeners and hands off to startPlayingMeta. That method starts local sources at
 * once and network sources after asynchronous preparation. Positions and durations are reported in
 * whole seconds. isPlaying only means a player exists, so it stays true while a network source is
 * preparing and after playback completes.
 */
package com.branovia.m.toefl.reading;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayerHelper implements MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private MediaPlayer mPlayer;
    public static final int TYPE_LOCAL=0;
    public static final int TYPE_NET=1;
    private PlayerStatusInterface callback;

    /**
     * Set to the requested source before preparation, so it keeps that value even if preparing
     * fails.
     */
    public String nowPlayingAudio;

    /**
     * progress is in seconds and is scaled to milliseconds, so 90 seeks to 90000 ms; it is ignored
     * when there is no player.
     */
    public void seekTo(int progress) {
        if(mPlayer!=null && isPlaying()){
            mPlayer.seekTo(progress*1000);
        }
    }

    /**
     * Returns -1 with no player; otherwise milliseconds are divided down to whole seconds, so
     * 95500 ms reports 95.
     */
    public int getDuration(){
        return mPlayer==null? -1 : mPlayer.getDuration()/1000;
    }

    public int getCurrentPosition(){
        return mPlayer==null? -1 : mPlayer.getCurrentPosition()/1000;
    }

    public interface PlayerStatusInterface {
        void onStartPlaying(MediaPlayer mediaPlayer);
        boolean onInfo(MediaPlayer mediaPlayer, int i, int i2);
        boolean onError(MediaPlayer mediaPlayer, int i, int i2);
        void onCompletion(MediaPlayer mediaPlayer);
        void started(MediaPlayer mediaPlayer);
        void onStop(MediaPlayer mediaPlayer);
    }

    public void setPlayerStatusInterface(PlayerStatusInterface callback){
        this.callback=callback;
    }

    public String getPlayingNow(){
        return nowPlayingAudio;
    }

    public void startPlaying(int type,final String meta){
        stopPlaying();
        mPlayer = new MediaPlayer();
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnCompletionListener(this);
        startPlayingMeta(type,meta);
    }

    /**
     * mPlayer must already exist, so call this after startPlaying has created one; onStartPlaying
     * sees the player before it is reset.
     */
    public void startPlayingMeta(int type,String meta) {

        if(callback!=null){
            callback.onStartPlaying(mPlayer);
        }

        // reset returns the player to the idle state, which setDataSource requires.
        mPlayer.reset();

        try {
            nowPlayingAudio=meta;
            if(type==TYPE_LOCAL){
                mPlayer.setDataSource(meta);
                // Local files are prepared synchronously on the calling thread, so started fires
                // before this method returns.
                mPlayer.prepare();
                mPlayer.start();

                mPlayer.seekTo(0);
                if(callback!=null){
                    callback.started(mPlayer);
                }
            }else if(type==TYPE_NET){
                mPlayer.setDataSource(meta);
                mPlayer.setOnPreparedListener(this);
                // Network sources prepare in the background; playback and the started callback
                // come later, from onPrepared.
                mPlayer.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The I/O failure goes through the same onError path as player errors, and then the
            // player is released.
            onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            stopPlaying();
        }
    }

    public boolean isPlaying() {
        return mPlayer!=null;
    }

    public void stopPlaying(){
        if(mPlayer!=null){
            // onStop receives the player before release, while it is still usable.
            if(callback!=null){
                callback.onStop(mPlayer);
            }
            mPlayer.release();
            mPlayer=null;
        }
    }

    @Override public boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        if(callback!=null){
            // With no callback this returns false, meaning not handled.
            return callback.onInfo(mediaPlayer,i,i2);
        }
        return false;
    }

    @Override public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        if(callback!=null){
            return callback.onError(mediaPlayer,i,i2);
        }
        // Returning false from an error tells MediaPlayer the error was not handled, and it then
        // also calls onCompletion.
        return false;
    }

    @Override public void onCompletion(MediaPlayer mediaPlayer) {
        if(callback!=null){
            callback.onCompletion(mediaPlayer);
        }
    }

    @Override public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        mediaPlayer.seekTo(0);

        if(callback!=null){
            // This passes the field mPlayer, which is the prepared player unless startPlaying or
            // stopPlaying replaced or cleared it in the meantime.
            callback.started(mPlayer);
        }
    }
}
