/*
 * Callbacks that AudioPlayerHelper forwards from its MediaPlayer; onError and onInfo return
 * whether the event was handled.
 */
package com.branovia.m.toefl.level.audio;

import io.vov.vitamio.MediaPlayer;

public interface OnAudioPlayerStatusListener {
    void onPrepared(MediaPlayer mediaPlayer);
    boolean onError(MediaPlayer mediaPlayer, int i, int i1);
    boolean onInfo(MediaPlayer mp, int what, int extra);
    void onCompletion(MediaPlayer mediaPlayer);
}
