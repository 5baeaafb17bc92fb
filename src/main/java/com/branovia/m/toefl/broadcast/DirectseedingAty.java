/*
 * Runs a live class screen: it joins a training room through RtComp and RtSimpleImpl using extras
 * from the launching intent, shows the document and video views that a bound DirectSeedingService
 * owns, and drives public chat, hand raising, votes, tipping, check-in sharing, a lottery popup
 * and a recommendation list. onCreate binds and starts the service, registers a connectivity
 * receiver and fetches tipping data; the first onStart reads the intent and builds simpleImpl;
 * initView then does its work once the service has supplied docView, and RtComp's onInited
 * callback joins the room. Room callbacks reach the views through handler, mHandler or
 * runOnUiThread, and handler ignores its what-coded messages once activityIsDestroyed is set.
 * finish and onDestroy both unbind the service, and onDestroy also leaves the room.
 */
package com.branovia.m.toefl.broadcast;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyPunch;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.bumptech.glide.Glide;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.card.Card;
import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.GSDocView;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.room.RtSdk;
import com.gensee.room.RtSimpleImpl;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.RTLog;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSVideoView;
import com.gensee.vote.VoteAnswer;
import com.gensee.vote.VoteGroup;
import com.gensee.vote.VoteQuestion;
import com.google.gson.Gson;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.basic.OnBaseOperationListener;
import com.branovia.m.toefl.base.utils.keyborad.SoftKeyboardStateHelper;
import com.branovia.m.toefl.base.utils.log.LogUtil;
import com.branovia.m.toefl.base.utils.toast.ToastUtil;
import com.branovia.m.toefl.base.view.CustomListView;
import com.branovia.m.toefl.broadcast.floatwindow.DirectSeedingService;
import com.branovia.m.toefl.broadcast.luckydraw.LiveRoomRecommend;
import com.branovia.m.toefl.broadcast.luckydraw.LotteryEntity;
import com.branovia.m.toefl.broadcast.luckydraw.ViewUtils;
import com.branovia.m.toefl.broadcast.rtlib.ChatResource;
import com.branovia.m.toefl.broadcast.rtrdemo.adapter.GridViewAvatarAdapter;
import com.branovia.m.toefl.broadcast.rtrdemo.chat.AbsChatMessage;
import com.branovia.m.toefl.broadcast.rtrdemo.chat.PublicChatManager;
import com.branovia.m.toefl.broadcast.rtrdemo.chat.PublicChatMessage;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.CommonWebViewAty;
import com.branovia.m.toefl.global.utils.DirectSeedingTimePresenter;
import com.branovia.m.toefl.global.utils.LU;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tarek360.instacapture.InstaCapture;
import com.tarek360.instacapture.listener.ScreenCaptureListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectseedingAty extends BaseActivity implements RtComp.Callback, IChatCallBack, OnTaskRet,GridViewAvatarAdapter.SelectAvatarInterface, IDocCallBack, OnBaseOperationListener, View.OnClickListener{
	private static final String TAG = "DirectseedingAty";
	/**
	 * What-codes for handler. Room and click callbacks post them so that the view changes they
	 * cause run on the main thread.
	 */
	private static final int MESSAGE_TOAST = 0;
	private static final int MESSAGE_SET_HAND_STATE = 1;
	private static final int MESSAGE_ON_VIDEO_ACTIVED = 2;
	private static final int MESSAGE_ON_VIDEO_LEAVED = 3;

	/**
	 * Values carried in arg1 of MESSAGE_SET_HAND_STATE and stored in handState; the hand-up click
	 * chooses its next request from them.
	 */
	private static final int HAND_STATE_DOWN = 0;
	private static final int HAND_STATE_UP = 1;
	private static final int HAND_STATE_SPEAKING = 2;

	/**
	 * Request codes for startActivityForResult. Only REQUEST_VOTE is acted on in onActivityResult;
	 * the web page opened with TURN_BIG from the tipping popup gets no result handling here.
	 */
	private static final int REQUEST_VOTE = 22;
	private static final int TURN_BIG = 23;

	/**
	 * Intent extra key holding the URL that getShangData fetches tipping data from.
	 */
	public static final String SHANGURL = "com.branovia.m.activities.DirectseedingAty";

	/**
	 * Stays null until the first getShangData response arrives. The tipping popup is built from
	 * whatever value it holds at that moment.
	 */
	public ShangInfo shanginfo;
	private PopupWindow clockInWindow;
	private Bitmap bitmap;
	private String mPath;
	/**
	 * Changed only by setHandState, which runs through MESSAGE_SET_HAND_STATE, so it holds the
	 * last state the room confirmed rather than the last click.
	 */
	private int handState = HAND_STATE_DOWN;
	private String student_token;
	private  ShangPopupWindow window;
	private RtSdk mRtSdk;
	@Bind(R.id.view_0)
	View view0;
	@Bind(R.id.view_1)
	View view1;
	@Bind(R.id.dierct_doc_ll)
	LinearLayout directDocLL;
	@Bind(R.id.recommend)
	CustomListView listView;
	@Bind(R.id.choujiang_bg)
	RelativeLayout choujiangBg;
	@Bind(R.id.choujiang_txt)
	TextView choujiangText;
	@Bind(R.id.txt_choujiangnum)
	TextView choujiangNum;
	@Bind(R.id.msg_bg)
	TextView msgBg;
	@Bind(R.id.ll_scroll)
	LinearLayout llScroll;
	@Bind(R.id.img_no)
	ImageView img_no;
	@Bind(R.id.txt_no)
	TextView txt_no;
	@Bind(R.id.ll_ll)
	RelativeLayout llLl0;
	@Bind(R.id.directseeding_ll_chat)
	LinearLayout llLl1;
	@Bind(R.id.rl_recommend)
	ScrollView rlRecommend;
	@Bind(R.id.txt_interaction)
	TextView txtInteraction;
	@Bind(R.id.txt_recommend)
	TextView txtRecommend;
	@Bind(R.id.txt_show)
	ImageView txtShow;
	@Bind(R.id.hint_rl)
	RelativeLayout rl_hint;
	@Bind(R.id.directseeding_rl)
	RelativeLayout directseeding_rl;
	@Bind(R.id.directseedingaty_loading)
	LinearLayout directseeding_loading;
	@Bind(R.id.handUp)
	TextView tvHandUp;

	/**
	 * Set in onDestroy before the room is left; handler and the vote callback check it so that
	 * late room callbacks do not act on a finished screen.
	 */
	private boolean activityIsDestroyed;
	/**
	 * Set by onRoomJoin code 0. Message 100, posted 15000 ms after setup, ends the screen with a
	 * dialog if it is still false.
	 */
	private boolean joinInSucc;
	/**
	 * Gates the one-time setup in onStart. onNewIntent sets it back to true, so the next onStart
	 * re-reads the intent and builds a new simpleImpl and adapter for the new room.
	 */
	private boolean isFirst = true;
	/**
	 * Allows one tip request per opening of the tipping popup: GridViewitemclick clears it before
	 * calling shang, and shangOnclick sets it again when it opens the popup.
	 */
	private boolean canShang = true;
	/**
	 * Kept in step with the soft keyboard by addKeyBroadListener; shangOnclick uses it to decide
	 * between prompting for text and opening the tipping popup.
	 */
	private boolean isShowKeyBroad = false;
	/**
	 * Set by doShareAction; the next onResume fetches the check-in result once and clears it
	 * again.
	 */
	private boolean isShowMsg = false;
	/**
	 * Id of the sender of the most recent public chat message, written in onChatWithPublic and
	 * passed to chatadapter.init; it is not necessarily the local user, whose id is mUserID.
	 */
	private long userid;

	//头部
	@Bind(R.id.directseeding_text_title)
	TextView tv_title;
	@Bind(R.id.directseeding_loadview_title)
	TextView tv_loadview_title;
	@Bind(R.id.directseeding_loadview_tutor)
	TextView tv_loadview_tutor;
	/**
	 * 单词
	 **/
	@Bind(R.id.directseeding_excessive_en)
	TextView word_tv_en;
	@Bind(R.id.directseeding_excessive_title)
	TextView word_tv_title;
	@Bind(R.id.directseeding_excessive_zh)
	TextView word_tv_zh;

	private String domain;
	private String share_content, share_title, share_url, weixincheckin_content;

	/**
	 * 内容
	 **/
	public static Context context;
	/**
	 * Static view references reassigned by every new instance in findViewById; showShang works on
	 * them together with the static context set in onCreate.
	 */
	public static TextView tv_daka_day;
	public static LinearLayout ll_daka;
	public static TextView tv_shang;
	/**
	 * Set to true on every check-in tap before the screen capture starts; this class only writes
	 * it.
	 */
	public static boolean isPunched = false;
	@Bind(R.id.directseeding_dashang_img)
	ImageView iv_dashang;
	@Bind(R.id.chat_shang)
	TextView chat_shang;

	@Bind(R.id.directseeding_chat_loadview)
	TextView tv_chat_loadview;
	@Bind(R.id.directseedingaty_ll)
	RelativeLayout loadview_layout;

	@Bind(R.id.directSeedingTvLiveNum)
	TextView tv_liveNum;

	@Bind(R.id.directseeding_chat_remind)
	TextView tv_remind;

	@Bind(R.id.directseeding_lv_chat)
	ListView mContextListView;
	@Bind(R.id.chat_edittext)
	ChatEditText mChatEditText;

	@Bind(R.id.main)
	RelativeLayout mMainView;

	//视图切换
	FrameLayout frameVideos;
	GSDocView docView;
	GSVideoView videoView;
	Button switchVideoViews;
	ImageView iv_close;
	View v_layer;

	private LotteryEntity entity;
	private ImageView luckyImg;
	private TextView luckyTxtitle;
	private TextView luckyTxtContent;
	private Button luckyGoon;
	private TextView luckyRulesTitle;
	private TextView luckyRulesContent;
	/**
	 * Time in milliseconds of the back press that last showed the "press again" toast; onKeyDown
	 * compares the next press against it.
	 */
	private long firstTime = 0;
	private LiveRoomRecommend fromJson;
	private DirectSeedingTimePresenter presenter;
	private View inflate;

	/**
	 * Runs on every connectivity change. Whenever the Wi-Fi network is absent or not connected it
	 * calls showConnDialog, which builds a new dialog each time.
	 */
	private BroadcastReceiver connReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// A disconnected Wi-Fi counts as missing even if mobile data is up, so switching to
			// mobile data raises the warning.
			if (wifiNetInfo == null || !wifiNetInfo.isConnected()) {
				showConnDialog();
			}
		}
	};
	// wifi提示框
	private AlertDialog wifiDialog = null;

	private GenseeConfig genseeConfig;
	private String lotteryInfo_url = null;
	private String onlineurl = null;

	private String title;
	private String tutorname;
	private String beginend_time;
	private String image;
	private String wordtitle;
	private String zh;
	private String en;
	private long mUserID;
	private String roomnumber;
	private String username;
	/**
	 * The lottery popup. showPopup creates it once and reuses it; back presses and taps on the dim
	 * layer dismiss it.
	 */
	private PopupWindow popupWindow = null;

	private RtSimpleImpl simpleImpl;
	private Directseeding_chatAdapter chatadapter;
	private Intent intent;

	private Intent serviceIntent;
	private DirectSeedingService directSeedingService;
	private ServiceConnection serviceConnection;

	private float startY = 0;
	private float endY = 0;
	private float mChatstartY = 0;
	private float mScrollStartY = 0;
	private float mScrollEndY = 0;

	/**
	 * The temporary "正在刷新..." row inserted at index 0 of llScroll. Non-null means a pull refresh
	 * is running, which blocks a second one; getRecommendList removes it and sets it back to null.
	 */
	private TextView txtScroll;

	// 投票
	private VoteGroup voteGroup;

	/**
	 * Applies room and click results on the main thread. onDestroy removes queued messages, and
	 * any message that still arrives is dropped by the activityIsDestroyed check.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Checked before anything else so that no view is touched after onDestroy.
			if (activityIsDestroyed) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what) {
				case MESSAGE_TOAST:
					ToastU.showToastShort(DirectseedingAty.this, (String) msg.obj);
					break;
				case MESSAGE_SET_HAND_STATE:
					setHandState(msg.arg1);
					break;
				case MESSAGE_ON_VIDEO_ACTIVED:
					switchVideoViews.setVisibility(View.VISIBLE);
					break;
				case MESSAGE_ON_VIDEO_LEAVED:
					// If the video is showing when the video source leaves, the toggle's own click
					// handler is run to switch back to the document before the toggle is hidden.
					if(videoView.getVisibility() == View.VISIBLE){
						switchVideoViews.performClick();
					}
					switchVideoViews.setVisibility(View.INVISIBLE);
					break;
				// The join watchdog posted from onStart; a room that has not confirmed the join
				// within 15000 ms ends the screen through exitWithDialog.
				case 100:
					if (!joinInSucc) {
						exitWithDialog("加入直播间错误");
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Chat and loading messages: 0 redraws the chat list, 1 (posted 4000 ms after initView) hides
	 * the loading overlay and shows the service's view, 3 redraws and jumps to the newest row.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				chatadapter.init(userid);
			}
			if (msg.what == 1) {
				directseeding_loading.setVisibility(View.GONE);
				if (directSeedingService != null)
					directSeedingService.show();
			}
			if (msg.what == 3){
				chatadapter.init(userid);
				// size() is a count, so the last row is size - 1: with 12 messages row 11 is
				// selected.
				int lastPos = PublicChatManager.getIns().getMsgList().size();
				mContextListView.setSelection(lastPos - 1);
			}
		}

	};

	/**
	 * Only onVotePublish acts; the other vote and card events are logged or ignored.
	 */
	private IVoteCallBack voteCallBack = new IVoteCallBack() {

		@Override
		public void onVoteJoinConfirm(boolean confirmed) {
			LU.d("####: onVoteJoinConfirm");
		}

		@Override
		public void onVoteAdd(VoteGroup group) {
			LU.d("####: onVoteAdd");
		}

		@Override
		public void onVoteDel(VoteGroup group) {
			LU.d("####: onVoteDel");
		}

		@Override
		public void onVotePublish(VoteGroup votegroup) {
			LU.d("onVotePublish: new vote arrived");
			if (!activityIsDestroyed) {
				// The group is kept so that onActivityResult can mark the chosen answer on the
				// same object and submit it.
				voteGroup = votegroup;
				// Only the first question is shown. Its answers are copied in order, so the vote
				// screen's 1-based choice maps back to the same index in onActivityResult.
				VoteQuestion question = (VoteQuestion) votegroup.getM_questions().get(0);
				DirectseedingVoteInfo voteInfo = new DirectseedingVoteInfo();
				voteInfo.setQuestion(question.getM_strText());
				List<String> answersInfoList = new ArrayList<String>();
				List<VoteAnswer> answers = question.getM_answers();
				int answersLength = answers.size();
				for (int i = 0; i < answersLength; i++) {
					answersInfoList.add(answers.get(i).getM_strText());
				}
				voteInfo.setAnswer(answersInfoList);
				Intent intent = new Intent(DirectseedingAty.this, DirectseedingVoteAty.class);
				intent.putExtra("com.branovia.m.DirectseedingVoteAty.VOTE_DATA", voteInfo);
				startActivityForResult(intent, REQUEST_VOTE);
			}
		}

		@Override
		public void onVotePublishResult(VoteGroup group) {
			LU.d("####: onVotePublishResult");
		}

		@Override
		public void onVoteSubmit(VoteGroup group) {
			LU.d("####: onVoteSubmit");

		}

		@Override
		public void onVoteDeadline(VoteGroup group) {
			LU.d("####: onVoteDeadline");
		}

		@Override
		public void onVotePostUrl(String url, long voteid) {
			LU.d("####: onVotePostUrl");
		}

		@Override
		public void onCardPublish(Card card) {

		}

		@Override
		public void onCardResultPublish(int min, int max, int[] options, int[] results) {

		}

		@Override
		public void onCardSubmit(long id, int[] answers) {

		}

		@Override
		public void onCardEnd() {

		}

	};

	/**
	 * Picks the request from handState: down sends a hand-up, up sends a hand-down, speaking only
	 * shows a toast. The SDK result arrives in its own callback, so both the toast and the new
	 * state go through handler; a failed request leaves the state unchanged.
	 */
	private View.OnClickListener handUpClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LU.d("handUpClickListener: handState:" + handState);
			switch (handState) {
				case HAND_STATE_DOWN:
					mRtSdk.roomHandup("", new OnTaskRet() {
						@Override
						public void onTaskRet(boolean result, int code, String msg) {
							if (result) {
								handler.obtainMessage(MESSAGE_TOAST, "举手成功").sendToTarget();
								handler.obtainMessage(MESSAGE_SET_HAND_STATE, HAND_STATE_UP, 0).sendToTarget();
							} else {
								handler.obtainMessage(MESSAGE_TOAST, "举手失败").sendToTarget();
							}
						}
					});
					break;
				case HAND_STATE_UP:
					mRtSdk.roomHanddown(false, new OnTaskRet() {
						@Override
						public void onTaskRet(boolean result, int code, String msg) {
							if (result) {
								handler.obtainMessage(MESSAGE_TOAST, "取消举手成功").sendToTarget();
								handler.obtainMessage(MESSAGE_SET_HAND_STATE, HAND_STATE_DOWN, 0).sendToTarget();
							} else {
								handler.obtainMessage(MESSAGE_TOAST, "取消举手失败").sendToTarget();
							}
						}
					});
					break;
				case HAND_STATE_SPEAKING:
					handler.obtainMessage(MESSAGE_TOAST, "你的话筒已打开,正在向大家讲话").sendToTarget();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Sets up the window and views, binds and starts the service, registers the connectivity
	 * receiver, looks up the static views, fetches tipping data and wires the tabs and lists. Room
	 * setup waits for onStart and the service connection.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.e("DirectSeedingAty ---> onCreate()");
		// requestWindowFeature has to come before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.directseedingaty_layout);
		ButterKnife.bind(this);
		// bindService creates serviceIntent, so it must run before startService; starting the
		// service as well keeps it running independently of this binding.
		bindService();
		startService(serviceIntent);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Unregistered again in onDestroy.
		registerReceiver(connReceiver, mFilter);
		intent = getIntent();
		context = this;
		GenseeConfig.isUIDVerification = false;
		ChatResource.initChatResource(this);
		findViewById();
		// The tipping request runs alongside setup; shanginfo stays null until it answers.
		getShangData();
		initUI();

	}

	/**
	 * Binds at most once per connection object. onServiceConnected copies the service's frame,
	 * views, toggle, close button and dim layer into this activity's fields and then calls
	 * initView, which also needs simpleImpl from onStart.
	 */
	private void bindService() {
		serviceIntent = new Intent(this, DirectSeedingService.class);
		if (serviceConnection == null) {
			serviceConnection = new ServiceConnection() {

				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					DirectSeedingService.DirectSeedingBinder binder = (DirectSeedingService.DirectSeedingBinder) service;
					directSeedingService = binder.getService();
					frameVideos = directSeedingService.getFrameVideos();
					docView = directSeedingService.getDocView();
					videoView = directSeedingService.getVideoView();
					switchVideoViews = directSeedingService.getSwitchVideoViews();
					iv_close = directSeedingService.getIvClose();
					v_layer = directSeedingService.getVLayer();
					initView();
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {

				}
			};

			bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			LogUtil.e("DirectSeedingAty ---> bindService()");
		}
	}

	/**
	 * finish and onDestroy both call this; nulling both fields makes the second call do nothing.
	 */
	private void unbindService() {
		LogUtil.e("DirectSeedingAty ---> unbindService()");
		if(directSeedingService != null) {
			// Dismisses the service's view before the reference is dropped, while the service is
			// still reachable.
			directSeedingService.dismiss();
			directSeedingService = null;
		}
		if (serviceConnection != null) {
			unbindService(serviceConnection);
			LogUtil.e("DirectSeedingAty ---> unbindService() ---> really");
			serviceConnection = null;
		}
	}

	/**
	 * Switches rooms only when the new intent has a non-empty room number, leaving the current room
	 * first. Otherwise the current room and intent stay as they are.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.e("DirectSeedingAty ---> onNewIntent()");
		super.onNewIntent(intent);
		String newRoomNumber = intent.getStringExtra("roomnumber");
		if(!TextUtils.isEmpty(newRoomNumber)){
			// Leaves the old room before the intent is replaced; the room fields are re-read from
			// the new intent in the next onStart because isFirst is reset.
			leaveCast();
			setIntent(intent);
			this.intent = intent;
			getShangData();
			isFirst = true;
		}
	}

	/**
	 * Looks up the views that are kept in static fields. Tapping the new-message hint hides it and
	 * jumps to the newest chat row.
	 */
	private void findViewById() {

		tv_shang = (TextView) findViewById(R.id.directseeding_tv_guibi);

		ll_daka = (LinearLayout) findViewById(R.id.directseedingaty_ll_daka);

		tv_daka_day = (TextView) findViewById(R.id.directseedingaty_bt_clock);


		//查看最新消息
		tv_remind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_remind.setVisibility(View.GONE);
				scrollToLastMsg();

			}
		});

	}

	/**
	 * Reads the URL from the current intent field, so after onNewIntent it fetches for the new
	 * room. Each response replaces shanginfo as a whole.
	 */
	private void getShangData() {
		QNet.stringR(2, intent.getStringExtra(SHANGURL), new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String r) {
				shanginfo = ShangAnalysis.getShanginfo(r);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.e("DirectSeedingAty ---> onStart()");
		// Runs only on the first start, or the first start after onNewIntent.
		if (isFirst) {
			isFirst=false;
			// An unavailable Wi-Fi network shows the data warning before the room is joined; the
			// user can still continue.
			if (!isWifiConn())
				showConnDialog();

			getintentInfo();

			tv_title.setText(title);
			tv_loadview_title.setText(title);
			// String concatenation turns a missing tutor or time extra into the text "null".
			tv_loadview_tutor.setText("讲师:"+tutorname +" " + beginend_time);
			word_tv_en.setText(en);
			word_tv_title.setText(wordtitle);
			word_tv_zh.setText(zh);

			chatadapter = new Directseeding_chatAdapter(this);
			chatadapter.setUserId(mUserID);

			mContextListView.setAdapter(chatadapter);
			// Builds the room wrapper whose callbacks turn room events into toasts, exit dialogs
			// and handler messages; initView later attaches it to the service's document and video
			// views.
			simpleImpl = new RtSimpleImpl() {

				@Override
				public Context onGetContext() {
					return getBaseContext();
				}

				@Override
				protected void onVideoStart() {
				}

				@Override
				protected void onVideoEnd() {
				}

				@Override
				protected void onRelease(int code) {
					super.onRelease(code);
					// Release codes: 1 and 3 end the screen with a dialog, 2 only toasts; other
					// codes are ignored.
					switch (code) {
						case 1:
							exitWithDialog("被踢出该直播间");
							break;
						case 2:
							toast("时间");
							break;
						case 3:
							exitWithDialog("直播课已结束");
							break;

						default:
							break;
					}
				}

				@Override
				public void onRoomJoin(int code, UserInfo user, boolean bInit) {
					super.onRoomJoin(code, user, bInit);
					// Join codes: 0 records success for the 15-second watchdog, 2 and 3 only
					// toast, 4 to 6 end the screen; other codes are ignored, so the watchdog later
					// decides.
					switch (code) {
						case 0:
							joinInSucc = true;
							toast("加入直播间成功");
							break;
						case 2:
							toast("直播间(课堂)被锁定");
							break;
						case 3:
							toast("老师已加入");
							break;
						case 4:
							exitWithDialog("当前课堂人数已满，无法加入");
							break;
						case 5:
							exitWithDialog("音频编码不匹配");
							break;
						case 6:
							exitWithDialog("超时");
							break;

						default:
							break;
					}

				}

				@Override
				public void onRoomPublish(State state) {
					super.onRoomPublish(state);
					int action = state.getValue(); // 直播间状态

				}

				@Override
				public void onJoin(boolean bLogined) {
				}

				@Override
				public void onAudioMicOpened() {
					super.onAudioMicOpened();
					LU.d("onAudioMicOpened");
					handler.obtainMessage(MESSAGE_SET_HAND_STATE,HAND_STATE_SPEAKING,0).sendToTarget();
					handler.obtainMessage(MESSAGE_TOAST, "你的话筒已打开,正在向大家讲话").sendToTarget();
				}

				@Override
				public void onAudioMicClosed() {
					super.onAudioMicClosed();
					LU.d("onAudioMicOpened");
					// After the mic closes, the button returns to raised or lowered depending on
					// whether the room still lists the local user's hand as up.
					if(mRtSdk.getSelfUserInfo().IsHandup()){
						handler.obtainMessage(MESSAGE_SET_HAND_STATE,HAND_STATE_UP,0).sendToTarget();
					}else {
						handler.obtainMessage(MESSAGE_SET_HAND_STATE,HAND_STATE_DOWN,0).sendToTarget();
					}
					handler.obtainMessage(MESSAGE_TOAST, "话筒关闭").sendToTarget();
				}

				@Override
				public void onRoomHanddown(long userid) {
					super.onRoomHanddown(userid);
					// Only a hand-down for the local user changes the button; hand-downs of other
					// users are ignored.
					if(mRtSdk.getSelfUserInfo().getId() == userid){
						handler.obtainMessage(MESSAGE_SET_HAND_STATE,HAND_STATE_DOWN,0).sendToTarget();
						handler.obtainMessage(MESSAGE_TOAST, "举手取消").sendToTarget();
					}

				}

				@Override
				public void onVideoActived(UserInfo user, boolean actived) {
					super.onVideoActived(user, actived);
					// Only activation is reported here; the video source leaving is handled by
					// onVideoLeave.
					if(actived){
						handler.obtainMessage(MESSAGE_ON_VIDEO_ACTIVED).sendToTarget();
					}
				}

				@Override
				public void onVideoLeave(long userId) {
					super.onVideoLeave(userId);
					handler.obtainMessage(MESSAGE_ON_VIDEO_LEAVED).sendToTarget();
				}
			};
			// Does its work here only if the service is already connected; otherwise
			// onServiceConnected calls initView later.
			initView();
			mChatEditText.setOnKeyListener(new mChatEditText_send());
			mChatEditText.addTextChangedListener(new mChatEditText_input());
			addKeyBroadListener();
			// Starts the 15000 ms join watchdog handled by message 100.
			handler.sendEmptyMessageDelayed(100, 15000);
		}
	}

	/**
	 * Reads every room, share and word extra from the current intent field, so it must run after
	 * onNewIntent has replaced that field.
	 */
	private void getintentInfo() {
		domain = "live.example";

		share_content = intent.getStringExtra("share_content");
		share_url = intent.getStringExtra("share_url");
		share_title = intent.getStringExtra("share_title");
		weixincheckin_content = intent.getStringExtra("weixincheckin_content");


		title = intent.getStringExtra("title");
		image = intent.getStringExtra("image");
		wordtitle = intent.getStringExtra("word_title");
		zh = intent.getStringExtra("zh");
		en = intent.getStringExtra("en");
		String uid = intent.getStringExtra("uid");
		// Only a non-empty uid is parsed; otherwise mUserID keeps its earlier value, 0 on a fresh
		// instance.
		if (uid != null && uid.length() > 0)
			mUserID = Integer.parseInt(uid);

		roomnumber = intent.getStringExtra("roomnumber");
		username = intent.getStringExtra("username");
		student_token = intent.getStringExtra("student_token");
		tutorname = intent.getStringExtra("tutor_name");
		beginend_time = intent.getStringExtra("startend_tiem");
	}

	/**
	 * Switches the chat button between the send and tip icons: opening the keyboard shows send,
	 * and closing it returns to tip only when the field is empty.
	 */
	private void addKeyBroadListener() {
		SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(this);
		softKeyboardStateHelper.addSoftKeyboardStateListener(new  SoftKeyboardStateHelper.SoftKeyboardStateListener(){

			@Override
			public void onSoftKeyboardOpened(int keyboardHeightInPx) {
				isShowKeyBroad = true;
				chat_shang.setBackgroundResource(R.drawable.dashang_text_send);
			}


			@Override
			public void onSoftKeyboardClosed() {
				isShowKeyBroad = false;
				if(TextUtils.isEmpty(mChatEditText.getChatText())){
					chat_shang.setBackgroundResource(R.drawable.directseeding_shang_style);
				}
			}
		});
	}

	private void initView(){
		// Nothing happens until the service has supplied docView. It then builds InitParam from
		// the intent fields and starts RtComp, whose onInited or onErr continues the flow.
		if (docView!=null){
			InitParam p = new InitParam();
			p.setDomain(domain);
			p.setNumber(roomnumber);
			p.setLoginAccount("");
			p.setLoginPwd("");
			p.setNickName(username);
			p.setJoinPwd(student_token);
			p.setUserId(mUserID);
			p.setServiceType(ServiceType.ST_TRAINING);
			RtComp rtComp = new RtComp(getApplicationContext(), this);
			// The join itself happens later in onInited, with the launch code this initialisation
			// yields.
			rtComp.initWithGensee(p);

			docView.showFillView();
			docView.forbidZoomGestrue(true);


			// simpleImpl must already exist here; it is built in the first onStart.
			simpleImpl.setDocView(docView);
			simpleImpl.setVideoView(videoView);

			directDocLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					hidesoftinput();
				}
			});

			// mRtSdk comes from simpleImpl, so hand, chat and vote calls all depend on initView
			// having run.
			mRtSdk = simpleImpl.getRtSdk();
			mRtSdk.setChatCallback(this);
			mRtSdk.setDocCallback(this);
			mRtSdk.setVoteCallback(voteCallBack);
			// Sleeps on a separate thread and then posts message 1, so the overlay disappears 4000
			// ms after initView whether or not the join succeeded.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(4000);
						mHandler.sendEmptyMessage(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();

			findViewById(R.id.flHandUpBackground).setOnClickListener(handUpClickListener);

			// Shows or hides the video over the document; the button text names the view the next
			// tap will bring up.
			switchVideoViews.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(videoView.getVisibility() == View.GONE){
						videoView.setVisibility(View.VISIBLE);
						switchVideoViews.setText("文档");
					}else {
						videoView.setVisibility(View.GONE);
						switchVideoViews.setText("视频");
					}
				}
			});
			iv_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.e("DirectSeedingAty ---> onResume()");
		// Returning from the share UI: the check-in result is fetched once.
		if (isShowMsg) {
			getGb();
			isShowMsg = false;
		}

		// Pairs with turnMini in onStop, so the service's view size follows whether this screen is
		// in the foreground.
		if(directSeedingService != null) {
			directSeedingService.turnBigger();
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.e("DirectSeedingAty ---> onPause()");
	}
	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.e("DirectSeedingAty ---> onStop()");
		if(directSeedingService != null) {
			directSeedingService.turnMini();
		}
	}


	@Override
	protected void onDestroy() {
		LogUtil.e("DirectSeedingAty ---> onDestroy()");
		// Order: unbind, drop pending handler messages and delayed runnables such as the join
		// watchdog and the next online-count poll, mark the screen destroyed, leave the room, then
		// unregister the receiver.
		unbindService();
		handler.removeCallbacksAndMessages(null);
		activityIsDestroyed = true;
		leaveCast();
		if(connReceiver!=null){
			unregisterReceiver(connReceiver);
		}
		if (presenter != null) {
			presenter = null;
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		LogUtil.e("DirectSeedingAty ---> finish()");
		unbindService();
		super.finish();
	}
	/**
	 * Needs simpleImpl, which exists only after the first onStart.
	 */
	private void leaveCast() {
		simpleImpl.leave(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LU.d("resultCode: " +resultCode);
		// The vote screen returns the chosen answer as a 1-based result code and RESULT_CANCELED
		// (0) submits nothing. Example: result code 2 marks answers.get(1) as chosen and submits
		// the whole group.
		if(requestCode == REQUEST_VOTE && resultCode != RESULT_CANCELED){
			((VoteQuestion)voteGroup.getM_questions().get(0)).getM_answers().get(resultCode-1).setM_bChoose(true);
			mRtSdk.voteSubmit(voteGroup, new OnTaskRet() {
				@Override
				public void onTaskRet(boolean result, int code, String msg) {
					LU.d("Submit Vote Result: " + result);
				}
			});
		}
	}

	/**
	 * One button with three roles, chosen from the text and keyboard state: empty text with the
	 * keyboard open prompts for input, non-empty text is sent to public chat, and empty text with
	 * the keyboard closed opens the tipping popup.
	 */
	@OnClick(R.id.chat_shang)
	public void shangOnclick(View v) {
		if(TextUtils.isEmpty(mChatEditText.getChatText()) && isShowKeyBroad){
			hidesoftinput();
			ToastUtil.showShortToast(this, "请输入内容");
		}
		else {
			// The text is sent through the room and the field cleared; the list then jumps to the
			// newest stored row.
			if (!TextUtils.isEmpty(mChatEditText.getChatText())) {
				String mStringText = mChatEditText.getChatText();
				tv_chat_loadview.setVisibility(View.GONE);
				if (mContextListView.getVisibility() == View.GONE)
					mContextListView.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(mStringText)) {
					mRtSdk.chatWithPublic(mStringText, mChatEditText.getRichText(), DirectseedingAty.this);
					mChatEditText.setText("");

					scrollToLastMsg();
				}

			} else {
				// Re-arms tipping for this opening of the popup.
				canShang=true;
				// An already open popup is kept rather than a second one stacked on it.
				if (window != null && window.isShowing()) {
					return;
				}
				window = new ShangPopupWindow(DirectseedingAty.this, shanginfo, new GridViewitemclick());
				window.setOnBaseOperationListener(DirectseedingAty.this);
				window.showAtLocation((View) findViewById(R.id.main), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			hidesoftinput();
		}
	}

	/**
	 * Sends the tip request for one item. An "e" of "9999" is taken as success: the popup closes,
	 * the tip image animates, the item's message is sent to public chat and the tip data is
	 * fetched again. Any other code closes the popup and toasts "m"; a reply that is not valid
	 * JSON is only logged.
	 */
	private void shang(String url,final String message, final int position) {
		QNet.stringR(2, url, new QNet.SuccessListener<String>() {

			@Override
			public void onSuccess(String r) {
				try {
					JSONObject jsonObject = new JSONObject(r);
					String e = jsonObject.getString("e");
					String m = jsonObject.getString("m");
					if ("9999".equals(e)) {
						hidesoftinput();

						if (window != null && window.isShowing()) {
							window.dismiss();
						}
						showDashangImg(position);

						mRtSdk.chatWithPublic(message, "", DirectseedingAty.this);
						getShangData();
					} else {
						DirectseedingAty.this.window.dismiss();
						toast(m);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * position indexes the same list the popup grid showed. The check-in area stops taking clicks
	 * while the animation runs and takes them again when it ends.
	 */
	public void showDashangImg(int position) {


		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).showImageOnLoading(R.drawable.broadcast_loding_imag).build();

		// Shows a loading placeholder, then the item's image stretched to the view, caching it in
		// memory and on disk.
		ImageLoader.getInstance().displayImage(shanginfo.getShangdataarraylist().get(position).getLimage(), iv_dashang,options);
		if (iv_dashang.getVisibility() == View.GONE) {
			iv_dashang.setVisibility(View.VISIBLE);
		}

		AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(DirectseedingAty.this, R.anim.dashang_img);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				ll_daka.setClickable(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				ll_daka.setClickable(false);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				iv_dashang.clearAnimation();
				iv_dashang.setVisibility(View.GONE);

				ll_daka.setClickable(true);
			}
		});
		iv_dashang.startAnimation(animation);
	}

	/**
	 * Check-in tap: captures the screen, and only a completed capture continues to doAsyncTask; a
	 * failed capture does nothing.
	 */
	@OnClick(R.id.directseedingaty_bt_clock)
	public void clockOnclick(View v) {
		isPunched=true;
		InstaCapture.getInstance(this).capture().setScreenCapturingListener(new ScreenCaptureListener() {
			@Override
			public void onCaptureStarted() {

			}

			@Override
			public void onCaptureFailed(Throwable e) {

			}

			@Override
			public void onCaptureComplete(Bitmap bitmaps) {
				bitmap = bitmaps;

				doAsyncTask();
			}
		});
	}

	/**
	 * Writes the capture as a JPEG of quality 90 to one fixed file in the cache dir, replacing the
	 * previous one, then opens the share popup and recycles the bitmap. mPath is returned even if
	 * writing failed; doShareAction attaches the image only when the file exists.
	 */
	private void doAsyncTask() {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected String doInBackground(Void... params) {
				// Without a bitmap nothing is written, but onPostExecute still opens the share
				// popup.
				if (bitmap == null) {
					return null;
				}

				mPath = getCacheDir().getAbsolutePath() + "/guixuecapturetmp.jpg";
				File imageFile = new File(mPath);

				try {
					OutputStream fout = new FileOutputStream(imageFile);

					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
					fout.flush();
					fout.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return mPath;
			}

			@Override
			protected void onPostExecute(String path) {
				initPunchPopWindow();
				// Recycled on the main thread after the background write has finished, so compress
				// never sees a recycled bitmap.
				if (bitmap != null) {
					bitmap.recycle();
					bitmap = null;
				}
			}
		}.execute();
	}

	/**
	 * Full-screen share popup with two platform buttons, a cancel button and an outside area, each
	 * of which dismisses it. The first button shares weixincheckin_content, the second
	 * share_content; clockInWindow keeps the popup so dealFrame and the dim layer can close it.
	 */
	private void initPunchPopWindow() {
		final PopupWindow window = new PopupWindow(this);
		clockInWindow = window;
		View windowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_of_punch, null);
		windowView.findViewById(R.id.punch_wechat_moment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doShareAction("WechatMoments", weixincheckin_content);
				window.dismiss();
			}
		});
		windowView.findViewById(R.id.punch_sina_weibo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doShareAction("SinaWeibo", share_content);
				window.dismiss();
			}
		});
		windowView.findViewById(R.id.punch_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				window.dismiss();
			}
		});
		windowView.findViewById(R.id.punch_other_area).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				window.dismiss();
			}
		});
		window.setContentView(windowView);
		window.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		window.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimFade);
		window.setBackgroundDrawable(new ColorDrawable());
		window.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		dealFrame();
	}

	/**
	 * Shows the service's dim layer 200 ms later and makes a tap on it close whichever popup is
	 * open. The check-in popup hides the layer when it closes; the lottery popup does the same
	 * through its own dismiss listener in showPopup.
	 */
	private void dealFrame() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				v_layer.setVisibility(View.VISIBLE);
			}
		}, 200);
		v_layer.setOnClickListener(null);
		v_layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clockInWindow != null && clockInWindow.isShowing()) {
					clockInWindow.dismiss();
				}
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		if (clockInWindow != null) {
			clockInWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					v_layer.setVisibility(View.GONE);
				}
			});
		}
	}

	@OnClick(R.id.hint_rl)
	public void hint_rlOnclick(View v){
		hidesoftinput();
	}

	@Override
	public void onInited(String lauchCode) {
		// RtComp reports a launch code once initialised; joining with it leads to onRoomJoin.
		simpleImpl.joinWithParam("", lauchCode);
	}

	/**
	 * Maps RtComp error codes to messages for the exit dialog and the feedback report; a code
	 * without a case leaves errMsg null. Every call ends in exitWithDialog.
	 */
	@Override
	public void onErr(int errCode) {
		RTLog.d(TAG, "onErr = " + errCode);
		String errMsg = null;
		switch (errCode) {
			case -107:
				errMsg = "参数不正确";
				break;
			case -106:
				errMsg = "服务不正常";
				break;
			case -105:
				errMsg = "数据过期";
				break;
			case -104:
				errMsg = "无网络";
				break;
			case -103:
				errMsg = "站点不可用";
				break;
			case -102:
				errMsg = "未知错误";
				break;
			case -101:
				errMsg = "超时";
				break;
			case -100:
				errMsg = "ip(domain)不正确";
				break;
			case 0:
				errMsg = "直播间不存在";
				break;
			case 1:
				errMsg = "成功";
				break;
			case 4:
				errMsg = "口令错误";
				break;
			case 5:
				errMsg = "用户名或密码错误";
				break;

			default:
				break;
		}

		LogUtil.e("直播错误 = " + errMsg);
		exitWithDialog(errMsg);
	}

	@Override
	public void onChatEnable(boolean enabled) {

	}

	@Override
	public void onChatJoinConfirm(boolean confirmed) {

	}

	@Override
	public void onChatToPersion(long userId, String msg, String rich) {

	}

	@Override
	public void onChatWithPersion(UserInfo userInfo, String msg, String rich) {

	}


	/**
	 * Called by the room for each public message. It stores the message in the shared
	 * PublicChatManager list, asks mHandler to redraw, and then either scrolls to the end or shows
	 * the new-message hint; the local user's own messages always scroll.
	 */
	@Override
	public void onChatWithPublic(UserInfo userInfo, String msg, String richText) {
		LU.d("消息来了。。。。。");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// view0 is the interaction tab's underline, so when it is not visible the user is
				// on the recommendation tab and the unread marker msgBg appears.
				if(DirectseedingAty.this.view0.getVisibility() != View.VISIBLE) DirectseedingAty.this.msgBg.setVisibility(View.VISIBLE);
				if (PublicChatManager.getIns().getMsgList().size() > 0)
					chatadapter.init(userid);
			}
		});
		PublicChatMessage mPublicChatMessage = new PublicChatMessage();
		mPublicChatMessage.setMsg(msg);
		mPublicChatMessage.setRich(richText);
		mPublicChatMessage.setmSendName(userInfo.getName());
		// Overwritten by every sender; the int cast keeps only the low 32 bits of ids beyond the
		// int range.
		userid = userInfo.getId();
		mPublicChatMessage.setUserid((int) userid);

		/** 当前时间戳 **/
		long now = Calendar.getInstance().getTimeInMillis();
		mPublicChatMessage.setTime(now);

		// The list lives in the PublicChatManager singleton, so it is shared beyond this activity
		// and survives it until chatadapter.cleardata runs.
		PublicChatManager.getIns().addMsg(mPublicChatMessage);
		mHandler.sendEmptyMessage(0);
		setChatListVisible();
		LogUtil.e("接收到聊天消息 = " + richText);
		LogUtil.e("接收到聊天消息 msg= " + msg);
		LogUtil.e("AllSize = " + PublicChatManager.getIns().getMsgList().size());
		LogUtil.e("LastVisiblePosition = " + mContextListView.getLastVisiblePosition());
		if (mUserID == userInfo.getId()) {   // 自己发的
			scrollChatList();
		} else {
			// Messages from others scroll the list only when the user is within 3 rows of the end.
			// Example: 10 messages give last 9; with row 6 the last visible, curr is 7 and 9 - 7 =
			// 2 < 3, so it scrolls; with row 5 visible, 9 - 6 = 3 and the hint appears instead.
			int last = PublicChatManager.getIns().getMsgList().size()-1;
			int curr = mContextListView.getLastVisiblePosition()+1;
			if (last - curr < 3){   //  定制末尾3条本机不提醒
				scrollChatList();
			} else {
				showNewMsg();
			}
		}
	}

	/**
	 * Called from the room's thread, so the hint is shown on the UI thread.
	 */
	private void showNewMsg() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tv_remind.setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Hides the hint, redraws and selects the last row on the UI thread; an empty list only hides
	 * the hint.
	 */
	private void scrollChatList() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tv_remind.setVisibility(View.GONE);
				if (PublicChatManager.getIns().getMsgList().size() > 0) {
					chatadapter.init(userid);
					mContextListView.setSelection(PublicChatManager.getIns().getMsgList().size() - 1);
				}
			}
		});
	}


	/**
	 * Posts only while the placeholder is still showing, so after the first message this does
	 * nothing.
	 */
	private void setChatListVisible() {
		if (View.GONE != tv_chat_loadview.getVisibility()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tv_chat_loadview.setVisibility(View.GONE);
					if (mContextListView.getVisibility() == View.GONE)
						mContextListView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	public void onDocPageSize(int docId, int pageCount) {
	}

	@Override
	public void onDocUploadStatus(int docId, int uploadPercent) {

	}

	@Override
	public void onDocClosed(int docId) {

	}

	@Override
	public void onTaskRet(boolean result, int code, String msg) {

	}

	@Override
	public void onDocGotoPage(int docId, int pageIndex, int pageCount) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the first page event reveals the document frame and hides the loading
				// layout; later events find the frame visible and do nothing.
				if (frameVideos.getVisibility() == View.GONE || frameVideos.getVisibility() == View.INVISIBLE) {
					loadview_layout.setVisibility(View.GONE);
					frameVideos.setVisibility(View.VISIBLE);

					/** 当文档显示之后，判断消息界面的显示情况 **/
					List<AbsChatMessage> lstmsgs = PublicChatManager.getIns().getMsgList();
					if (null != lstmsgs && lstmsgs.size() > 0) {
						tv_chat_loadview.setVisibility(View.GONE);
					}

					if (mContextListView.getVisibility() == View.GONE)
						mContextListView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onDocGotoAnimation(int docId, int pageIndex, int animationIndex) {

	}

	@Override
	public void onDocSavedOnServer(int docId, boolean bOk, boolean bSuccess) {

	}

	@Override
	public void onDocJoinConfirm(boolean confirmed) {

	}

	@Override
	public void onDocOpened(PduDoc doc) {
	}

	@Override
	public void onDocPageReady(int docId, PduPage page, byte[] pageData) {

	}

	@Override
	public void onDocReceiveAnno(int docId, int pageIndex, AbsAnno anno) {

	}

	@Override
	public void onDocRemoveAnno(int docId, int pageIndex, long annoId) {

	}

	/**
	 * Resizes whichever of the loading layout or the document frame is showing: the full screen
	 * height in landscape, 200dp in portrait. Example: at density 3.0, 200dp becomes 600 px. The
	 * change is also passed on to the service.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);


		DisplayMetrics dm = new DisplayMetrics();



		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeigh = dm.heightPixels;

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LU.d("####横屏");
			// Landscape goes fullscreen and hides the keyboard and the input bar rl_hint.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			hidesoftinput();
			rl_hint.setVisibility(View.GONE);
			if (frameVideos.getVisibility() == View.GONE) {
				ViewGroup.LayoutParams params = loadview_layout.getLayoutParams();
				params.height = screenHeigh;
				loadview_layout.setLayoutParams(params);
			} else {

				ViewGroup.LayoutParams params = frameVideos.getLayoutParams();
				params.height = screenHeigh;
				frameVideos.setLayoutParams(params);
			}
		} else {
			LU.d("####竖屏");

			// With FULLSCREEN as the mask and FORCE_NOT_FULLSCREEN as the value, only the
			// fullscreen bit is touched and it is cleared; FORCE_NOT_FULLSCREEN itself is not set.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			rl_hint.setVisibility(View.VISIBLE);
			if (frameVideos.getVisibility() == View.GONE) {
				ViewGroup.LayoutParams params = loadview_layout.getLayoutParams();
				params.height = dip2px(this, 200);
				loadview_layout.setLayoutParams(params);
			} else {

				ViewGroup.LayoutParams params = frameVideos.getLayoutParams();
				params.height = dip2px(this, 200);
				frameVideos.setLayoutParams(params);
			}
		}
		if(directSeedingService != null) {
			directSeedingService.onConfigurationChanged(newConfig);
		}
	}

	/**
	 * An unknown state leaves handState and the background unchanged. The speaking case casts the
	 * new background to AnimationDrawable, so that drawable resource has to be an animation list.
	 */
	private void setHandState(int state){
		switch (state){
			case HAND_STATE_DOWN:
				handState = HAND_STATE_DOWN;
				tvHandUp.setBackgroundResource(R.drawable.raise_hand);
				break;
			case HAND_STATE_UP:
				handState = HAND_STATE_UP;
				tvHandUp.setBackgroundResource(R.drawable.raise_hand2);
				break;
			case HAND_STATE_SPEAKING:
				handState = HAND_STATE_SPEAKING;
				tvHandUp.setBackgroundResource(R.drawable.raise_hand_speak_animation);
				((AnimationDrawable)tvHandUp.getBackground()).start();
				break;
		}
	}

	/**
	 * Back needs two presses within 2000 ms. Example: a press at 10000 ms with firstTime 0 gives
	 * 10000 > 2000, so it toasts and stores 10000; a press at 11500 ms gives 1500, so the chat is
	 * cleared, the room left and the screen finished. An open lottery popup is dismissed on every
	 * back press.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			long secondTime = System.currentTimeMillis();
			if (secondTime - firstTime > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
				Toast.makeText(DirectseedingAty.this, "再按一次退出直播", Toast.LENGTH_SHORT).show();
				firstTime = secondTime;// 更新firstTime
				return true;
			} else {// 两次按键小于2秒时，退出直播
				Toast.makeText(DirectseedingAty.this, "退出直播", Toast.LENGTH_SHORT).show();
				chatadapter.cleardata();
				leaveCast();
				finish();
			}
		}
		return false;
	}

	/**
	 * Any touch down that reaches the activity hides the keyboard; the chat and recommendation
	 * touch listeners pass their events here too.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Checks only whether the Wi-Fi network is available; with mobile data alone it returns false.
	 */
	private boolean isWifiConn() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWiFiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWiFiNetworkInfo != null) {
			return mWiFiNetworkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * Does nothing on an empty list.
	 */
	private void scrollToLastMsg() {
		int lastPos = PublicChatManager.getIns().getMsgList().size();
		if (lastPos > 0) {
			mContextListView.setSelection(lastPos - 1);
		}
	}

	/**
	 * Reports the room number and message to the feedback endpoint without waiting for the answer,
	 * then shows a dialog whose only button finishes the screen. Room callbacks call this from
	 * their own threads, so the dialog is built on the UI thread.
	 */
	private void exitWithDialog(final String msg) {
		Map<String, Object> params = new HashMap<>();
		params.put("roomnumber", roomnumber);
		params.put("errmsg", msg);
		QNet.post("http://api.example/apifeedback/live", params, new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String r) {

			}
		});
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(DirectseedingAty.this)
						.setMessage(msg)
						.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.create().show();
			}
		});
	}
	//分享方法
	private void doShareAction(String platform, String content) {
		// Initialises the share library on every call and opens its share UI for one platform with
		// the shared title, text and URL; the screenshot is attached only if the capture file
		// exists.
		ShareSDK.initSDK(this);
		OnekeyPunch oks = new OnekeyPunch(0);
		oks.disableSSOWhenAuthorize();
		oks.setSilent(false);

		// 分享标题
		oks.setTitle(share_title);

		// 分享文本
		oks.setText(content);

		oks.setUrl(share_url);
		oks.setTitleUrl(share_url);

		// 截屏图片存在时一并分享
		if(!TextUtils.isEmpty(mPath)&& new File(mPath).exists())
			oks.setImagePath(mPath);

		oks.setSite("直播课堂");
		oks.setSiteUrl(share_url);

		oks.setPlatform(platform);

		// 启动分享GUI
		oks.setTheme(OnekeyShareTheme.SKYBLUE);
		oks.show(this);
		// Makes the next onResume request the check-in result.
		isShowMsg = true;
	}

	/**
	 * Rounds to the nearest pixel: 1dp at density 1.5 gives 1.5 + 0.5 = 2.0, so 2 px; at density
	 * 1.25 it gives 1.75, so 1 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Room callbacks run on other threads, so the toast is posted to the UI thread.
	 */
	private void toast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	//收起软键盘
	public void hidesoftinput() {
		InputMethodManager mIm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			mIm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Called back by the tipping popup; opens a help web page with the title given here, using
	 * TURN_BIG as the request code.
	 */
	@Override
	public void onBaseOperationListener(Object... args) {
		Intent intent = new Intent(this, CommonWebViewAty.class);
		intent.putExtra("com.branovia.m.CommonWebViewAty.URL", "https://app.example/shop/credit");
		intent.putExtra("com.branovia.m.CommonWebViewAty.TITLE", "如何赚取贵学币");
		startActivityForResult(intent, TURN_BIG);
	}
	@Override
	public void selectAvatar(String name, Drawable avatar) {

	}

	/**
	 * 没有WiFi时的流量提醒
	 */
	private void showConnDialog() {
		// Each call builds a new dialog and overwrites wifiDialog, so the continue button
		// dismisses the latest one, while cancel leaves the room and finishes the screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你现在没有WiFi，是否使用流量观看？").setTitle("流量提醒").setPositiveButton("继续观看", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// wifiDialog is assigned right after create and before show, so it is set when
				// this button can be pressed.
				wifiDialog.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(DirectseedingAty.this, "退出直播", Toast.LENGTH_SHORT).show();
				leaveCast();
				finish();

			}
		});
		wifiDialog = builder.create();
		wifiDialog.show();
	}

	/** 获取打卡结果 **/
	private void getGb() {
		// Fetches the check-in result; only an "e" of "9999" is used. checkin "1" drops the toast
		// text "m", and message and days are passed to showShang. A missing field throws
		// JSONException and is only logged.
		QNet.stringR(2, "https://app.example/apicheckin/checkin", new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String r) {
				try {
					JSONObject jsonObject = new JSONObject(r);
					String e = jsonObject.getString("e");
					if ("9999".equals(e)) {
						String checkin = jsonObject.getString("checkin");
						String message = jsonObject.getString("message");
						String days = jsonObject.getString("days");
						String m = jsonObject.getString("m");
						// Nulling m is how showShang learns not to toast.
						if ("1".equals(checkin)) m = null;
						showShang(message, days, m);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Updates the day counter and, when msg is non-empty, plays the reward text: it scales from
	 * 0.1 to full size over 1000 ms and fades from 1000 to 2000 ms. The 1500 ms post hides it
	 * halfway through the fade, before onAnimationEnd hides it again.
	 */
	public void showShang(String msg, String dakatext, String toastmsg) {
		if (toastmsg != null) Toast.makeText(context, toastmsg, Toast.LENGTH_SHORT).show();

		ll_daka.setOnClickListener(null);

		LU.d(dakatext + ">>>>>>>>>>>>>>>>>");
		tv_daka_day.setText(dakatext);
		if (tv_shang != null) {
			if (tv_shang.getVisibility() == View.GONE) {
				tv_shang.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(msg)) {
				// AnimationSet(false) lets each child keep its own interpolator; the start offset
				// delays the fade until the scale-up has finished.
				AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(1000);
				alphaAnimation.setStartOffset(1000);


				ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f);
				scaleAnimation.setDuration(1000);
				AnimationSet animationSet = new AnimationSet(false);
				animationSet.addAnimation(scaleAnimation);
				animationSet.addAnimation(alphaAnimation);

				tv_shang.setText(msg);
				tv_shang.startAnimation(animationSet);
				animationSet.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						ll_daka.setClickable(false);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						ll_daka.setClickable(false);
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						tv_shang.setVisibility(View.GONE);
						ll_daka.setClickable(true);
					}
				});
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (tv_shang.getVisibility() == View.VISIBLE)
							tv_shang.setVisibility(View.GONE);

					}
				}, 1500);

			}
		}
	}

	/**
	 * 初始化互动区和推荐区
	 */
	private void initUI() {

		// The tabs, the lottery entry and the header area all send their clicks to onClick.
		txtInteraction.setOnClickListener(this);
		txtRecommend.setOnClickListener(this);
		choujiangBg.setOnClickListener(this);

		directseeding_rl.setOnClickListener(this);

		onlineurl = intent.getStringExtra("onlineurl");

		String recommend_url = intent.getStringExtra("recommend_url");



		// A slop of 0 means any vertical movement counts as a drag.
		float mTouchSlop = 0;

		// An upward drag on the chat list folds the header (title, online count, check-in area)
		// into txtShow; a tap on directseeding_rl expands it again in onClick.
		mContextListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						mChatstartY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						// A negative delta means the finger moved up, which is the only direction
						// that folds the header.
						if (Math.abs(event.getY() - mChatstartY) > mTouchSlop) {
							// 向上滑动时收起头部
							if (!(event.getY() - mChatstartY >= 0)) {
								if (txtShow.getVisibility() == View.GONE) {
									tv_title.setVisibility(View.GONE);
									tv_liveNum.setVisibility(View.GONE);
									ll_daka.setVisibility(View.GONE);
									txtShow.setVisibility(View.VISIBLE);
								}
							}
						}
						// The start point moves with each event, so the direction is judged per
						// move event and not over the whole gesture.
						mChatstartY = event.getY();
						break;
				}
				return onTouchEvent(event);
			}
		});

		// On release, a drag of more than 10 px folds the header in either direction. A downward
		// drag with the page at the top also starts a refresh unless one is already running.
		rlRecommend.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						mScrollStartY = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						mScrollEndY = event.getY();
						if (Math.abs(mScrollEndY - mScrollStartY) > 10) {
							if (mScrollEndY - mScrollStartY >= 10) {
								if (rlRecommend.getScrollY() <= 0 && txtScroll == null) {
									txtScroll = new TextView(DirectseedingAty.this);
									txtScroll.setText("正在刷新...");
									txtScroll.setGravity(Gravity.CENTER);
									txtScroll.setPadding(0, 20, 0, 20);
									llScroll.addView(txtScroll, 0);
									// Appending "&t=" and the current time makes each refresh URL
									// differ; it relies on recommend_url already carrying a query
									// string.
									getRecommendList(recommend_url + "&t=" + System.currentTimeMillis(), true);
								}
								if (txtShow.getVisibility() == View.GONE) {
									tv_title.setVisibility(View.GONE);
									tv_liveNum.setVisibility(View.GONE);
									ll_daka.setVisibility(View.GONE);
									txtShow.setVisibility(View.VISIBLE);
								}
							} else {
								if (txtShow.getVisibility() == View.GONE) {
									tv_title.setVisibility(View.GONE);
									tv_liveNum.setVisibility(View.GONE);
									ll_daka.setVisibility(View.GONE);
									txtShow.setVisibility(View.VISIBLE);
								}
							}
						}
						mScrollStartY = mScrollEndY = 0;
						break;
				}
				return onTouchEvent(event);
			}
		});

		// The same pull-to-refresh for the list inside the page, but any downward movement counts,
		// and the header is not touched.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						startY = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						endY = event.getY();
						if (Math.abs(endY - startY) > mTouchSlop) {
							if (endY - startY >= 0) {

								// 获取Scrollview的滚动距离
								if (rlRecommend.getScrollY() == 0 && txtScroll == null) {
									txtScroll = new TextView(DirectseedingAty.this);
									txtScroll.setText("正在刷新...");
									txtScroll.setGravity(Gravity.CENTER);
									txtScroll.setPadding(0, 20, 0, 20);
									llScroll.addView(txtScroll, 0);
									getRecommendList(recommend_url + "&t=" + System.currentTimeMillis(), true);
								}
							}
						}
						endY = startY = 0;
						break;
				}
				return onTouchEvent(event);
			}
		});
		// Starts the online-count polling; each reply schedules the next request.
		getScheduleInfo(onlineurl);

		// An empty recommend_url skips the list, and the lottery entry stays as the layout defines
		// it.
		if (!TextUtils.isEmpty(recommend_url)) {
			getRecommendList(recommend_url, false);
		}

	}

	/**
	 * isRefresh marks a pull-to-refresh. The "正在刷新..." row is then kept for at least 2000 ms: a
	 * reply after 500 ms removes it 1500 ms later.
	 */
	private void getRecommendList(String url, boolean isRefresh) {
		Log.d("推荐列表", "getRecommendList: " + url);
		final long start = System.currentTimeMillis();
		QNet.post(url, null, new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String r) {
				if (isRefresh) {
					final long end = System.currentTimeMillis();
					if (end - start < 2000) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (txtScroll != null) {
									llScroll.removeViewAt(0);
									txtScroll = null;
								}
							}
						}, start + 2000 - end);
					} else {
						if (txtScroll != null) {
							llScroll.removeViewAt(0);
							txtScroll = null;
						}
					}
				}
				// The lottery entry and the records both come from the same data object.
				fromJson = new Gson().fromJson(r, LiveRoomRecommend.class);

				LiveRoomRecommend.DataBean data = fromJson.getData();

				LiveRoomRecommend.DataBean.LotteryBean lottery = data.getLottery();
				// The URL is stored even when the entry is hidden, so Popup always uses the latest
				// one.
				if (lottery != null) {
					lotteryInfo_url = lottery.getUrl();


					// "off" hides the entry; otherwise it is shown only when a title is present.
					if (lottery != null && lottery.getShow() != null && lottery.getShow().equals("off")) {
						choujiangBg.setVisibility(View.GONE);
					} else {
						if (!TextUtils.isEmpty(lottery.getTitle())) {
							choujiangBg.setVisibility(View.VISIBLE);
							choujiangText.setText(lottery.getTitle());
							choujiangNum.setText(lottery.getIntro());
						}
					}
				}
				List<LiveRoomRecommend.DataBean.RecordsBean> records = data.getRecords();

				// A missing or empty list shows the "no recommendations" placeholder instead of an
				// adapter.
				if (records != null && records.size() > 0) {
					listView.setAdapter(new CommonAdapter<LiveRoomRecommend.DataBean.RecordsBean>(DirectseedingAty.this, R.layout.directseedingaty_recommend_item, records) {
						@Override
						protected void convert(ViewHolder viewHolder, final LiveRoomRecommend.DataBean.RecordsBean item, int position) {
							String image = item.getImage();
							View view0 = viewHolder.getView(R.id.rl_0);
							View view1 = viewHolder.getView(R.id.rl_1);
							ImageView imgBg0 = (ImageView) viewHolder.getView(R.id.img_bg0);
							ImageView imgPortrait = (ImageView) viewHolder.getView(R.id.img_portrait);
							ImageView img0 = (ImageView) viewHolder.getView(R.id.img_0);
							ImageView img1 = (ImageView) viewHolder.getView(R.id.img_1);
							// Items with an image use the portrait layout; all others use the
							// background-image layout with a join button and time text.
							if (!TextUtils.isEmpty(image)) {
								view0.setVisibility(View.GONE);
								view1.setVisibility(View.VISIBLE);
								Glide.with(DirectseedingAty.this).load(image).into(imgPortrait);
								viewHolder.setText(R.id.txt_title_1, item.getTitle());
								viewHolder.setText(R.id.txt_content, item.getIntro());
								viewHolder.setText(R.id.tag, item.getButton());
								if (!TextUtils.isEmpty(item.getTag_img())) {
									Glide.with(DirectseedingAty.this).load(item.getTag_img()).into(img1);
								}
							} else {
								view1.setVisibility(View.GONE);
								view0.setVisibility(View.VISIBLE);
								Glide.with(DirectseedingAty.this).load(item.getBgimage()).into(imgBg0);
								viewHolder.setText(R.id.txt_title, item.getTitle());
								viewHolder.setText(R.id.txt_join, item.getButton());
								viewHolder.setText(R.id.txt_time, item.getIntro());
								if (!TextUtils.isEmpty(item.getTag_img())) {
									Glide.with(DirectseedingAty.this).load(item.getTag_img()).into(img0);
								}
								if (!TextUtils.isEmpty(item.getTag())) {
									viewHolder.setText(R.id.button_0, item.getTag());
								}
							}
							viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Items without a product type ignore taps; the URL is
									// optional, and a null intent from PageIndexUtils does
									// nothing.
									if (!TextUtils.isEmpty(item.getProduct_type())) {
										PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
										info.productType = item.getProduct_type();


										if (!TextUtils.isEmpty(item.getUrl())) {
											info.url = item.getUrl();
										}
										Intent intent = PageIndexUtils.getIntent(info);

										if (null != intent) startActivity(intent);

									}
								}
							});

						}
					});
				} else {
					txt_no.setVisibility(View.VISIBLE);
					img_no.setVisibility(View.VISIBLE);
					txt_no.setText("去“互动区”打滚求老师推荐~");
				}

			}
		});

	}

	/**
	 * Click targets: the lottery buttons inside the popup, the header area, both tabs and the
	 * lottery entry.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Opens the popup only when a lottery entity has already been loaded.
			case R.id.button: //抽奖
				if (entity != null) {
					showPopup();
				}

				break;
			case R.id.directseeding_rl:
				if (tv_title.getVisibility() == View.GONE) {
					tv_title.setVisibility(View.VISIBLE);
					tv_liveNum.setVisibility(View.VISIBLE);
					ll_daka.setVisibility(View.VISIBLE);
					txtShow.setVisibility(View.GONE);
				}
				break;
			// The interaction tab shows the chat area, hides the recommendation page and clears
			// the unread marker.
			case R.id.txt_interaction:
				msgBg.setVisibility(View.GONE);
				view1.setVisibility(View.INVISIBLE);
				txtRecommend.setTextColor(Color.parseColor("#333333"));
				view0.setVisibility(View.VISIBLE);
				txtInteraction.setTextColor(getResources().getColor(R.color.colorPrimary));
				rlRecommend.setVisibility(View.GONE);
				llLl0.setVisibility(View.VISIBLE);
				llLl1.setVisibility(View.VISIBLE);
				break;
			// The recommendation tab hides the chat area and any running tip texts or images and
			// scrolls the page back to the top.
			case R.id.txt_recommend:
				tv_shang.setVisibility(View.GONE);
				iv_dashang.setVisibility(View.GONE);
				view0.setVisibility(View.INVISIBLE);
				txtInteraction.setTextColor(Color.parseColor("#333333"));
				view1.setVisibility(View.VISIBLE);
				txtRecommend.setTextColor(getResources().getColor(R.color.colorPrimary));
				llLl0.setVisibility(View.GONE);
				llLl1.setVisibility(View.GONE);
				rlRecommend.setVisibility(View.VISIBLE);
				rlRecommend.smoothScrollTo(0, 0);
				break;
			case R.id.choujiang_bg:
				Popup();//抽奖弹窗
				break;
			// Both lottery buttons fetch the entity's own URL again and reopen the popup with the
			// new state.
			case R.id.lucky_goon://抽奖弹窗的按钮
				if (!TextUtils.isEmpty(entity.getUrl())) {
					getInfo(entity.getUrl(), true);
				}

				break;
			case R.id.choujiang_goon:
				if (!TextUtils.isEmpty(entity.getUrl())) {
					getInfo(entity.getUrl(), true);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the lottery popup only after the recommendation reply has supplied a lottery URL.
	 */
	private void Popup() {
		if (!TextUtils.isEmpty(lotteryInfo_url)) {
			getInfo(lotteryInfo_url, true);
		}
	}

	/**
	 * Parses a LotteryEntity from a non-empty reply; with b true it shows the dim layer and then
	 * the popup. Every caller in this class passes true.
	 */
	private void getInfo(String url, final boolean b) {
		QNet.post(url, null, new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String r) {
				if (!TextUtils.isEmpty(r)) {

					entity = new Gson().fromJson(r, LotteryEntity.class);
					if (b) {
						// The dim layer is shown first, and showPopup's dismiss listener hides it
						// again.
						dealFrame();
						showPopup();
					}

				}
			}
		});
	}

	/**
	 * Reuses one inflated layout and one PopupWindow for every show and refills the texts each
	 * time. A result whose show value is "off" picks the plain panel (rl); any other value picks
	 * the winning panel (rl_zhongjiang).
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void showPopup() {
		if (inflate == null) {
			inflate = getLayoutInflater().inflate(R.layout.popup_luckydraw, null);
		}
		View rl = ViewUtils.findViewById(inflate, R.id.rl);
		View rlZhongJiang = ViewUtils.findViewById(inflate, R.id.rl_zhongjiang);
		luckyImg = ViewUtils.findViewById(inflate, R.id.lucky_img);
		luckyTxtitle = ViewUtils.findViewById(inflate, R.id.lucky_txt_title);
		luckyTxtContent = ViewUtils.findViewById(inflate, R.id.lucky_txt_content);
		luckyGoon = ViewUtils.findViewById(inflate, R.id.lucky_goon);
		luckyRulesTitle = ViewUtils.findViewById(inflate, R.id.txt_rules_title);
		luckyRulesContent = ViewUtils.findViewById(inflate,R.id.lucky_rules_content);
		TextView title = ViewUtils.findViewById(inflate, R.id.title);
		TextView onTxtitle = ViewUtils.findViewById(inflate, R.id.on_txt_title);
		TextView onIntro = ViewUtils.findViewById(inflate, R.id.on_txt_content);
		TextView onValue = ViewUtils.findViewById(inflate, R.id.txt_on_value);
		TextView onTime = ViewUtils.findViewById(inflate, R.id.on_txt_time);

		TextView IntroOn = ViewUtils.findViewById(inflate, R.id.choujiang_txt_title);
		Button onGoon = ViewUtils.findViewById(inflate,R.id.choujiang_goon);
		TextView onExplain = ViewUtils.findViewById(inflate,R.id.choujiang_txt_content);
		LotteryEntity.ResultInfo result = entity.getResult();
		// result.getShow() and entity.getIcon() are compared by calling equals on them, so both
		// must be non-null.
		if (result.getShow().equals("off")) {
			if (entity.getIcon().equals("off")) {
				luckyImg.setVisibility(View.INVISIBLE);
			} else {
				luckyImg.setVisibility(View.VISIBLE);
			}
			rlZhongJiang.setVisibility(View.GONE);
			rl.setVisibility(View.VISIBLE);
			luckyTxtitle.setText(entity.getTitle());
			luckyTxtContent.setText(entity.getIntro());
			if (!TextUtils.isEmpty(entity.getButton_title())) {
				luckyGoon.setVisibility(View.VISIBLE);
				luckyGoon.setText(entity.getButton_title());
				luckyGoon.setOnClickListener(this);
			} else {
				luckyGoon.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(entity.getExplain_title())) {
				luckyRulesTitle.setText(entity.getExplain_title());
			} else {
				luckyRulesTitle.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(entity.getExplain_content())) {
				luckyRulesContent.setText(entity.getExplain_content());
			} else {
				luckyRulesContent.setVisibility(View.GONE);
			}
		} else {    //中奖时的发提示的弹窗
			rl.setVisibility(View.GONE);
			rlZhongJiang.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(entity.getButton_title())) {
				onGoon.setVisibility(View.VISIBLE);
				onGoon.setText(entity.getButton_title());
				onGoon.setOnClickListener(this);
			} else {
				onGoon.setVisibility(View.GONE);
			}
			title.setText(entity.getTitle());
			IntroOn.setText(entity.getIntro());

			onTxtitle.setText(result.getTitle());
			onIntro.setText(result.getIntro());
			onValue.setText(result.getValue());
			onTime.setText(result.getFooter());
			onExplain.setText(result.getExplain());


		}
		// Created only on the first show; later shows reuse it with the refilled layout.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		if (popupWindow != null) {
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					v_layer.setVisibility(View.GONE);
				}
			});
		}
		// A transparent background drawable, so only the inflated layout is visible.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation(mMainView, Gravity.CENTER, 0, 0);

	}

	/**
	 * Polls the online count: each reply schedules the next request through handler after
	 * "timeinterval" seconds; for example "30" waits 30000 ms. A missing or non-numeric interval
	 * throws before the count is shown and polling stops, as it does after an empty reply.
	 */
	private void getScheduleInfo(final String url) {
		QNet.stringR(1, url, new QNet.SuccessListener<String>() {
			@Override
			public void onSuccess(String r) {
				if (!TextUtils.isEmpty(r)) {
					try {
						JSONObject object = new JSONObject(r);
						int onlinenum = object.optInt("onlinenum");
						// parseInt runs before the count is set, so a bad interval also leaves the
						// old count on screen.
						int timeinterval = Integer.parseInt(object.optString("timeinterval"));
						tv_liveNum.setText(onlinenum + "人在线");
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								getScheduleInfo(url);
							}
						}, timeinterval * 1000);
					} catch (Exception e) {
						Log.e("DirectseedingAty", "onSuccess: " + e.getMessage());
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 捕获呼出电话
	 */
	public class PhoneReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			}
		}
	}

	/**
	 * Tap on an item in the tipping grid; position indexes shanginfo's list, which the popup was
	 * built from.
	 */
	private class GridViewitemclick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// Lets only one request go out per opening of the popup, even if several items are
			// tapped quickly.
			if(canShang){
				canShang = false;
				shang(shanginfo.getShangdataarraylist().get(position).getShang(), shanginfo.getShangdataarraylist().get(position).getMessage(), position);
			}
		}
	}

	/**
	 * Swaps the chat button between the send icon (text present) and the tip icon (field empty) on
	 * every edit.
	 */
	private class mChatEditText_input implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			if (!TextUtils.isEmpty(charSequence)) {
				chat_shang.setBackgroundResource(R.drawable.dashang_text_send);
			} else {
				chat_shang.setBackgroundResource(R.drawable.directseeding_shang_style);
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {

		}
	}

	/**
	 * Enter sends the text. The listener receives both the down and the up event for Enter: the
	 * first sends and clears the field, so the second finds it empty and sends nothing; both hide
	 * the keyboard. Returning true only for Enter lets every other key reach the field.
	 */
	private class mChatEditText_send implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// An unspecified soft input mode is taken as editing, so the send icon is shown for
			// any key.
			boolean isSend = false;
			/** 判断是否处于编辑聊天信息模式，编辑模式之下，发送按钮显示为可以 **/
			if (DirectseedingAty.this.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				chat_shang.setBackgroundResource(R.drawable.dashang_text_send);
			}

			// Sending goes through the room; the message is added to the list only when the room
			// reports it back in onChatWithPublic.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				/** 发送消息 **/
				String mStringText = mChatEditText.getChatText();
				tv_chat_loadview.setVisibility(View.GONE);
				if (mContextListView.getVisibility() == View.GONE)
					mContextListView.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(mStringText)) {
					mRtSdk.chatWithPublic(mStringText, mChatEditText.getRichText(), DirectseedingAty.this);
					mChatEditText.setText("");

					scrollToLastMsg();
				}

				hidesoftinput();
				isSend = true;
			}
			return isSend;
		}
	}

}
