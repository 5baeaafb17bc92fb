/*
 * Counts seconds on a java.util.Timer and hands each new count to one registered callback on the
 * timer's background thread. setupCallback must be called before start, and stop cancels counting.
 */
package com.branovia.m.toefl.spoken;

import java.util.Timer;
import java.util.TimerTask;

public class Timing {

    private Timer timer;
    private TimerTask task;
    private SecondCallback callback;
    private int count;

    public void setupCallback(SecondCallback callback) {this.callback = callback;}
    public boolean isTiming() {return timer != null;}

    public void start() {
        // Starting at -1 with zero delay means the first run reports 0 immediately, then 1, 2, …
        // one second apart.
        count = -1;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                count++;
                callback.executePerSecond(count);
            }
        };
        timer.schedule(task, 0, 1000);
    }
    /**
     * Resumes counting: start(5) reports 6 at once, then 7 a second later.
     */
    public void start(int currentCount) {
        count = currentCount;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                count++;
                callback.executePerSecond(count);
            }
        };
        timer.schedule(task, 0, 1000);
    }
    /**
     * A cancelled Timer cannot be scheduled again, which is why each start builds a new one.
     * isTiming returns false after this.
     */
    public void stop() {
        if (timer != null && task != null) {
            timer.cancel();
            timer = null;
            task = null;
        }
    }
    public interface SecondCallback {
        public void executePerSecond(final int count);
    }
}
