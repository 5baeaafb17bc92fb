/*
 * Loads six game sounds into a SoundPool and plays them by raw resource id once all have loaded.
 * The constructor creates the pool, registers itself for load events, records the current music
 * volume as a fraction of the maximum and starts loading. table maps each resource id to the
 * sample id the pool returns. onLoadComplete counts finished loads and marks the set ready at the
 * sixth; before that, play does nothing. The pool is static and shared, so cancel releases it for
 * all instances.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.LU;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

public class GameSoundPresenter implements SoundPool.OnLoadCompleteListener {
    public static SoundPool soundPool;
    /**
     * Current music volume divided by the maximum, so between 0 and 1. For example, 6 of 15 gives
     * 0.4. It is read once at construction and used for both channels.
     */
    private static float volume;
    boolean audioIsReady = false;
    int[] audios = new int[]{
            R.raw.letusgo,
            R.raw.right1,
            R.raw.right3,
            R.raw.right5,
            R.raw.gameover,
            R.raw.wrong

    };
    /**
     * Counts load callbacks, one per call to onLoadComplete.
     */
    AtomicInteger audiosIsChecked = new AtomicInteger(0);
    /**
     * Maps each raw resource id to the sample id returned by load; play looks ids up here.
     */
    Hashtable<Integer, Integer> table = new Hashtable<Integer, Integer>();

    public GameSoundPresenter(Activity activity) {
        soundAudio(activity);
    }

    private void soundAudio(Activity activity) {
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100); //设置游戏播放最大流个数为1
        soundPool.setOnLoadCompleteListener(this);

        AudioManager mag = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        float audioCurrentVolume = mag.getStreamVolume(AudioManager.STREAM_MUSIC);
        float audioMaxVolume = mag.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = audioCurrentVolume / audioMaxVolume;
        loadAudios(activity);
    }

    private void loadAudios(Activity activity) {
        for (int i = 0; i < audios.length; i++) {
            table.put(audios[i], soundPool.load(activity, audios[i], 1));
        }
    }

    public void play(Activity activity, int id) {
        if (audioIsReady) {
            // Plays at the same volume on left and right, with priority 1, no loop (0) and normal
            // rate (1).
            soundPool.play(table.get(id), volume, volume, 1, 0, 1);
        }
    }

    public static void stop(int streamID) {
        soundPool.stop(streamID);
    }

    public static void cancel() {
        LU.d(" cancel ");
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Every callback counts, whatever its status, so the set is marked ready after six
        // callbacks.
        if (audiosIsChecked.incrementAndGet() == audios.length) {
            audioIsReady = true;
        }
    }

}
