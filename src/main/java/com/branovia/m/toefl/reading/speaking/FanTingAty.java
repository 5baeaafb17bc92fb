/*
 * Plays a list of audio items one at a time, showing each item's title and text, and lets the user
 * step through items, seek, and cache items to external storage. The item list arrives as JSON in
 * shared preferences. It is turned into a parallel list of CacheInfo entries, which this activity
 * and the popup download window share and both change. Playback goes through AudioPlayerHelper,
 * whose status callbacks start and stop a 600 ms polling loop for the time labels and seek bar.
 * Download completion comes back through a broadcast receiver, which records the local file path
 * in preferences so that later launches play the cached copy.
 */
package com.branovia.m.toefl.reading.speaking;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.LU;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.global.utils.StringUtil;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.reading.AudioPlayerHelper;
import com.branovia.m.toefl.reading.ReadingListInfo;

import java.io.File;
import java.util.ArrayList;

public class FanTingAty extends BaseActivity {

	/**
	 * Parsed item list. Its data list and cacheInfos have the same length and order, so one index
	 * addresses both.
	 */
	private ReadingListInfo mMetaData;
	private AudioPlayerHelper playerHelper;
	private FanTingDownloadWindow downloadwindow;

	@Bind(R.id.scroll)
	ScrollView scroll;

	@Bind(R.id.bg)
	ImageView bg;

	@Bind(R.id.title)
	TextView title;

	@Bind(R.id.content)
	TextView content;

	@Bind(R.id.hide)
	TextView hide;

	@Bind(R.id.played)
	TextView played;

	@Bind(R.id.progress)
	SeekBar progress;

	@Bind(R.id.duration)
	TextView duration;

	@Bind(R.id.prev)
	ImageView prev;

	@Bind(R.id.indicator)
	ImageView indicator;

	@Bind(R.id.next)
	ImageView next;

	@Bind(R.id.menu)
	ImageView menu;

	@Bind(R.id.contentFragment)
	FrameLayout contentFragment;

	/**
	 * Index of the current item in both mMetaData's data and cacheInfos. The step and switch
	 * handlers clamp it to 0..size-1.
	 */
	private int currPosition = 0;

	/**
	 * One entry per item, built in onCreate. The download window holds this same list object and
	 * updates status and downloadReference on its entries.
	 */
	private ArrayList<CacheInfo> cacheInfos = new ArrayList<>();

	private FanTingDownloadWindow.Listener windowListener = new FanTingDownloadWindow.Listener() {

		@Override
		public void onAudioSwitch(int position) {
			// Clamps the window's index into 0..size-1 (for example, 7 with five items becomes 4),
			// then restarts playback and refreshes the text for that item.
			currPosition = position;
			currPosition = currPosition < 0 ? 0 : currPosition;
			currPosition = currPosition > mMetaData.getData().size() - 1 ? mMetaData.getData().size() - 1 : currPosition;
			playerHelper.stopPlaying();
			startPlayingAudio(false);
			setupViews();
		}
	};

	private View.OnClickListener hideContentClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag holds whether the text is currently shown. onCreate seeds it with true, so
			// the first tap hides the text and switches the label to the show wording.
			boolean isShowing = (boolean) v.getTag();
			isShowing = !isShowing ? true : false;
			if (isShowing) {
				content.setVisibility(View.VISIBLE);
				hide.setText("隐藏原文");
			} else {
				// INVISIBLE rather than GONE keeps the text's space in the layout.
				content.setVisibility(View.INVISIBLE);
				hide.setText("显示原文");
			}
			v.setTag(isShowing);
		}
	};

	View.OnClickListener onIndicatorClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Toggles playback: stops if playing, otherwise starts the current item again from its
			// source.
			if (playerHelper.isPlaying()) {
				playerHelper.stopPlaying();
			} else {
				startPlayingAudio(false);
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.prev:
				// Scrolls back to the top even at the first item, where nothing else changes.
				scroll.scrollTo(0, 0);
				if (currPosition < 1) {
					return;
				}
				currPosition--;
				currPosition = currPosition < 0 ? 0 : currPosition;
				playerHelper.stopPlaying();
				startPlayingAudio(false);
				setupViews();
				break;

			case R.id.next:
				scroll.scrollTo(0, 0);
				// The size-2 bound tests for the last index. With five items, position 3 advances
				// to 4; at 4 the tap only scrolls. onCompletion relies on this check.
				if (currPosition > mMetaData.getData().size() - 2) {
					return;
				}
				currPosition++;
				currPosition = currPosition > mMetaData.getData().size() - 1 ? mMetaData.getData().size() - 1 : currPosition;
				playerHelper.stopPlaying();
				startPlayingAudio(false);
				setupViews();
				break;
			case R.id.menu:
				// Anchored to the decor view so the window appears at the bottom, centred
				// horizontally, at the full width the window sets for itself.
				downloadwindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			}
		}
	};

	// #################播放器回调相关###########################
	private boolean shouldQueryProgress = false;
	private Handler handler = new Handler();
	/**
	 * Polls the helper for duration and position and mirrors them on the labels and seek bar,
	 * skipping values below zero. It reposts itself every 600 ms only while shouldQueryProgress is
	 * true, so clearing that flag in onStop or onError ends the loop after at most one more run.
	 */
	private Runnable progressQueryRunnable = new Runnable() {
		@Override
		public void run() {
			int d = playerHelper.getDuration();
			if (d > -1) {
				duration.setText(transToTimer(d));
				progress.setMax(d);
			}
			int p = playerHelper.getCurrentPosition();
			if (p > -1) {
				played.setText(transToTimer(p));
				progress.setProgress(p);
			}
			if (shouldQueryProgress) {
				handler.postDelayed(this, 600);
			}
		}
	};

	/**
	 * onProgressChanged updates the played label on every change, including the poller's own
	 * setProgress calls. The player only seeks when the user releases the thumb.
	 */
	private SeekBar.OnSeekBarChangeListener onSeekProgressChangedListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			played.setText(transToTimer(progress));
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			playerHelper.seekTo(seekBar.getProgress());
			played.setText(transToTimer(seekBar.getProgress()));
		}
	};

	/**
	 * The started callback and the onStop/onError callbacks bracket the period in which polling
	 * runs and the seek listener is attached.
	 */
	private AudioPlayerHelper.PlayerStatusInterface playStatusListener = new AudioPlayerHelper.PlayerStatusInterface() {
		@Override
		public void onStartPlaying(MediaPlayer mediaPlayer) {
			// Shows the stop image and resets the seek bar and duration label before the new item
			// starts.
			indicator.setBackgroundResource(R.drawable.fanting_stop_btn);
			progress.setProgress(0);
			duration.setText("00:00");
		}

		@Override
		public void started(MediaPlayer mediaPlayer) {
			LU.d("#######  onstarted");
			shouldQueryProgress = true;
			handler.post(progressQueryRunnable);
			progress.setOnSeekBarChangeListener(onSeekProgressChangedListener);
		}

		@Override
		public boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
			return false;
		}

		@Override
		public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
			shouldQueryProgress = false;
			progress.setOnSeekBarChangeListener(null);
			// An error leaves the item stopped, so the user can start it again.
			indicator.setBackgroundResource(R.drawable.fanting_play_btn);
			LU.d("#######:  error");
			return false;
		}

		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Advances by simulating a tap on next, which reuses its bounds check, so playback
			// simply ends after the last item.
			next.performClick();
			LU.d("#######:  complete");
		}

		@Override
		public void onStop(MediaPlayer mediaPlayer) {
			shouldQueryProgress = false;
			indicator.setBackgroundResource(R.drawable.fanting_play_btn);
			progress.setOnSeekBarChangeListener(null);
			LU.d("#######:  stop");
		}
	};

	// #################播放器回调相关结束###########################
	private boolean receiverRegistered = false;

	private BroadcastReceiver dCompleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The id defaults to -1 when the extra is absent, and that case is ignored.
			long ref = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if (ref == -1) {
				return;
			}
			int cLength = cacheInfos.size();
			for (int i = 0; i < cLength; i++) {
				// Matches the finished download to its entry by the id that enqueueDownload
				// stored. The path rebuilt here must match the destination used by the download
				// window.
				if (cacheInfos.get(i).downloadReference == ref) {
					String f = Environment.getExternalStorageDirectory() + "/branovia/toefl/fanting/" + cacheInfos.get(i).md5OfUrl + ".mp3";
					cacheInfos.get(i).filePath = f;
					cacheInfos.get(i).status = DSTATUS_DOWNLOADED;
					// Persisting the path under SP_PREFIX plus the URL hash lets onCreate mark the
					// item as downloaded on a later launch.
					SPU.setStringPreference(FanTingAty.this, SP_PREFIX + cacheInfos.get(i).md5OfUrl, f);
					downloadwindow.setupItemViews(cacheInfos);
				}
			}
		}
	};

	/**
	 * Keys built from SP_PREFIX hold a cached file path per item, keyed by the MD5 of its URL.
	 * SP_DATA_PRESAVE holds the item list JSON handed to this activity.
	 */
	public static final String SP_PREFIX = "reading.speaking.FanTingAty.DOWNLOAD$";
	public static final String SP_DATA_PRESAVE = "reading.speaking.FanTingAty.SP_DATA_PRESAVE";
	/**
	 * Download states kept in CacheInfo.status; the shown code only compares them for equality.
	 */
	public static final int DSTATUS_DOWNLOADING = 9;
	public static final int DSTATUS_NOT_DOWNLOAD = 10;
	public static final int DSTATUS_DOWNLOADED = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a login, the activity forwards to LoginAty and finishes before any field is set
		// up. This is why onDestroy checks playerHelper and receiverRegistered.
		if (!UserModle.getInstance(this).isLogin()) {
			startActivity(new Intent(this, LoginAty.class));
			finish();
		} else {
			setContentView(R.layout.activity_fanting);
			ButterKnife.bind(this);
			registerReceiver(dCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			receiverRegistered = true;
			ImgU.display(bg, "drawable://2130837696");
			currPosition = getIntent().getIntExtra("pos", 0);

			// The key is consumed here, so the caller must save the list again before each launch.
			mMetaData = new Gson().fromJson(SPU.getStringPreference(this, SP_DATA_PRESAVE), ReadingListInfo.class);

			SPU.remove(this, SP_DATA_PRESAVE);
			int dataLength = mMetaData.getData().size();

			for (int i = 0; i < dataLength; i++) {
				CacheInfo cacheInfo = new CacheInfo();
				cacheInfo.title = mMetaData.getData().get(i).getTitle();
				cacheInfo.md5OfUrl = StringUtil.getMD5Str(mMetaData.getData().get(i).getUrl());

				// A stored path is used only if that file still exists. Otherwise the entry is
				// removed and the item falls back to playing from its URL.
				String SPPath = SPU.getStringPreference(this, SP_PREFIX + cacheInfo.md5OfUrl);

				if (SPPath == null) {
					cacheInfo.status = DSTATUS_NOT_DOWNLOAD;
					cacheInfo.filePath = mMetaData.getData().get(i).getUrl();
					cacheInfos.add(cacheInfo);
				} else {

					File f = new File(SPPath);
					if (f.exists()) {
						cacheInfo.status = DSTATUS_DOWNLOADED;
						cacheInfo.filePath = SPPath;
					} else {
						SPU.remove(this, SP_PREFIX + cacheInfo.md5OfUrl);
						cacheInfo.status = DSTATUS_NOT_DOWNLOAD;
						cacheInfo.filePath = mMetaData.getData().get(i).getUrl();
					}
					cacheInfos.add(cacheInfo);
				}
			}

			// Built after cacheInfos is filled, because the constructor renders one row per entry.
			downloadwindow = new FanTingDownloadWindow(this, cacheInfos, windowListener);

			// 默认显示内容
			hide.setTag(true);
			hide.setOnClickListener(hideContentClickListener);
			// Tapping the text area forwards the click with hide as the view, so both taps toggle
			// through the single tag stored on hide.
			contentFragment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideContentClickListener.onClick(hide);
				}
			});

			// The helper and its listener must exist before indicator.performClick, which runs
			// onIndicatorClickListener straight away to start the current item.
			playerHelper = new AudioPlayerHelper();
			playerHelper.setPlayerStatusInterface(playStatusListener);
			indicator.setOnClickListener(onIndicatorClickListener);
			indicator.performClick();
			prev.setOnClickListener(clickListener);
			next.setOnClickListener(clickListener);
			menu.setOnClickListener(clickListener);

			setupViews();
		}
	}

	/**
	 * Type 0 plays the local file of a downloaded entry. Type 1 covers any other status, whose
	 * filePath is still the URL. withOutInit selects startPlayingMeta instead of startPlaying, and
	 * every call in this file passes false.
	 */
	public void startPlayingAudio(boolean withOutInit) {
		int type = cacheInfos.get(currPosition).status == DSTATUS_DOWNLOADED ? 0 : 1;
		if (withOutInit) {
			playerHelper.startPlayingMeta(type, cacheInfos.get(currPosition).filePath);
		} else {
			playerHelper.startPlaying(type, cacheInfos.get(currPosition).filePath);
		}
	}

	/**
	 * Refreshes the title and text for currPosition. It dims prev at index 0 and next at the last
	 * index, using the same bounds as the click handler.
	 */
	private void setupViews() {
		title.setText(mMetaData.getData().get(currPosition).getTitle());
		content.setText(mMetaData.getData().get(currPosition).getContent());
		if (currPosition < 1) {
			prev.setBackgroundResource(R.drawable.fanting_previous_btn_none);
		} else {
			prev.setBackgroundResource(R.drawable.previous_btn);
		}
		if (currPosition > mMetaData.getData().size() - 2) {
			next.setBackgroundResource(R.drawable.fanting_next_btn_none);
		} else {
			next.setBackgroundResource(R.drawable.fanting_next_btn);
		}
	}

	/* 转化播放时间 */
	private String transToTimer(int t) {
		// Splits t into two-digit minutes and seconds; for example, 125 gives 02:05. Minutes above
		// 99 print with more digits.
		int second = t % 60;
		int minute = t / 60;
		String ssecond, sminute;
		ssecond = second < 10 ? "0" + second : "" + second;
		sminute = minute < 10 ? "0" + minute : "" + minute;
		return sminute + ":" + ssecond;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both guards are needed because the login redirect in onCreate finishes before the helper
		// and the receiver are set up.
		if (playerHelper != null) {
			playerHelper.stopPlaying();
		}
		if (receiverRegistered) {
			unregisterReceiver(dCompleteReceiver);
			receiverRegistered = false;
		}
	}

	/**
	 * filePath is the remote URL until the item's download completes, then the local mp3 path.
	 * downloadReference is the DownloadManager id, and stays 0 until the item is enqueued.
	 */
	static class CacheInfo {
		String title;
		String md5OfUrl;
		long downloadReference;
		String filePath;
		int status;
	}
}
