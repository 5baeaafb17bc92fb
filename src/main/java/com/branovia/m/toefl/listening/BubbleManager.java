/*
 * A process-wide singleton that plays one audio URI at a time through a MediaPlayer and switches a
 * view's background between a playing drawable and an idle drawable. Calling startPlaying with the
 * URI that is already playing acts as a stop toggle; any other URI stops the current playback
 * first. The completion and error callbacks both call stopPlaying, which releases the player and
 * restores the idle background.
 */
package com.branovia.m.toefl.listening;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.TOEFLApplication;

import java.io.IOException;

public class BubbleManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static BubbleManager INSTANCE = new BubbleManager();
    private MediaPlayer mPlayer;
    private View animView;
    private String audioUri = "";
    private boolean isPlaying = false;

    public static BubbleManager getInstance() {
        return INSTANCE;
    }

    private BubbleManager() {

    }

    public void startPlaying(View v, String uri) {
        // A second tap on the item that is playing stops it instead of restarting it.
        if (isPlaying && audioUri.equals(uri)) {
            stopPlaying();
            return;
        }


        // Releases any earlier player and resets the previous view's background before the new
        // view is taken over.
        stopPlaying();

        animView = v;
        audioUri = uri;

        // Start animation
        animView.setBackgroundResource(R.drawable.listen_play_audio);


        isPlaying = true;

        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // If setDataSource fails, stopPlaying resets the state at once, so isPlaying does not
            // stay true without a player.
            mPlayer.setDataSource(TOEFLApplication.mcontext, Uri.parse(uri));
        } catch (IOException e) {
            e.printStackTrace();
            stopPlaying();
            return;
        }
        mPlayer.setOnPreparedListener(this);
        // Preparation runs asynchronously and playback only begins in onPrepared.
        mPlayer.prepareAsync();
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
    }

    // 停止播放时, 停止动画效果
    public void stopPlaying() {
        isPlaying = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        if (animView != null) {
            animView.setBackgroundResource(R.drawable.listen_audio);
        }
        audioUri = "";
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlaying();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopPlaying();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
