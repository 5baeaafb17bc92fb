/*
 * An Android countdown timer that relays its ticks and its finish to one optional listener, which
 * may be set or replaced at any time after construction.
 */
package com.branovia.m.toefl.login.timer;

import android.os.CountDownTimer;

public class TimerCount extends CountDownTimer{

	/**
	 * Null until set; while null, both callbacks drop the event.
	 */
	private OnTimerCountListener onTimerCountListener;
	
	public TimerCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
	@Override
	public void onTick(long millisUntilFinished) {
		if (onTimerCountListener != null) {
			onTimerCountListener.onTick(millisUntilFinished);
		}
	}

	@Override
	public void onFinish() {
		if (onTimerCountListener != null) {
			onTimerCountListener.onFinish();
		}
	}
	public void setOnTimerCountListener(OnTimerCountListener onTimerCountListener) {
		this.onTimerCountListener = onTimerCountListener;
	}

}
