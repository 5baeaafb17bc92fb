/*
 * Shows one on-demand course: it downloads the course description from a URL passed in the Intent
 * or a deep link, fills the header, lesson list and tutor area, and plays lessons in a SurfaceView
 * through a MediaPlayer. Taps on the cover, the main button and the list all lead to
 * prepareForVideo. That method closes out the previous viewing record and builds a fresh player,
 * and unless Wi-Fi is on or the user agrees, it asks before streaming over mobile data. While a
 * video plays, a one-second timer counts watched seconds and marks which hundredths of the video
 * were seen, and saveWatchLog appends that record to a file when the video changes, ends or the
 * screen is left. Swipes over the video seek, change volume or change screen brightness, and a
 * single tap shows or hides the controller.
 */
package com.branovia.m.toefl.tutor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.CutForCircleImage;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.LightnessController;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.global.utils.ViewHeightBasedOnChildren;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.pay.OrderAty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class OndemandCourseItemAty extends BaseActivity implements
		SurfaceHolder.Callback, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, VideoControllerView.MediaPlayerControl,
		MediaPlayer.OnCompletionListener {
	/**
	 * Intent extra key holding the course-info API URL. onCreate reads it unless a deep link
	 * overrides it.
	 */
	public static final String URLADDR = "com.branovia.m.OndemandCourseItemAty.URL"; 
	/**
	 * Value of the WILL_PLAY extra that makes onCreate autoplay the lesson whose vid equals the
	 * PLAY_ID extra once course data arrives. Any other value, including the default -1, just
	 * shows the page.
	 */
	public static final int SHOULD_PLAY = 1;	// 将要播放的状态值
	public static final String WILL_PLAY = "com.branovia.m.WILL_PLAY";	// 将要播放Activity所需要的标签
	public static final String PLAY_ID = "com.branovia.m.PLAY_ID";	// 将要播放ID传进Aty时所需要的Extra

	/**
	 * Requested in onCreate and again after login or a claim, so it stays set for the Activity's
	 * lifetime.
	 */
	private String apiurl;	// 课程信息接口地址
	/**
	 * Filled in place by OndemandCourseItemAnalysis.doParse each time the course URL is reloaded.
	 * All click handlers read this same object.
	 */
	private OndemandCourseItemInfo mInfo = new OndemandCourseItemInfo();	// 根据一个url解析出来的点播课程信息
	/**
	 * The adapter reads this list, and updateViews clears and refills it.
	 */
	private ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();	// 视频列表各项数据
	private OndemandCourseItemAtyAdapter mAdapter = null;	// 视频列表adapter
	private MediaPlayer mPlayer = null;	// 播放器
	private AudioManager mAudioManager = null;	// 用于调节声音
	private UserModle usermodle=null;
	
	/**
	 * Refreshed in onConfigurationChanged. The gesture handlers divide swipe distances by these
	 * values, so they are pixels in the current orientation.
	 */
	private int width = 0;	// 屏幕宽度
	private int height = 0;	// 屏幕高度
	/**
	 * 18 dp converted to pixels and rounded: at density 2.0 it is (int)(36 + 0.5) = 36. Moves
	 * smaller than this on both axes are ignored by the gesture listener.
	 */
	private int threshold; // 滑动分辨率
	// 视频播放控件
	private SurfaceHolder mVideoHolder = null;
	/**
	 * Playback controls drawn over the video frame. Each prepareForVideo call re-anchors them and
	 * hands them this Activity as the control.
	 */
	private VideoControllerView mController = null;

	private String videoUrl = null;	// 要播放视频的url
	private String videoTitle = null;	// 要播放视频的title
	private String videoId = null;	//视频id 
	/**
	 * -1 means a trial clip. Otherwise this is the index into mInfo's course items, which
	 * onCompletion uses to pick the next lesson.
	 */
	private int videoPos = -1;	// 要播放视频在列表中的位置
	/**
	 * onPrepared sets this to duration / 100, so a 600000 ms video gives 6000 ms per slot. It
	 * stays 1 until the first video is prepared, and a video under 100 ms makes it 0, which the
	 * timer checks before dividing.
	 */
	private int slipTime = 1;	// 视频每1%片段的时长(毫秒)
	
	/**
	 * True once prepareForVideo has started a record in winfo. The record is saved at the next
	 * video switch, at the end of the last lesson or on back.
	 */
	private boolean isDirty = false;	// 是否有需要保存的观看记录
	/**
	 * Gates the timer, which counts a second only if this is true and the player is playing.
	 * Pause, stop, buffering start, Wi-Fi loss and errors clear it.
	 */
	private boolean canCountDuration = false;	// 是否是统计播放时间的状态位
	/**
	 * Captured in onStop, so onStart resumes only a video that was playing before the screen was
	 * hidden.
	 */
	private boolean wasPlaying = false;	// 离开界面前是否正在播放
	/**
	 * The one-second counting timer for the current video. It is replaced for each video and
	 * cancelled on back and in onDestroy.
	 */
	private Timer timer = null;	// 计时器
	/**
	 * The record for the video now playing. It is null until the first prepareForVideo, which is
	 * why readers check isDirty first.
	 */
	private WatchInfo winfo;	// 视频标示

	/**
	 * Opens the tutor detail screen with the course URL. updateViews attaches it to both the tutor
	 * row and its caption.
	 */
	private View.OnClickListener tutorDetailListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intent=new Intent(OndemandCourseItemAty.this,OndemandTutorDetailAty.class);
			intent.putExtra("com.branovia.m.OndemandTutorDetailAty.URL", mInfo.getUrl());
			startActivity(intent);
		}
		
	};
	
	/**
	 * 下方课程列表的点击事***************
	 */
	private AdapterView.OnItemClickListener lvOnItemClicklistener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// For a signed-in user the course mode picks the video. learn plays the tapped lesson,
			// buy plays the first trial clip with videoPos -1, and receive only asks the user to
			// claim or buy first, then stops.
			if(usermodle.isLogin()){
				videoTitle = mInfo.getCourseItem().get(arg2).getTitle();
				if("learn".equals(mInfo.getBtn())){
					videoUrl = mInfo.getCourseItem().get(arg2).getUrl();
					videoId = mInfo.getCourseItem().get(arg2).getVid();
					videoPos = arg2;
				}else if("buy".equals(mInfo.getBtn())){
					videoUrl = mInfo.getTryCourses().get(0).getUrl();
					videoId = mInfo.getTryCourses().get(0).getVid();
					videoPos = -1;
					Toast.makeText(OndemandCourseItemAty.this, "正在播放试看", Toast.LENGTH_SHORT).show();
				}else if("receive".equals(mInfo.getBtn())){
					Toast.makeText(OndemandCourseItemAty.this, "请先领取或购买课程", Toast.LENGTH_SHORT).show();
					return;
				}
			}else{
				startActivity(new Intent(OndemandCourseItemAty.this, LoginAty.class));
			}
			// Stamps the current record's exit before switching. For example, position 59500 ms
			// gives exitpos 59 + 1 = 60, and since exitpos is then non-zero, prepareForVideo keeps
			// these values.
			if (isDirty) {
				Long tsLong = System.currentTimeMillis() / 1000;
				winfo.tExit = tsLong.toString();
				winfo.exitpos = mPlayer.getCurrentPosition() / 1000 + 1;
			}
			prepareForVideo(videoUrl, videoTitle, videoPos,true);
		}
	};

	@Bind(R.id.iv_ondemand_course_aty) ImageView ivOndemandCourseItemAty;

	@Bind(R.id.tvBottomFramePrice) TextView tvBottomFramePrice;
	@Bind(R.id.tvBottomFrameIntro) TextView tvBottomFrameIntro;
	@Bind(R.id.tvBottomFrameJoin) TextView tvBottomFrameJoin;
	
	/********* 退出用记录相关 ************/
	private class WatchInfo {
		int uid; // 用户id,从user.intance里面拿来
		String vgroupid; // 从课程信息里面拿来
		String videoid; // 记录要加载视频的id
		/**
		 * Unix time in seconds as a decimal string, set when the video is prepared. tExit is set
		 * the same way on leaving.
		 */
		String tEnter; // 用户进入时间
		String tExit; // 用户离开时间
		/**
		 * Incremented once per timer tick while counting is on, so it holds seconds of actual
		 * playback.
		 */
		int duration = 0; // 用户观看时长
		/**
		 * Seconds into the video plus one, so 0 means not yet stamped.
		 */
		int exitpos = 0; // 用户退出的位置
		/**
		 * The index runs in reverse: the timer writes slot 99 - position / slipTime, so slot 99 is
		 * the start of the video.
		 */
		byte[] winfo = new byte[100]; // 每一项对应视频的1%,1是看过,0是没有看过
	}

	/**
	 * Resumes playback and counting only if onStop found the player playing.
	 */
	@Override
	protected void onStart() {
		if (wasPlaying) {
			mPlayer.start();
			canCountDuration = true;
		}
		super.onStart();
	}

	/**
	 * Remembers whether the video was playing, then pauses and stops counting so that time spent
	 * off screen is not logged.
	 */
	@Override
	protected void onStop() {
		wasPlaying = mPlayer.isPlaying();
		mPlayer.pause();
		canCountDuration = false;
		mController.hide();
		super.onStop();
	}

	/**
	 * Cancels the timer before the player is released, and unregisters the receiver that onCreate
	 * registered.
	 */
	@Override
	protected void onDestroy() {
		if (timer != null)
			timer.cancel();
		mPlayer.release();
		mPlayer = null;
		if(connReceiver!=null)
			unregisterReceiver(connReceiver);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAudioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		usermodle = UserModle.getInstance(this);
		threshold = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
		setContentView(R.layout.ondemand_course_item_aty);

		ButterKnife.bind(this);
		// Listens for connectivity changes. When Wi-Fi drops during playback, it pauses and asks
		// whether to continue over mobile data. This receiver replaces the field's initial one,
		// and this is the one that is later unregistered.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		connReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ConnectivityManager cm = (ConnectivityManager) OndemandCourseItemAty.this
						.getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo wifiNetInfo = cm
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (!(wifiNetInfo.isConnected())) {
					if (mPlayer.isPlaying()) {
						canCountDuration = false;
						mPlayer.pause();
						showConnDialog(0);
					}
				}
			}
		};
		registerReceiver(connReceiver, intentFilter);

		/**
		 * 获取交互屏幕高度,初始化threshold
		 */
		width = this.getResources().getDisplayMetrics().widthPixels;
		height = this.getResources().getDisplayMetrics().heightPixels;
		threshold = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
		
		// A deep link with host courseDetail replaces the extra's URL with its url query
		// parameter. Other links leave the extra in effect.
		apiurl = this.getIntent().getStringExtra(URLADDR);
		Uri uri = this.getIntent().getData();
		if (uri != null) {
			if("courseDetail".equals(uri.getHost()))
				apiurl = uri.getQueryParameter("url");
		}
		ivOndemandCourseItemAty.setImageResource(R.drawable.broadcast_loding_imag);
		// The response is parsed into mInfo before the views are filled, and an empty addfav marks
		// the course as already favorited. When WILL_PLAY equals SHOULD_PLAY, the first lesson
		// whose vid matches PLAY_ID starts without the Wi-Fi prompt.
		QNet.stringR(1, apiurl, new QNet.SuccessListener<String>() {
			public void onSuccess(String response) {
				OndemandCourseItemAnalysis.doParse(response, mInfo);
				if("".equals(mInfo.getAddfav())){
					ivOndemandCourseItemFav.setImageResource(R.drawable.collect_btn_press);
				}
				updateViews();
				int play = OndemandCourseItemAty.this.getIntent().getIntExtra(
						WILL_PLAY, -1);
				switch (play) {
				case SHOULD_PLAY:
					for (int i = 0; i < mInfo.getCourseItem().size(); i++) {
						if (mInfo.getCourseItem().get(i).getVid()
								.equals(getIntent().getStringExtra(PLAY_ID))) {
							videoPos = i;
							videoUrl = mInfo.getCourseItem().get(i).getUrl();
							videoTitle = mInfo.getCourseItem().get(i).getTitle();
							prepareForVideo(videoUrl, videoTitle, videoPos,false);	
							break;
						}
					}
					break;
				default:
					break;
				}
			}
		});
		// The player and controller are created here so that lifecycle methods and surfaceCreated
		// have objects to call before any lesson is chosen. prepareForVideo later replaces the
		// player.
		mPlayer = new MediaPlayer();
		mController = new VideoControllerView(this);
		mVideoHolder = svOndemandCourseAty.getHolder();
		mVideoHolder.addCallback(this);
	}

	/**
	 * Fills the page from mInfo. A non-empty buy URL swaps the single button for the bottom
	 * purchase bar, whose intro line depends on the expert field and whose join action opens
	 * OrderAty with that URL.
	 */
	private void updateViews(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageOnLoading(R.drawable.broadcast_loding_imag)
				.build();
		ImageLoader.getInstance().displayImage(mInfo.getImage(), ivOndemandCourseItemAty, options);
		tvOndemandCourseAtyTitle.setText(mInfo.getTitle());
		tvOndemandCourseAtySummary.setText(mInfo.getSummary());
		tvOndemandCourseItemBtn.setText(mInfo.getBtn_text());
//		获取到数据,并申明底部的Tips部分
		if(!TextUtils.isEmpty(mInfo.getBuy())){
			tvOndemandCourseItemBtn.setVisibility(View.GONE);
			llBottomFrame.setVisibility(View.VISIBLE);
			tvBottomFramePrice.setText(mInfo.getPrice_text());
			if("ielts".equals(mInfo.getExpert()))
        		tvBottomFrameIntro.setText("加入雅思会员免费看");
        	else if("cet".equals(mInfo.getExpert()))
        		tvBottomFrameIntro.setText("加入四六级会员免费看");
        	else if("ieltsaddon".equals(mInfo.getExpert()))
        		tvBottomFrameIntro.setText("加入雅思终身会员免费看");
			tvBottomFrameJoin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(OndemandCourseItemAty.this, OrderAty.class);
					intent.putExtra("buyurl", mInfo.getBuy());
					startActivity(intent);;
				}
			});
		}else{
			tvOndemandCourseItemBtn.setVisibility(View.VISIBLE);
			llBottomFrame.setVisibility(View.GONE);
		}
		
		
		/** 视频列表 */
		dataList.clear();
		// Rebuilds the lesson rows from scratch with a title and duration for each item, so
		// calling this again does not duplicate rows.
		for (int i = 0; i < mInfo.getCourseItem().size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", mInfo.getCourseItem().get(i).getTitle()); 
			map.put("duration",mInfo.getCourseItem().get(i).getDuration());
			dataList.add(map);
		}
		// Passes a new adapter to the list each time mInfo is shown.
		mAdapter = new OndemandCourseItemAtyAdapter(this, dataList);
		lvOndemandCourseAty.setAdapter(mAdapter);
		ViewHeightBasedOnChildren.setListView(lvOndemandCourseAty);
		lvOndemandCourseAty.setOnItemClickListener(lvOnItemClicklistener);
		
		/** 视频信息*/
		tvOndemandCourseTutorName.setText(mInfo.getTutorName());
		tvOndemandCourseTutorDetail.setText(mInfo.getTutorDescription());
		//	view ImageView,String URL,float size
		CutForCircleImage.showImage(this, ivOndemandCourseTutor, this.mInfo.getTutorImage(), 200);
		rlTutor.setOnClickListener(tutorDetailListener);
		tvOndeamdnCourseTutor.setOnClickListener(tutorDetailListener);
	}
	
	/********* 保存退出log ************/
	private void saveWatchLog() {
		// Writes nothing when fewer than 2 seconds were counted or the exit position is below 2,
		// so a video opened and left at once leaves no record.
		if ((winfo.duration < 2) || (winfo.exitpos < 2))
			return;
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneid = tm.getDeviceId();
		String phonetype = android.os.Build.MODEL;
		// Commas and pipes are removed from the model name because they separate fields in the
		// record.
		phonetype = phonetype.replace(",", "");
		phonetype = phonetype.replace("|", "");
		// Records go to appvendor/tmp/watchlog on external storage, and the folder is created if
		// it is missing.
		String slog = Environment.getExternalStorageDirectory().toString()
				+ "/appvendor/tmp";
		File flog = new File(slog);
		if (!flog.exists())
			flog.mkdirs();
		File ftmp = new File(slog + "/watchlog");
		StringBuilder sb = new StringBuilder();
		Integer tmpint;
		// 每4个片段合成一位十六进制数
		for (int i = 0; i < 100; i += 4) {
			// Packs the 100 slot bytes four at a time into 25 hex digits. For example, slots
			// 1,0,1,1 give 8 + 0 + 2 + 1 = 11, which is appended as b.
			tmpint = winfo.winfo[i] * 8 + winfo.winfo[i + 1] * 4
					+ winfo.winfo[i + 2] * 2 + winfo.winfo[i + 3] * 1;
			sb.append(Integer.toHexString(tmpint));
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(slog + "/watchlog", true);
			// The record is the device id and a pipe, then uid, video id, group id, enter time,
			// exit time, seconds watched, exit position, hex map and model, comma-separated and
			// ended with a semicolon. The writer appends, so records follow each other in the
			// file.
			String curstr = phoneid + "|" + winfo.uid + "," + winfo.videoid
					+ "," + winfo.vgroupid + "," + winfo.tEnter + ","
					+ winfo.tExit + "," + winfo.duration + "," + winfo.exitpos
					+ "," + sb.toString() + "," + phonetype + ";";
			writer.write(curstr);
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	/**
	 * @param url			要播放视频的url
	 * @param title			要播放视频的title
	 * @param pos			要播放视频在列表中的位置
	 * @param testWifi		是否提醒用户消耗流量(是否检测wifi网络连接)
	 */
	@SuppressLint("UseValueOf")
	private void prepareForVideo(String url, String title, int pos, boolean testWifi) {
		// Returns without changes for a null or empty URL, and also while the mobile-data dialog
		// is open. The dialog's continue button dismisses it before calling back here.
		if (url == null || "".equals(url))
			return;
		if(wifiDialog!=null && wifiDialog.isShowing())
			return;
		// Closes out the previous record. exitpos is stamped only if no caller has set it yet, and
		// mPlayer may be null here right after onError released it.
		if (isDirty) {
			if (winfo.exitpos == 0 && mPlayer != null) {
				winfo.tExit = Long.toString(System.currentTimeMillis() / 1000);
				winfo.exitpos = mPlayer.getCurrentPosition() / 1000 + 1;
			}
			saveWatchLog();	// 先保存一次log,如果有的话
		}
		rlOndemandCourseAtyIndi.setVisibility(View.GONE);
		ivOndemandCourseItemAty.setVisibility(View.GONE);
		svOndemandCourseAty.setVisibility(View.VISIBLE);
		pbOndemandCourseAty.setVisibility(View.VISIBLE);
		// Starts a new record, with the group id taken from the first lesson, so the lesson list
		// must not be empty.
		isDirty = true;
		canCountDuration = true;
		winfo = new WatchInfo();
		winfo.uid = UserModle.getInstance(this).getUserid();
		winfo.videoid = videoId;
		winfo.vgroupid = mInfo.getCourseItem().get(0).getAlbumid();
		Long tsLong = System.currentTimeMillis() / 1000;
		winfo.tEnter = tsLong.toString();
		winfo.duration = 0;
		for (int i = 0; i < 100; i++)
			winfo.winfo[i] = 0;
		// Passes pos to the adapter and forces the list to redraw.
		mAdapter.setSelectItem(pos);
		mAdapter.notifyDataSetInvalidated();
		// Each video gets a new player with this Activity as every listener, and the controller is
		// driven through this class's MediaPlayerControl methods.
		if (mPlayer != null)
			mPlayer.release();
		mPlayer = null;
		mPlayer = new MediaPlayer();
		mPlayer.setOnInfoListener(this);
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(this);
		mController.setAnchorView(flOndemandCourseAty);
		mController.setMediaPlayer(this);
		// Without Wi-Fi and with testWifi set, only the dialog is shown. The new player has no
		// data source until the user chooses to continue.
		if (testWifi && !(this.isWifiConn())) {
			this.showConnDialog(1);
		} else {
			try {
				// An error from setDataSource ends the call before prepareAsync and before any
				// timer is scheduled.
				mPlayer.setDataSource(url);
			} catch (IllegalArgumentException e) {
				System.out
						.println("MyMediaPlayer: IllegalArgumentException");
				e.printStackTrace();
				return;
			} catch (SecurityException e) {
				System.out.println("MyMediaPlayer: SecurityException");
				e.printStackTrace();
				return;
			} catch (IllegalStateException e) {
				System.out.println("MyMediaPlayer: IllegalStateException");
				e.printStackTrace();
				return;
			} catch (IOException e) {
				System.out.println("MyMediaPlayer: IOException");
				e.printStackTrace();
				return;
			}
			
			// Preparation is asynchronous, and playback begins in onPrepared.
			mPlayer.prepareAsync();
			// Only one timer exists at a time, because the old one is cancelled before a new one
			// is scheduled.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			// The task keeps its own references, so after a later call replaces mPlayer and winfo
			// it still reads the player and record it started with.
			final MediaPlayer player = mPlayer;
			final WatchInfo info = winfo;
			// 每秒记录一次观看时长和当前所在片段
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						// Marks the slot for the current position: slipTime 6000 and position
						// 30000 give 99 - 5 = 94. The > -1 check drops positions past the last
						// slot; with slipTime 100, position 10050 would give 99 - 100 = -1.
						if (canCountDuration && player.isPlaying()) {
							info.duration++;
							if (slipTime != 0) {
								if ((99 - player.getCurrentPosition() / slipTime) > -1)
									info.winfo[99 - player.getCurrentPosition()
											/ slipTime] = 1;
							}
						}
					} catch (IllegalStateException e) {
						// An IllegalStateException from a released or reset player ends only this
						// task.
						cancel();
					}
				}
			}, 0, 1000);
		}
	}

	/**
	 * 当播放完一个视频后的操作: 重新开始我们的订单流程
	 */
	@OnClick(R.id.rl_ondemand_course_aty_indi) public void rlOndemandCourseAtyOnclick(View v){
		// Opens the order screen with the course's buy URL.
		Intent intent = new Intent(this, OrderAty.class);
		intent.putExtra("buyurl", mInfo.getBuy());
		startActivity(intent);
	}
	
	
	/**
	 * 点击是正常观看的逻辑(注意登录逻辑(已经做了!))
	 * @param v
	 */
	@OnClick(R.id.iv_ondemand_course_aty) public void ivOndemandCourseAtyOnClick(View v){
		// Does nothing for a course with no lessons. Otherwise it applies the same mode rules as
		// the list, using lesson 0, or opens login when the user is signed out.
		if(this.mInfo.getCourseItem().size() > 0){
			if(usermodle.isLogin()){
				videoTitle = this.mInfo.getCourseItem().get(0).getTitle();
				if("learn".equals(mInfo.getBtn())){
					videoUrl = mInfo.getCourseItem().get(0).getUrl();
					videoId = mInfo.getCourseItem().get(0).getVid();
					videoPos = 0;
				}else if("buy".equals(mInfo.getBtn())){
					videoUrl = mInfo.getTryCourses().get(0).getUrl();
					videoId = mInfo.getTryCourses().get(0).getVid();
					videoPos = -1;
					Toast.makeText(OndemandCourseItemAty.this, "正在播放试看", Toast.LENGTH_SHORT).show();
				}else if("receive".equals(mInfo.getBtn())){
					Toast.makeText(OndemandCourseItemAty.this, "请先领取或购买课程", Toast.LENGTH_SHORT).show();
					return;
				}
				prepareForVideo(videoUrl, videoTitle, videoPos,true);
			}else{
				this.startActivity(new Intent(this,LoginAty.class));
			}
		}
	}
	
	/**
	 * 按钮,推荐设置成领取的逻辑,其他两种实际上是,到时候由具体的事件来驱动
	 * @param V
	 */
	@OnClick(R.id.tv_ondemand_course_item_btn) public void tvOndemandCourseItemBtnOnclick(View V){
		// learn plays lesson 0, buy opens ordering and receive claims the course. Signed-out users
		// go to login with request code 0, which onActivityResult uses to reload.
		if(usermodle.isLogin()){
			String btn = mInfo.getBtn();
			if(btn==null || TextUtils.isEmpty(btn))
				return;
			if(btn.equals("learn")){
				videoTitle = this.mInfo.getCourseItem().get(0).getTitle();
				videoUrl = mInfo.getCourseItem().get(0).getUrl();
				videoId = mInfo.getCourseItem().get(0).getVid();
				videoPos = 0;
				prepareForVideo(videoUrl, videoTitle, videoPos,true);
			}
			if(btn.equals("buy")){
				Intent intent = new Intent(this, OrderAty.class);
				intent.putExtra("buyurl", mInfo.getBuy());
				startActivity(intent);
			}
			if(btn.equals("receive")){
				getReceive(mInfo.getReceive());
			}
		}else{
			startActivityForResult(new Intent(this, LoginAty.class),0);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the login started by the main button. The result code is not checked,
		// so the course is requested again whichever way login ended, and mInfo, the button and
		// the bottom bar are updated for later taps.
		if(requestCode == 0){	// 代表是从登陆返回来的
			/**
			 * 登录需要修改的有两个地方,一个是底部,是领取还是立即加入,一个是视频的播放路径,只有免费的和领取的课程,但是视频的播放载体是要换了
			 */
			QNet.stringR(1, apiurl, new QNet.SuccessListener<String>() {
				public void onSuccess(String response) {
					OndemandCourseItemAnalysis.doParse(response, mInfo);
					if(!TextUtils.isEmpty(mInfo.getBuy())){
						tvOndemandCourseItemBtn.setVisibility(View.GONE);
						llBottomFrame.setVisibility(View.VISIBLE);
					}else{
						tvOndemandCourseItemBtn.setVisibility(View.VISIBLE);
						llBottomFrame.setVisibility(View.GONE);
					}
					tvOndemandCourseItemBtn.setText(mInfo.getBtn_text());
				}
			});
		}
	}
	
	/**
	 * 进行领取动作的方法
	 * @param ReceiveUrl
	 */
	private void getReceive(String ReceiveUrl){
		// Sends the claim request, shows the reply's m field as a toast, then requests the course
		// again to update the button. A reply that cannot be parsed or has no m field only prints
		// the exception.
		QNet.stringR(1,ReceiveUrl,new QNet.SuccessListener<String>(){
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					Toast.makeText(OndemandCourseItemAty.this, jsonObject.getString("m"), Toast.LENGTH_SHORT).show();
					setBtntext();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 领取后设置按钮文字方法
	 */
	private void setBtntext(){
		// Requests the course again, with 2 as the first argument where the other course requests
		// pass 1. It updates only the button and the bottom bar.
		QNet.stringR(2, apiurl, new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String response) {
				OndemandCourseItemAnalysis.doParse(response, mInfo);
				if(!TextUtils.isEmpty(mInfo.getBuy())){
					tvOndemandCourseItemBtn.setVisibility(View.GONE);
					llBottomFrame.setVisibility(View.VISIBLE);
				}else{
					tvOndemandCourseItemBtn.setVisibility(View.VISIBLE);
					llBottomFrame.setVisibility(View.GONE);
				}
				tvOndemandCourseItemBtn.setText(mInfo.getBtn_text());
			}
		});
	}
	
	
	/**
	 * 改变收藏状态的点击事件
	 * @param v
	 */
	@OnClick(R.id.iv_ondemand_course_item_fav) public void setFav(View v){
		// An empty addfav URL means the course is already favorited. Otherwise the URL is
		// requested with spaces removed and the reply's m field is shown. The not-logged-in reply
		// opens login, and any other reply switches the icon to the favorited image.
		if("".equals(mInfo.getAddfav())){
			Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
		}else{
			QNet.stringR(1, mInfo.getAddfav().replace(" ", ""), new QNet.SuccessListener<String>() {

				@Override
				public void onSuccess(String response) {
					String m = null;
					try {
						m = new JSONObject(response).getString("m");
					} catch (JSONException e) {
						System.out.println("OndemandCourseItemAty Fav: json解析错误!");
						return;
					}
					System.out.println("########:" + m);
					Toast.makeText(OndemandCourseItemAty.this, m, Toast.LENGTH_SHORT).show();
					if("账号未登录,请登录".equals(m)){
						startActivity(new Intent(OndemandCourseItemAty.this,LoginAty.class));
					}else ivOndemandCourseItemFav.setImageResource(R.drawable.collect_btn_press);
				}
				
			});
		}
	}
	
	/*************** MediaPlayerController ****************/
	private int startX;
	/**
	 * Position of ACTION_DOWN, which ACTION_UP uses to tell a tap from a swipe.
	 */
	private int startY;
	/**
	 * The last point a move was applied from. Moves too small to act on do not update it, so they
	 * add up until they pass threshold.
	 */
	private float mLastMotionX;
	private float mLastMotionY;
	private boolean isClick = true;
	/**
	 * Surface saved in surfaceCreated and given to each new player in onPrepared, because
	 * prepareForVideo creates players after the surface already exists.
	 */
	private SurfaceHolder holder = null;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		mPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Shows the video, hides the spinner, enables gestures, starts playback and attaches the saved
	 * surface. It then sets slipTime from this video's length, so 600000 ms gives 6000.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		svOndemandCourseAty.setVisibility(View.VISIBLE);
		pbOndemandCourseAty.setVisibility(View.GONE);
		ivOndemandCourseItemAty.setVisibility(View.GONE);

		flOndemandCourseAty.setOnTouchListener(mVideoTouchListener);

		mp.start();
		mp.setDisplay(holder);
		
		slipTime = mp.getDuration() / 100;
	}

	/**
	 * Play and pause from the controller also switch duration counting on and off.
	 */
	@Override
	public void start() {
		mPlayer.start();
		canCountDuration = true;
	}

	@Override
	public void pause() {
		mPlayer.pause();
		canCountDuration = false;
	}

	@Override
	public int getDuration() {
		return mPlayer.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}

	@Override
	public void seekTo(int pos) {
		mPlayer.seekTo(pos);
	}

	@Override
	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}

	/**
	 * Always reports 0, so the controller shows no buffering progress.
	 */
	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	/**
	 * Full screen here means landscape orientation.
	 */
	@Override
	public boolean isFullScreen() {
		return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Only requests a rotation; the layout itself changes in onConfigurationChanged.
	 */
	@Override
	public void toggleFullScreen() {
		if (!this.isFullScreen())
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

	}

	/**
	 * When the media server dies, the same video is prepared again with the Wi-Fi check. Any other
	 * error shows the cover image. Returning true marks the error as handled, so MediaPlayer does
	 * not follow it with onCompletion.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		canCountDuration = false;
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			mPlayer.release();
			mPlayer = null;
			prepareForVideo(videoUrl, videoTitle, videoPos,true);
		} else {
			svOndemandCourseAty.setVisibility(View.GONE);
			pbOndemandCourseAty.setVisibility(View.GONE);
			ivOndemandCourseItemAty.setVisibility(View.VISIBLE);
		}
		
		return true;
	}

	/**
	 * Buffering stops counting and shows the spinner until buffering ends. Returning false leaves
	 * other info events unhandled.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			canCountDuration = false;
			pbOndemandCourseAty.setVisibility(View.VISIBLE);
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			canCountDuration = true;
			pbOndemandCourseAty.setVisibility(View.GONE);
		}
		return false;
	}

	/**
	 * Landscape (orientation 2) makes the window full screen, stretches the video frame to the
	 * screen and hides the area below it. Portrait restores a frame 202 dp high. If the
	 * end-of-trial overlay is visible, its caption's top margin becomes 140 dp in landscape or 70
	 * dp in portrait, matching onCompletion.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == 2) { // 全屏
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			width = this.getResources().getDisplayMetrics().widthPixels;
			height = this.getResources().getDisplayMetrics().heightPixels;
			ViewGroup.LayoutParams layoutParams = flOndemandCourseAty.getLayoutParams();
			layoutParams.height = height;
			layoutParams.width = width;
			flOndemandCourseAty.setLayoutParams(layoutParams);
			bottomFrame.setVisibility(View.GONE);
			if(rlOndemandCourseAtyIndi.getVisibility()==View.VISIBLE){
				ViewGroup.MarginLayoutParams lp=(ViewGroup.MarginLayoutParams)tvOndemandCourseAtyIndiAbove.getLayoutParams();
				lp.topMargin=DPU.dp2px(this, 140);
				tvOndemandCourseAtyIndiAbove.setLayoutParams(lp);
			}
		} else { // 半屏
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			width = this.getResources().getDisplayMetrics().widthPixels;
			height = this.getResources().getDisplayMetrics().heightPixels;
			ViewGroup.LayoutParams layoutParams = flOndemandCourseAty.getLayoutParams();
			layoutParams.height = DPU.dp2px(this, 202);
			layoutParams.width = width;
			flOndemandCourseAty.setLayoutParams(layoutParams);
			bottomFrame.setVisibility(View.VISIBLE);
			if(rlOndemandCourseAtyIndi.getVisibility()==View.VISIBLE){
				ViewGroup.MarginLayoutParams lp=(ViewGroup.MarginLayoutParams)tvOndemandCourseAtyIndiAbove.getLayoutParams();
				lp.topMargin=DPU.dp2px(this, 70);
				tvOndemandCourseAtyIndiAbove.setLayoutParams(lp);
			}
		}
	}

	/********* 控制视频区域 **************/
	@Bind(R.id.bottomFrame) FrameLayout bottomFrame;
	@Bind(R.id.llBottomFrame) LinearLayout llBottomFrame;
	@Bind(R.id.tv_ondemand_course_aty_title) TextView tvOndemandCourseAtyTitle;
	@Bind(R.id.tv_ondemand_course_aty_summary) TextView tvOndemandCourseAtySummary;
	@Bind(R.id.lv_ondemand_course_aty) ListView lvOndemandCourseAty;
	@Bind(R.id.tv_ondemand_course_item_btn) TextView tvOndemandCourseItemBtn;
	@Bind(R.id.iv_ondemand_course_item_fav) ImageView ivOndemandCourseItemFav;


	@Bind(R.id.sv_ondemand_course_aty) SurfaceView svOndemandCourseAty;
	@Bind(R.id.pb_ondemand_course_aty) ProgressBar pbOndemandCourseAty;
	@Bind(R.id.fl_ondemand_course_aty) FrameLayout flOndemandCourseAty;

	// 视频播放控制
	@Bind(R.id.ll_media_player_indicator) LinearLayout llIndicator;
	@Bind(R.id.tv_media_player_indicator) TextView tvIndicator;
	@Bind(R.id.iv_media_player_indicator) ImageView ivIndicator;

	// 播放完毕的操作界面
	@Bind(R.id.rl_ondemand_course_aty_indi) RelativeLayout rlOndemandCourseAtyIndi;
	@Bind(R.id.tv_ondemand_course_aty_indi_above) TextView tvOndemandCourseAtyIndiAbove;
	@Bind(R.id.tv_ondemand_course_aty_indi_below) TextView tvOndemandCourseAtyIndiBelow;

	// 导师信息
	@Bind(R.id.tv_ondemand_course_tutor) TextView tvOndeamdnCourseTutor;
	@Bind(R.id.iv_ondemand_course_tutor) ImageView ivOndemandCourseTutor;
	@Bind(R.id.tv_ondemand_course_tutor_detail) TextView tvOndemandCourseTutorDetail;
	@Bind(R.id.tv_ondemand_course_tutor_name) TextView tvOndemandCourseTutorName;
	@Bind(R.id.rl_tutor) RelativeLayout rlTutor;
	
	@Bind(R.id.ondemand_course_item_aty_main) RelativeLayout rl_main;
	
	
	/**
	 * The seek distance is proportional to the swipe, and a full screen width moves 1/8 of the
	 * duration. With width 1080, a 108 px swipe and an 800000 ms video, 0.1 × 800000 = 80000,
	 * divided by 8 is 10000 ms. The target is capped at the duration.
	 */
	private void forward(float x) {
		int current = mPlayer.getCurrentPosition();
		int forwardTime = (int) (x / width * mPlayer.getDuration()) / 8; // 滑过整个屏幕宽度对应总时长的1/8
		int currentTime = current + forwardTime;
		if (currentTime > mPlayer.getDuration()) {
			currentTime = mPlayer.getDuration();
		}
		mPlayer.seekTo(currentTime);
		
		// 播放控制
		ivIndicator.setImageResource(R.drawable.vp_fastward);
		// Shows position/duration, with the part before the slash drawn in a separate color.
		String progress = VideoControllerView.stringForTime(mPlayer.getCurrentPosition())
				+ "/"
				+ VideoControllerView.stringForTime(mPlayer.getDuration());
		int end = progress.indexOf("/");
		SpannableStringBuilder style = new SpannableStringBuilder(progress);
		style.setSpan(new ForegroundColorSpan(0xff5bc924), 0, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tvIndicator.setText(style);
		llIndicator.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Works like forward in the other direction, clamped at 0.
	 */
	private void backward(float x) {
		int current = mPlayer.getCurrentPosition();
		int backwardTime = (int) (x / width * mPlayer.getDuration()) / 8; // 滑过整个屏幕宽度对应总时长的1/8
		int currentTime = current - backwardTime;
		if (currentTime < 0) {
			currentTime = 0;
		}
		mPlayer.seekTo(currentTime);
		
		// 播放控制
		ivIndicator.setImageResource(R.drawable.vp_reward);
		String progress = VideoControllerView.stringForTime(mPlayer.getCurrentPosition())
				+ "/"
				+ VideoControllerView.stringForTime(mPlayer.getDuration());
		int end = progress.indexOf("/");
		SpannableStringBuilder style = new SpannableStringBuilder(progress);
		style.setSpan(new ForegroundColorSpan(0xff5bc924), 0, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tvIndicator.setText(style);
		llIndicator.setVisibility(View.VISIBLE);
	}

	/**
	 * A swipe of one third of the screen height covers the whole volume range. With height 1920, a
	 * 64 px swipe and max 15, 64 / 1920 × 15 × 3 = 1.5, truncated to 1 step, and the result is
	 * clamped at 0.
	 */
	private void volumeDown(float delatY) {
		int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取系统最大音量
		int current = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
		int down = (int) (delatY / height * max * 3);
		int volume = Math.max(current - down, 0);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		
		// 播放控制
		int transformatVolume = volume * 100 / max;
		// The percentage uses integer division, so 7 × 100 / 15 = 46. A result of 0 shows the
		// silent icon.
		if (transformatVolume == 0)
			ivIndicator.setImageResource(R.drawable.vp_sound_silent);
		else
			ivIndicator.setImageResource(R.drawable.vp_sound);
		tvIndicator.setText(transformatVolume + "%");
		llIndicator.setVisibility(View.VISIBLE);
	}

	/**
	 * Uses the same scale as volumeDown, clamped at the stream's maximum.
	 */
	private void volumeUp(float delatY) {
		int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取系统最大音量
		int current = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
		int up = (int) (delatY / height * max * 3);
		int volume = Math.min(current + up, max);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		
		// 播放控制
		int transformatVolume = volume * 100 / max;
		if (transformatVolume == 0)
			ivIndicator.setImageResource(R.drawable.vp_sound_silent);
		else
			ivIndicator.setImageResource(R.drawable.vp_sound);
		tvIndicator.setText(transformatVolume + "%");
		llIndicator.setVisibility(View.VISIBLE);
	}

	/**
	 * Brightness runs from 0 to 255, and one third of the screen height covers the whole range: 64
	 * px of 1920 gives 64 / 1920 × 765 = 25.5, truncated to 25. The label multiplies by 0.3921 and
	 * rounds up, so 255 shows 100%.
	 */
	private void lightDown(float delatY) {
		int down = (int) (delatY / height * 255 * 3);
		int currLight = LightnessController.getLightness(this);
		int i = currLight - down < 0 ? 0 : currLight - down;
		LightnessController.setLightness(this, i);
		ivIndicator.setImageResource(R.drawable.vp_light);
		tvIndicator.setText((int)Math.ceil(i * 0.3921) + "%");
		llIndicator.setVisibility(View.VISIBLE);
	}

	/**
	 * Uses the same scale as lightDown, capped at 255.
	 */
	private void lightUp(float delatY) {
		int up = (int) (delatY / height * 255 * 3);
		int currLight = LightnessController.getLightness(this);
		int i = (currLight + up) <= 255 ? (currLight + up) : 255;
		LightnessController.setLightness(this, i);
		ivIndicator.setImageResource(R.drawable.vp_light);
		tvIndicator.setText((int)Math.ceil(i * 0.3921) + "%");
		llIndicator.setVisibility(View.VISIBLE);
	}
	
	/**
	 * In learn mode the exit is stamped first. The next lesson then starts, and its
	 * prepareForVideo saves this record; after the last lesson the cover returns, the selection is
	 * cleared and the record is saved here. In other modes the end overlay appears, with its
	 * caption placed for the current orientation, and gestures stay off until the next onPrepared.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if("learn".equals(mInfo.getBtn())){
			if (isDirty) {
				Long tsLong = System.currentTimeMillis() / 1000;
				winfo.tExit = tsLong.toString();
				winfo.exitpos = mPlayer.getCurrentPosition() / 1000 + 1;
			}
			if(videoPos == mInfo.getCourseItem().size() - 1){
				svOndemandCourseAty.setVisibility(View.GONE);
				pbOndemandCourseAty.setVisibility(View.GONE);
				ivOndemandCourseItemAty.setVisibility(View.VISIBLE);
				rlOndemandCourseAtyIndi.setVisibility(View.GONE);
				mAdapter.setSelectItem(-1);
				mAdapter.notifyDataSetInvalidated();
				saveWatchLog();
			}else{
				videoTitle = mInfo.getCourseItem().get(videoPos + 1).getTitle();
				videoId = mInfo.getCourseItem().get(videoPos + 1).getVid();
				videoUrl = mInfo.getCourseItem().get(videoPos+1).getUrl();
				videoPos = videoPos+1;
				prepareForVideo(videoUrl, videoTitle, videoPos,true);
			}
		}else{
			svOndemandCourseAty.setVisibility(View.GONE);
			ivOndemandCourseItemAty.setVisibility(View.GONE);
			pbOndemandCourseAty.setVisibility(View.GONE);
			rlOndemandCourseAtyIndi.setVisibility(View.VISIBLE);
			
			ViewGroup.MarginLayoutParams lp=(ViewGroup.MarginLayoutParams)tvOndemandCourseAtyIndiAbove.getLayoutParams();
			if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				lp.topMargin=DPU.dp2px(this, 140);
			else
				lp.topMargin=DPU.dp2px(this, 70);
			tvOndemandCourseAtyIndiAbove.setLayoutParams(lp);
			
		}
		flOndemandCourseAty.setOnTouchListener(null);
	}
	
	/**
	 * In landscape, back first rotates to portrait. Only in portrait does it stamp and save the
	 * current record, stop the timer and close the screen.
	 */
	@Override
	public void onBackPressed() {
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else {
			if (isDirty) {
				Long tsLong = System.currentTimeMillis() / 1000;
				winfo.tExit = tsLong.toString();
				winfo.exitpos = mPlayer.getCurrentPosition() / 1000 + 1;
				if (timer != null)
					timer.cancel();
				saveWatchLog();
			}
			this.finish();
		}
	}

	/**
	 * The controller's back action behaves like the system back key.
	 */
	@Override
	public void MPCBack() {
		this.onBackPressed();
	}
	
	
	@Override
	public void MPCShare() {
		
	}

	/**
	 * Touches that reach the controller go through the same gesture logic, so gestures still work
	 * while it is shown.
	 */
	@Override
	public void MPCTouchEvent(View v, MotionEvent event) {
		mVideoTouchListener.onTouch(v, event);
	}
	
	
	private View.OnTouchListener mVideoTouchListener = new View.OnTouchListener() {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			// Records the down point both as the reference for moves and as the start point used
			// to detect a tap.
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				mLastMotionY = y;
				startX = (int) x;
				startY = (int) y;
				break;
			case MotionEvent.ACTION_MOVE:
				float dX = x - mLastMotionX;
				float dY = y - mLastMotionY;
				float absDX = Math.abs(dX);
				float absDY = Math.abs(dY);
				boolean isAdjustAudio = false;

				// A move is vertical, meaning brightness or volume, when only its vertical part
				// passes threshold, or when both parts pass and the vertical one is larger;
				// otherwise it is horizontal. The comparisons are strict, so a delta exactly equal
				// to threshold counts as too small.
				if (absDX > threshold && absDY > threshold) {
					if (absDX < absDY)
						isAdjustAudio = true;
					else
						isAdjustAudio = false;
				} else if (absDX < threshold && absDY > threshold) {
					isAdjustAudio = true;
				} else if (absDX > threshold && absDY < threshold) {
					isAdjustAudio = false;
				} else {
					// 如果每次滑动都小于阈值则不处理
					return true;
				}
				if (isAdjustAudio) {
					// The left half of the width controls brightness and the right half controls
					// volume.
					if (x < width / 2) {
						if (dY > 0) { // 下滑降低亮度
							lightDown(absDY);
						} else if (dY < 0) { // 上滑增加亮度
							lightUp(absDY);
						}
					} else {
						if (dY > 0) { // 下滑降低音量
							volumeDown(absDY);
						} else if (dY < 0) { // 上滑增加音量
							volumeUp(absDY);
						}
					}
				} else {
					if (dX > 0) { // 右滑快进
						forward(absDX);
					} else if (dX < 0) { // 左滑快退
						backward(absDX);
					}
				}
				// Resets the reference only after a move was applied, so each step is measured
				// from the last applied point.
				mLastMotionX = x;
				mLastMotionY = y;
				break;
			case MotionEvent.ACTION_UP:
				// A tap is an up within threshold of the down point on both axes, and only a tap
				// toggles the controller. isClick is reset afterwards for the next gesture.
				if (Math.abs(x - startX) > threshold
						|| Math.abs(y - startY) > threshold) {
					isClick = false;
				}
				mLastMotionX = 0;
				mLastMotionY = 0;
				startX = 0;
				if (isClick) {
					if (mController.isShowing())
						mController.hide();
					else {
						mController.show(videoTitle);
					}
				}
				isClick = true;
				llIndicator.setVisibility(View.GONE); // 隐藏滑动指示器
				break;
			}
			return true;
		}
	};
	
	/******************* 网络管理 *******************/
	private AlertDialog wifiDialog = null;
	/**
	 * Initial receiver. onCreate assigns a new one with the same logic before registering it.
	 */
	private BroadcastReceiver connReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager)OndemandCourseItemAty.this.getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
			if(!(wifiNetInfo.isConnected())){
				if(mPlayer.isPlaying()){
					canCountDuration = false;
					mPlayer.pause();
					showConnDialog(0);
				}
			}
		}
	};
	
	
	/**
	 * 创建切换网络的dialog
	 * state=1  播放其他视频时的流量提醒
	 * state=0  wifi断开连接时的流量提醒
	 */

	private void showConnDialog(final int state){
		// State 1 comes from prepareForVideo: continue dismisses the dialog first, because
		// prepareForVideo will not run while it is showing, then prepares without the Wi-Fi test.
		// State 0 comes from losing Wi-Fi: continue resumes the paused player. Cancel stops and
		// resets the player and shows the cover.
		AlertDialog.Builder builder = new AlertDialog.Builder(OndemandCourseItemAty.this);
    	builder.setMessage("你现在没有WiFi，是否使用流量观看？")
    	.setTitle("流量提醒")
    	.setNegativeButton("继续观看", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(state==1){
					wifiDialog.dismiss();
					prepareForVideo(videoUrl, videoTitle, videoPos,false);
				}else if(state==0){
					mPlayer.start(); 
					canCountDuration = true;
				}
			}
		})
    	.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				canCountDuration = false;
				mPlayer.stop();
				mPlayer.reset();
				svOndemandCourseAty.setVisibility(View.GONE);
				pbOndemandCourseAty.setVisibility(View.GONE);
				ivOndemandCourseItemAty.setVisibility(View.VISIBLE);
				rlOndemandCourseAtyIndi.setVisibility(View.GONE);
			}
		});
    	wifiDialog = builder.create();
    	wifiDialog.show();
	}

	/**
	 * 判断网络的wifi是否已经联通
	 * @return true 联通	false 没有联通,可能是没有网络/移动网络/正在连接中的wifi
	 */
	private boolean isWifiConn() {
		// Returns true only when an active network exists and it is Wi-Fi. No manager, no network
		// or a mobile network all give false.
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo net = cm.getActiveNetworkInfo();
			if (net != null && net.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}
}
