/*
 * Overlays playback controls on a video container and drives a MediaPlayerControl from them. show
 * adds the view to the anchor, refreshes the button states, starts a progress loop and schedules
 * an automatic hide; hide removes the view and cancels both scheduled tasks. setMediaPlayer and
 * setAnchorView must both be called before show has any effect. The seek bar uses a fixed 0 to
 * 1000 scale that setProgress and onProgressChanged map to and from the player's duration.
 */
package com.branovia.m.toefl.tutor;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branovia.m.toefl.R;

import java.util.Locale;

/**
 * Playback controls laid over the video frame (the anchor): back, title and share at the top; play
 * or pause, position, seek bar, duration and full screen at the bottom. show adds it over the anchor
 * for 3 s; touches on its empty area go to the player's MPCTouchEvent so gestures still work.
 */
public class VideoControllerView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	public interface MediaPlayerControl {
		void start();
		void pause();
		int getDuration();
		int getCurrentPosition();
		void seekTo(int pos);
		boolean isPlaying();
		int getBufferPercentage();
		boolean canPause();
		boolean canSeekBackward();
		boolean canSeekForward();
		boolean isFullScreen();
		void toggleFullScreen();
		void MPCBack();
		void MPCShare();
		void MPCTouchEvent(View v, MotionEvent event);
	}

	private static final int TIMEOUT = 3000;
	private final Handler handler = new Handler();
	private final TextView tvTitle, tvCurrent, tvTotal, tvFull;
	private final ImageView ivPause;
	private final SeekBar seekBar;
	private MediaPlayerControl player;
	private ViewGroup anchor;
	/**
	 * showing is true exactly while this view is a child of anchor. dragging keeps the progress
	 * loop from moving the thumb under the user's finger.
	 */
	private boolean showing, dragging;

	private final Runnable fadeOut = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private final Runnable progress = new Runnable() {
		@Override
		public void run() {
			// Reschedules so that the next tick lands on the next whole second of playback. At
			// position 12345 ms it waits 1000 - 345 = 655 ms. The loop stops once the overlay is
			// hidden, a drag starts or playback pauses, and show restarts it.
			int pos = setProgress();
			if (showing && !dragging && player.isPlaying())
				handler.postDelayed(this, 1000 - pos % 1000);
		}
	};

	public VideoControllerView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.video_controller_view, this);
		tvTitle = (TextView) findViewById(R.id.vcTitle);
		tvCurrent = (TextView) findViewById(R.id.vcCurrent);
		tvTotal = (TextView) findViewById(R.id.vcTotal);
		tvFull = (TextView) findViewById(R.id.vcFull);
		ivPause = (ImageView) findViewById(R.id.vcPause);
		seekBar = (SeekBar) findViewById(R.id.vcSeek);
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(this);
		for (View v : new View[]{findViewById(R.id.vcBack), findViewById(R.id.vcShare), ivPause, tvFull})
			v.setOnClickListener(this);
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		this.player = player;
	}

	public void setAnchorView(ViewGroup view) {
		// hide runs before the anchor is replaced because it removes the view from whatever anchor
		// holds, which must still be the old container.
		hide();
		anchor = view;
	}

	public boolean isShowing() {
		return showing;
	}

	public void show(String title) {
		if (anchor == null || player == null)
			return;
		tvTitle.setText(title);
		// The guard stops the view from being added a second time, which would fail because it
		// already has a parent.
		if (!showing) {
			anchor.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			showing = true;
		}
		ivPause.setImageResource(player.isPlaying() ? R.drawable.stop_btn : R.drawable.play_btn);
		tvFull.setText(player.isFullScreen() ? "退出全屏" : "全屏");
		seekBar.setEnabled(player.canSeekBackward() && player.canSeekForward());
		// Removing before posting keeps a single progress loop, and each call resets the 3 s hide
		// timer.
		handler.removeCallbacks(progress);
		handler.post(progress);
		handler.removeCallbacks(fadeOut);
		handler.postDelayed(fadeOut, TIMEOUT);
	}

	public void hide() {
		if (showing) {
			anchor.removeView(this);
			showing = false;
		}
		handler.removeCallbacks(progress);
		handler.removeCallbacks(fadeOut);
	}

	/** Formats milliseconds as mm:ss, or h:mm:ss from one hour on. */
	public static String stringForTime(int timeMs) {
		int total = timeMs / 1000;
		// For example, 3725000 ms gives total 3725, so h 1, m 2, s 5, giving "1:02:05"; 65000 ms
		// gives "01:05".
		int s = total % 60, m = total / 60 % 60, h = total / 3600;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
	}

	private int setProgress() {
		int pos = player.getCurrentPosition();
		int dur = player.getDuration();
		if (dur > 0)
			seekBar.setProgress((int) (1000L * pos / dur));
		// The buffer percentage (0 to 100) times 10 matches the seek bar's 0 to 1000 scale.
		seekBar.setSecondaryProgress(player.getBufferPercentage() * 10);
		tvCurrent.setText(stringForTime(pos));
		tvTotal.setText(stringForTime(dur));
		return pos;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (player != null)
			player.MPCTouchEvent(this, event);
		// Returning true consumes every touch, so views under the overlay never receive it.
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.vcBack) {
			// Back returns before the re-show below, so the overlay is not refreshed and no hide
			// timer is set.
			player.MPCBack();
			return;
		}
		if (v.getId() == R.id.vcShare) {
			player.MPCShare();
		} else if (v == ivPause) {
			if (player.isPlaying()) {
				if (player.canPause())
					player.pause();
			} else {
				player.start();
			}
		} else {
			player.toggleFullScreen();
		}
		// Re-showing refreshes the play icon and the full-screen label after the action and
		// restarts the 3 s timer.
		show(tvTitle.getText().toString());
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		dragging = true;
		// Cancelling the hide keeps the overlay up during a drag. The progress loop ends on its
		// own at its next tick because dragging is true.
		handler.removeCallbacks(fadeOut);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
		if (fromUser) {
			// The fromUser check ignores setProgress's own updates, which would otherwise seek on
			// every tick. For example, value 500 with a 90000 ms duration seeks to 45000 ms.
			int pos = (int) ((long) player.getDuration() * value / 1000);
			player.seekTo(pos);
			tvCurrent.setText(stringForTime(pos));
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		dragging = false;
		// show restarts the progress loop and the hide timer that the drag interrupted.
		show(tvTitle.getText().toString());
	}
}
