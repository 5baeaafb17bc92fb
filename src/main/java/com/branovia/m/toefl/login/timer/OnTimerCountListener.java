/*
 * Callbacks a countdown forwards: each tick's remaining time, then completion.
 */
package com.branovia.m.toefl.login.timer;

public interface OnTimerCountListener {
	public void onTick(long e);	
    public void onFinish();
}
