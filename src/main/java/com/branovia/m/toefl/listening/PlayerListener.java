/*
 * Callback given a playback position and whether the user caused it.
 */
package com.branovia.m.toefl.listening;

public interface PlayerListener {
    void onProgressUpdate(int position, boolean fromUser);
}
