/*
 * Runs the listening practice screen: it loads an item description from the URL extra, makes sure
 * its audio is stored locally, then plays it with synced sentence rows, a seek bar, a speed and
 * translation menu, per-sentence recording and a link to the item's exam. Audio not yet on disk
 * goes through a download with a progress dialog, and setupView is called again when it finishes,
 * from either the download listener or the handler poll. All timed work goes through one Handler:
 * a 100 ms progress loop drives the seek bar and rows, and sentence clicks, seeks, scrolls and
 * download progress arrive as messages. The flags isPlaying, isCycle and isRecording decide which
 * clicks are honoured; recording needs cycle mode and pauses playback.
 */
package com.branovia.m.toefl.listening;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.utils.SharedPreferencesUtil;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.NetworkUtils;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.StringUtil;
import com.branovia.m.toefl.global.utils.ToastU;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

public class ListeningAty extends BaseActivity implements PlayerManager.MainPlayerReadyListener, RecorderManager.RecordResultListener {

    /**
     * Shared by every call of the static stringForTime. Both are created in onCreate, so
     * stringForTime needs an activity created first, and each call resets the builder so its
     * result holds only the latest time.
     */
    private static StringBuilder mFormatBuilder;
    private static Formatter mFormatter;

    /**
     * Request code for the exam or answer sheet screen; onActivityResult uses it to restore the
     * playback position saved in leavePosition.
     */
    private static final int REQ_TI = 898;

    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.generalaty_right)
    TextView generalatyRight;
    @Bind(R.id.scrollList)
    ScrollView scrollList;
    @Bind(R.id.list)
    LinearLayout list;
    @Bind(R.id.tvCurrPos)
    TextView tvCurrPos;
    @Bind(R.id.sbProgress)
    SeekBar sbProgress;
    @Bind(R.id.tvDuration)
    TextView tvDuration;
    @Bind(R.id.ctlCycle)
    ListeningControlButton ctlCycle;
    @Bind(R.id.ctlRecorder)
    ListeningControlButton ctlRecorder;
    @Bind(R.id.ctlPlayer)
    ListeningControlButton ctlPlayer;
    @Bind(R.id.tvRecorderCount)
    TextView tvRecorderCount;

    /**
     * Set only by the QNet success callback; everything from setupView on reads it, so nothing
     * that uses it may run before that fetch returns.
     */
    private ListeningInfo mInfo;
    /**
     * Single-sentence cycle mode; the recorder button is enabled only while it is on.
     */
    private boolean isCycle = false;
    /**
     * Starts true, so onResume restarts the progress loop whenever a main player exists, even
     * before the first play click.
     */
    private boolean isPlaying = true;
    private boolean isRecording = false;
    /**
     * Holds one row per entry of mInfo.records, in order, and is rebuilt from scratch by each
     * setupView call. In cycle mode MSG_CONTENT_CLICK leaves exactly one row on.
     */
    private ArrayList<ContentView> progListeners = new ArrayList<>();//句子列表

    private MenuPop menuPop;
    private ResultPop resultPop;

    /**
     * Milliseconds, read back by onActivityResult when REQ_TI returns.
     */
    private int leavePosition;//点击题时的播放位置

    private SharedPreferencesUtil spUtil;
    /**
     * Shared-preferences key for the one-time menu display in showListeningMenuPop.
     */
    private String key = "ListeningMenuPop";

    @Override
    protected int getLayoutResource() {
        // Keeps the screen on for the whole activity so it does not sleep during playback or
        // recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_listening;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // NoHttp must be initialized before isLocalAudioReady builds a download request; the time
        // formatter is rebuilt here for stringForTime.
        NoHttp.initialize(this);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        sbProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);

        menuPop = new MenuPop(this);
        resultPop = new ResultPop(this);

        spUtil = new SharedPreferencesUtil(this);

        // The recorder starts disabled and is enabled only when cycle mode is switched on.
        ctlRecorder.setStatus(ListeningControlButton.Status.DISABLE);
        String url = getIntent().getStringExtra("URL");
        // setupView runs only after this fetch succeeds; until then no click listeners are
        // attached and the list stays empty.
        QNet.gsonR(2, url, ListeningInfo.class, new QNet.SuccessListener<ListeningInfo>() {
            @Override
            public void onSuccess(ListeningInfo r) {
                mInfo = r;
                setupView();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause removed every message, so the progress loop is restarted here; the null check
        // covers the case where no main player exists yet.
        if (isPlaying && PlayerManager.getMainPlayer() != null) {
            handler.obtainMessage(MSG_PROGRESS_UPDATE).sendToTarget();
        }
        // A download still running needs its poll back; removing any pending poll first keeps a
        // single one queued.
        if (progressDialog != null && progressDialog.isShowing() && rowByUrl != null
                && rowByUrl.status == DlDbHelper.Status.DOWNLOADING) {
            handler.removeMessages(MSG_DOWNLOAD_PROGRESS_DIALOG_UPDATE);
            handler.obtainMessage(MSG_DOWNLOAD_PROGRESS_DIALOG_UPDATE, rowByUrl.reference).sendToTarget();
        }
    }

    private void setupView() {

        // Can run more than once: isLocalAudioReady returns false while the audio is missing and
        // starts or resumes the download whose end calls this method again.
        if (isDestroyed || !isLocalAudioReady())
            return;

        // This activity's onPrepared and onCompletion are the player callbacks that size the seek
        // bar, start playback and stop the loop at the end.
        PlayerManager.getInstance().setMainPlayerReadyListener(this);
        PlayerManager.getInstance().init(this, mInfo.audio);
        RecorderManager.getInstance().init(this);

        generalatyMiddle.setText(mInfo.title);
        generalatyRight.setBackgroundResource(R.drawable.more_btn);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Row width bounds passed to every ContentView, by integer division: on a 1080 px wide
        // display, max 360 and min 154.
        int mMaxWidth = dm.widthPixels / 3;
        int mMinWidth = dm.widthPixels / 7;
        // Clearing both first keeps a second setupView call from doubling the rows.
        progListeners.clear();
        list.removeAllViews();
        int count = mInfo.records.size();
        for (int i = 0; i < count; i++) {
            // Each row gets the shared handler; the MSG_CONTENT_CLICK and MSG_BUBBLE_CLICK cases
            // expect a ContentView as the message object.
            ContentView contentView = new ContentView(this, handler, mMaxWidth, mMinWidth);
            contentView.applyData(i, mInfo.records.get(i));
            progListeners.add(contentView);
            list.addView(contentView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            );
        }

        // Listeners are attached only here, so the menu and control buttons do nothing until the
        // audio is local and setupView has run through.
        generalatyRight.setOnClickListener(onClickListener);
        ctlCycle.setOnClickListener(onClickListener);
        ctlPlayer.setOnClickListener(onClickListener);
        ctlRecorder.setOnClickListener(onClickListener);
    }

    private DlDbHelper.RowInfo rowByUrl;
    private ProgressDialog progressDialog;

    /**
     * Returns true when the audio row reads DOWNLOADED and the Vitamio check passes. In the other
     * states it returns false, after finishing the activity when the library check fails, starting
     * a download, asking about mobile data, showing a no-network toast or resuming a running
     * download's dialog.
     */
    private boolean isLocalAudioReady() {
        try {
             /*
                判断本地是否含有音频数据
             */
            rowByUrl = DlDbHelper.getRowByUrl(mInfo.audio);

            if(rowByUrl.status==DlDbHelper.Status.DOWNLOADED){
                // Playback needs the Vitamio native libraries; when the check fails the activity
                // closes.
                if (!LibsChecker.checkVitamioLibs(this)) {
                    finish();
                    return false;
                }
            }else{

                // The dialog is created for every state that is not downloaded, but it is shown
                // only in the branches that start or resume a download.
                DlService.getInstance().init(this);
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("音频下载中 ...");
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMax(100);

                if(rowByUrl.status==DlDbHelper.Status.NOT_DOWNLOAD){
                    // Wi-Fi starts the download at once; on another network the user is asked
                    // before mobile data is used.
                    if (NetworkUtils.isWifiConnected(this)&&NetworkUtils.isorWifiConnected(this)) {

                        progressDialog.show();
                        // The file is named by the MD5 of the audio URL, so each URL maps to one
                        // fixed path, listen/<md5>.mp3 under the app's external files directory.
                        String urlMd5 = StringUtil.getMD5Str(rowByUrl.url);

                        File folder = new File(getExternalFilesDir(null).getAbsolutePath() + "/listen/");

                        if (!folder.exists() || !folder.isDirectory()) {
                            folder.mkdirs();
                        }

                        String filePath =getExternalFilesDir(null).getAbsolutePath()+ "/listen/" + urlMd5+".mp3";

                        File file = new File(filePath);
                        // A leftover file at that path is deleted before the new download is
                        // queued.
                        if (file.exists()) {
                            file.delete();
                        }

                        DownloadRequest request = NoHttp.createDownloadRequest(rowByUrl.url,getExternalFilesDir(null).getAbsolutePath() + "/listen/" ,urlMd5 + ".mp3", true, false);
                        DownloadQueue downloadQueue = NoHttp.getDownloadQueueInstance();
                        // Queued with what 0 and this activity's downloadListener, which receives
                        // progress, error and finish.
                        downloadQueue.add(0, request, downloadListener);

                        // Records url, reference and path in the download table; onFinish later
                        // marks this row complete by reference.
                        DlDbHelper.insert(rowByUrl.url,rowByUrl.reference,filePath);

                    }else{
                        if (NetworkUtils.isNetworkConnected(this)&&NetworkUtils.isNetworkAvailable(this)) {

                            // Runs the same steps as the Wi-Fi branch, but only after the user
                            // agrees; declining closes the screen.
                            AlertDialog alertDialog = new AlertDialog.Builder(this)
                                    .setMessage("是否使用移动数据下载音频？")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            progressDialog.show();
                                            String urlMd5 = StringUtil.getMD5Str(rowByUrl.url);

                                            File folder = new File(getExternalFilesDir(null).getAbsolutePath() + "/listen/");

                                            if (!folder.exists() || !folder.isDirectory()) {
                                                folder.mkdirs();
                                            }
                                            String filePath =getExternalFilesDir(null).getAbsolutePath()+ "/listen/" + urlMd5+".mp3";

                                            File file = new File(filePath);
                                            if (file.exists()) {
                                                file.delete();
                                            }

                                            DownloadRequest request = NoHttp.createDownloadRequest(rowByUrl.url,getExternalFilesDir(null).getAbsolutePath() + "/listen/" ,urlMd5 + ".mp3", true, false);
                                            DownloadQueue downloadQueue = NoHttp.getDownloadQueueInstance();
                                            downloadQueue.add(0, request, downloadListener);

                                            DlDbHelper.insert(rowByUrl.url,rowByUrl.reference,filePath);

                                        }
                                    })
                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            finish();
                                        }
                                    })
                                    .create();
                            alertDialog.show();

                        }else{
                            // Without a network nothing is started, and the method still returns
                            // false, so setupView stops here.
                            Toast.makeText(this,"当前网络不可用~",Toast.LENGTH_SHORT).show();
                        }

                    }

                }else if(rowByUrl.status==DlDbHelper.Status.DOWNLOADING){//正在下载
                    // A download is already running: the dialog shows its progress and the handler
                    // polls it every 100 ms until it passes 99 or fails.
                    progressDialog.show();
                    int progress = DlService.getInstance().getProgressByReference(rowByUrl.reference);
                    progressDialog.setProgress(progress);
                    handler.obtainMessage(MSG_DOWNLOAD_PROGRESS_DIALOG_UPDATE, rowByUrl.reference).sendToTarget();
                }

                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 开始播放音频
     */
    private void startMainPlaying() {
        // Any playing user recording is stopped first so it does not sound over the main audio.
        BubbleManager.getInstance().stopPlaying();
        // Playing is refused while recording; the flags and button stay unchanged.
        if (isRecording) {
            ToastU.showToastShort(this, "录音中不能播放");
        } else {
            PlayerManager.getMainPlayer().start();
            // On this button NORMAL means playing and ACTIVE means paused, the reverse of the
            // cycle and recorder buttons.
            ctlPlayer.setStatus(ListeningControlButton.Status.NORMAL);
            isPlaying = true;
            // Each caller reaches this point with the progress loop stopped (pause, completion, or
            // the removal in MSG_PLAYER_SEEK), so only one loop is queued.
            handler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
        }
    }

    /**
     * 暂停音频
     */
    private void stopMainPlaying() {
        BubbleManager.getInstance().stopPlaying();
        // Stopping the loop keeps the seek bar and rows from updating while paused.
        handler.removeMessages(MSG_PROGRESS_UPDATE);
        PlayerManager.getMainPlayer().pause();
        ctlPlayer.setStatus(ListeningControlButton.Status.ACTIVE);
        isPlaying = false;
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        tvRecorderCount.removeCallbacks(recordCountRunnable);
        tvRecorderCount.setVisibility(View.GONE);

        // The tag holds the seconds counted by recordCountRunnable since startRecording set it to
        // 0, and is passed on as the recording length. This must only run while isRecording,
        // because only startRecording sets the tag.
        int cnt = (Integer) tvRecorderCount.getTag();
        RecorderManager.getInstance().stopRecord(cnt);
        ctlRecorder.setStatus(ListeningControlButton.Status.NORMAL);
        isRecording = false;
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        BubbleManager.getInstance().stopPlaying();
        ContentView cv = null;
        // The sentence to record is the first row that is on; in cycle mode a sentence click turns
        // one on.
        for (ContentView l : progListeners) {
            if (l.isOn()) {
                cv = l;
                break;
            }
        }
        // With no row on, nothing is recorded and isRecording stays false, though the recorder
        // click has already paused playback.
        if (cv == null) {
            ToastU.showToastShort(this, "录音错误");
        }else{

            RecorderManager.getInstance().startRecoding(cv, this);
            tvRecorderCount.setTag(0);
            tvRecorderCount.setText("0''");
            tvRecorderCount.setVisibility(View.VISIBLE);
            // The counter ticks once per second; after 3 ticks it reads 3''.
            tvRecorderCount.postDelayed(recordCountRunnable, 1000);
            ctlRecorder.setStatus(ListeningControlButton.Status.ACTIVE);
            isRecording = true;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {//得到时长
        tvCurrPos.setText("00:00");
        // The duration in milliseconds becomes the seek bar maximum, so seek bar progress and
        // player position share one unit.
        int duration = (int)mp.getDuration();
        sbProgress.setMax(duration);
        tvDuration.setText(stringForTime(duration));

        mp.start();
        // Removing first keeps a single progress loop if this callback fires again.
        handler.removeMessages(MSG_PROGRESS_UPDATE);
        handler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
        // Shows the menu only the first time, as recorded in shared preferences.
        showListeningMenuPop();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds so the next play click starts over, and shows the full duration as the current
        // position.
        mp.seekTo(0);
        tvCurrPos.setText(tvDuration.getText().toString());
        handler.removeMessages(MSG_PROGRESS_UPDATE);
        ctlPlayer.setStatus(ListeningControlButton.Status.ACTIVE);
        isPlaying = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes every pending message, including the download progress poll. onResume restarts
        // the progress update and a running download poll.
        handler.removeCallbacksAndMessages(null);
        BubbleManager.getInstance().stopPlaying();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the main player that setupView initialized.
        PlayerManager.getInstance().release();
    }

    @Override
    public void onRecordResult(float score) {
        // RecorderManager reports the recording's score here; ResultPop turns it into a face.
        resultPop.show(score);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_TI) {//从题返回
            // Returns to the position saved when the exam entry was clicked, seeking only when the
            // player has moved away from it.
            long p = PlayerManager.getMainPlayer().getCurrentPosition();
            if (p != leavePosition) {
                PlayerManager.getMainPlayer().seekTo(leavePosition);
            }
        }
    }

    private void go2DoTest() {
        startNextActivity(mInfo.getNative_exam().getProduct_type(),mInfo.getNative_exam().getTitle(),
                mInfo.getNative_exam().getUrl());
        // This screen closes right after launching the native exam.
        finish();
    }

    private void startNextActivity(String productType, String title, String url) {
        PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
        initInfo.productType = productType;
        initInfo.title = title;
        initInfo.url = url;
        Intent intent = PageIndexUtils.getIntent(initInfo);
        // When PageIndexUtils returns null no screen starts, though go2DoTest still closes this
        // one.
        if (intent != null) {
            startActivityForResult(intent,REQ_TI);
        }
    }
    /**
     * Formats milliseconds as mm:ss, or h:mm:ss once an hour is reached. For example, 65000 ms
     * gives 01:05, and 3725000 ms (3725 s, that is 1 h, 2 min, 5 s) gives 1:02:05. It needs
     * onCreate to have created the shared formatter, and toString copies the text out before the
     * next call resets the builder.
     */
    public static String stringForTime(int timeMs) {

        int totalSeconds = timeMs / 1000;

        int second = totalSeconds % 60;
        int minute = (totalSeconds / 60) % 60;
        int hour = totalSeconds / 3600;

        mFormatBuilder.setLength(0);

        return hour > 0
                ? mFormatter.format("%d:%02d:%02d", hour, minute, second).toString()
                : mFormatter.format("%02d:%02d", minute, second).toString();
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek. The progress loop's own setProgress calls also land here with
            // fromUser false, and without this check the player would seek to itself every 100 ms.
            if (fromUser) {
                handler.obtainMessage(MSG_PLAYER_SEEK, progress).sendToTarget();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.generalaty_right:
                    menuPop.show();
                    break;
                case R.id.ctlCycle:
                    // Turning cycle mode off ends any recording and disables the recorder; turning
                    // it on only enables the recorder.
                    if (isCycle) {
                        ctlCycle.setStatus(ListeningControlButton.Status.NORMAL);
                        isCycle = false;
                        if (isRecording) {
                            stopRecording();
                        }
                        ctlRecorder.setStatus(ListeningControlButton.Status.DISABLE);
                        isRecording = false;
                    } else {
                        ctlCycle.setStatus(ListeningControlButton.Status.ACTIVE);
                        isCycle = true;
                        ctlRecorder.setStatus(ListeningControlButton.Status.NORMAL);
                        isRecording = false;
                    }
                    break;
                case R.id.ctlRecorder:
                    // Recording is allowed only in cycle mode, and starting it pauses the main
                    // audio first.
                    if (isCycle) {
                        if (isRecording) {
                            stopRecording();
                        } else {
                            stopMainPlaying();
                            startRecording();
                        }
                    } else {
                        ToastU.showToastShort(v.getContext(), "只有单句循环模式下才能录音");
                    }
                    break;
                case R.id.ctlPlayer:
                    if (isPlaying) {
                        stopMainPlaying();
                    } else {
                        startMainPlaying();
                    }
                    break;
            }
        }
    };

    private Runnable recordCountRunnable = new Runnable() {
        @Override
        public void run() {
            // Adds one second to the count kept in the tag and reposts itself until stopRecording
            // removes it.
            int cnt = (Integer) tvRecorderCount.getTag();
            cnt++;
            tvRecorderCount.setTag(cnt);
            tvRecorderCount.setText(cnt + "''");
            tvRecorderCount.postDelayed(this, 1000);
        }
    };

    /**
     * Public so other classes can post them to the handler each ContentView receives; download
     * progress uses the separate literal code 99.
     */
    public static final int MSG_PROGRESS_UPDATE = 45;
    public static final int MSG_SCROLL_TO = 46;
    public static final int MSG_PLAYER_SEEK = 47;
    public static final int MSG_CONTENT_CLICK = 48;
    public static final int MSG_BUBBLE_CLICK = 49;
    public static final int MSG_DOWNLOAD_PROGRESS_DIALOG_UPDATE = 50;

    /**
     * Drop-down menu under the title bar's right button, with entries for playback speed,
     * translation and exam. It reads and writes the activity's mMainPlaySpeed and isShowingTrans,
     * so its state outlives each dismissal.
     */
    class MenuPop extends PopupWindow {
        @Bind(R.id.ivSpeed)
        ImageView ivSpeed;
        @Bind(R.id.llSpeed)
        LinearLayout llSpeed;
        @Bind(R.id.ivTrans)
        ImageView ivTrans;
        @Bind(R.id.tvTrans)
        TextView tvTrans;
        @Bind(R.id.llTrans)
        LinearLayout llTrans;
        @Bind(R.id.llTi)
        LinearLayout llTi;
        @Bind(R.id.ivTi)
        ImageView ivTi;
        @Bind(R.id.tvTi)
        TextView tvTi;

        public MenuPop(Context context) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.pop_listening, null);
            ButterKnife.bind(this, view);

            llSpeed.setOnClickListener(clickListener);
            llTrans.setOnClickListener(clickListener);
            llTi.setOnClickListener(clickListener);

            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setOutsideTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable());
            // Sets the activity's finish-on-outside-touch flag. ResultPop's constructor runs after
            // this one in onCreate and sets the flag to false, and that later value is the one
            // that stays.
            ListeningAty.this.setFinishOnTouchOutside(true);
        }

        /**
         * Refreshes the icons from mMainPlaySpeed, isShowingTrans and mInfo each time before
         * showing the menu.
         */
        public void show() {
            if ("1.0".equals(mMainPlaySpeed)) {
                ivSpeed.setImageResource(R.drawable.listen_audio_speed1);
            } else if ("1.2".equals(mMainPlaySpeed)) {
                ivSpeed.setImageResource(R.drawable.listen_audio_speed2);
            } else if ("1.6".equals(mMainPlaySpeed)) {
                ivSpeed.setImageResource(R.drawable.listen_audio_speed3);
            }

            if(isShowingTrans){
                ivTrans.setImageResource(R.drawable.listen_audio_translate_press);
                tvTrans.setTextColor(0xff1888ec);
            }else{
                ivTrans.setImageResource(R.drawable.listen_audio_translate);
                tvTrans.setTextColor(0x8a000000);
            }

            // Without a translation the entry loses its click listener; nothing puts it back, so
            // it stays inert for this popup's life.
            if(!mInfo.isHasTranslate()){//不含有译文
                llTrans.setOnClickListener(null);
                ivTrans.setImageResource(R.drawable.listen_audio_translate_no_have);
                tvTrans.setTextColor(0x4f000000);
            }
            // An empty exam URL only greys the exam entry; the entry stays clickable.
            if (TextUtils.isEmpty(mInfo.exam)) {
                ivTi.setBackgroundResource(R.drawable.listen_audio_zhenti2);
                tvTi.setTextColor(0x33000000);
            } else {
                ivTi.setBackgroundResource(R.drawable.listen_audio_zhenti);
                tvTi.setTextColor(0x8a000000);
            }

            showAsDropDown(generalatyRight);
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.llSpeed:

                        // Speed cycles from 1.0 to 1.2 to 1.6 and back to 1.0, one step per click;
                        // any other stored string matches no branch and nothing changes.
                        if ("1.0".equals(mMainPlaySpeed)) {
                            mMainPlaySpeed = "1.2";
                            ivSpeed.setImageResource(R.drawable.listen_audio_speed2);
                            PlayerManager.getMainPlayer().setPlaybackSpeed(1.2f);
                        } else if ("1.2".equals(mMainPlaySpeed)) {
                            mMainPlaySpeed = "1.6";
                            ivSpeed.setImageResource(R.drawable.listen_audio_speed3);
                            PlayerManager.getMainPlayer().setPlaybackSpeed(1.6f);
                        } else if ("1.6".equals(mMainPlaySpeed)) {
                            mMainPlaySpeed = "1.0";
                            ivSpeed.setImageResource(R.drawable.listen_audio_speed1);
                            PlayerManager.getMainPlayer().setPlaybackSpeed(1.0f);

                        }
                        break;
                    case R.id.llTrans:

                        if(isShowingTrans){
                            ivTrans.setImageResource(R.drawable.listen_audio_translate);
                            tvTrans.setTextColor(0x8a000000);
                            isShowingTrans = false;
                        }else{
                            ivTrans.setImageResource(R.drawable.listen_audio_translate_press);
                            tvTrans.setTextColor(0xffff5534);
                            isShowingTrans = true;
                        }

                        // The choice is pushed to every row, then the menu closes.
                        for (ContentView l : progListeners) {
                            l.showTrans(isShowingTrans);
                        }
                        dismiss();
                        break;
                    case R.id.llTi:

                        // A native exam with a product type opens through PageIndexUtils and
                        // closes this screen. Otherwise the answer sheet opens for the exam URL
                        // and reports back under REQ_TI. Both paths save the position, reset speed
                        // to 1.0 and pause.
                        if (mInfo.getNative_exam() != null && !TextUtils.isEmpty(mInfo.getNative_exam().getProduct_type())) {
                            leavePosition = (int) PlayerManager.getMainPlayer().getCurrentPosition();
                            dismiss();
                            mMainPlaySpeed = "1.0";
                            ivSpeed.setImageResource(R.drawable.listen_audio_speed1);
                            PlayerManager.getMainPlayer().setPlaybackSpeed(1.0f);
                            stopMainPlaying();
                            go2DoTest();
                        } else {
                            Intent intent = new Intent(ListeningAty.this, ListeningAnswerSheetAty.class);
                            intent.putExtra("title", mInfo.exam_title);
                            intent.putExtra("cnTitle", mInfo.cntitle);
                            intent.putExtra("cnIntro", mInfo.intro);
                            intent.putExtra("URL", mInfo.exam);
                            leavePosition = (int) PlayerManager.getMainPlayer().getCurrentPosition();
                            dismiss();
                            mMainPlaySpeed = "1.0";
                            ivSpeed.setImageResource(R.drawable.listen_audio_speed1);
                            PlayerManager.getMainPlayer().setPlaybackSpeed(1.0f);
                            startActivityForResult(intent, REQ_TI);
                            stopMainPlaying();
                        }
                        break;
                }
            }
        };
    }

    /**
     * One of "1.0", "1.2" or "1.6"; MenuPop picks the speed icon and the next speed from it.
     */
    public String mMainPlaySpeed = "1.0";
    /**
     * Whether rows show translations; toggled from MenuPop and pushed to every row.
     */
    public boolean isShowingTrans = false;

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount) {
            if (allCount != 0) {
                int progress = (int) (beforeLength * 100 / allCount);
            }
        }

        // Closes the dialog, deletes the download row for this URL and shows a toast; the screen
        // itself gets no content. The poll also calls this, with a null exception.
        @Override
        public void onDownloadError(int what, Exception exception) {
            //下载错误
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            DlDbHelper.deleteByUrl(rowByUrl.url);
            Toast.makeText(ListeningAty.this, "音频下载失败~", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onProgress(int what, int progress, long fileCount) {
            // Progress goes to the handler under code 99, which writes the percentage into the
            // dialog message.
            Message msg = handler.obtainMessage();
            msg.what = 99;
            msg.obj = progress;
            handler.sendMessage(msg);
        }

        @Override
        public void onFinish(int what, String filePath) {
            //下载完成
            progressDialog.setMessage("下载完成");
            progressDialog.dismiss();
            // Marks the row complete by reference; setupView then checks the row again and builds
            // the screen if it now reads DOWNLOADED.
            DlDbHelper.markDlCompleteByReference(rowByUrl.reference);
            setupView();

        }

        @Override
        public void onCancel(int what) {
            //下载取消
            Log.d("下载取消", "onCancel: "+what);

        }


    };

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * every message runs there; onPause clears all of them.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 99:
                    int value = (int) msg.obj;
                    progressDialog.setMessage("音频已下载：" + value + "%");
                    break;
                case MSG_CONTENT_CLICK:
                    // In cycle mode the clicked row becomes the only one on; in either mode
                    // playback jumps to its start time via MSG_PLAYER_SEEK.
                    ContentView cv = (ContentView) msg.obj;
                    if (isCycle) {
                        for (ContentView l : progListeners)
                            l.setOn(false);
                        cv.setOn(true);
                    }
                    sendMessage(obtainMessage(MSG_PLAYER_SEEK, cv.startTime));
                    break;
                case MSG_BUBBLE_CLICK:
                    // A row's own recording plays only when not recording, and the main audio is
                    // paused first.
                    if (isRecording) {
                        ToastU.showToastShort(ListeningAty.this, "录音中不能播放");
                    } else {
                        if (isPlaying) {
                            stopMainPlaying();
                        }
                        ContentView cvb = (ContentView) msg.obj;
                        BubbleManager.getInstance().startPlaying(cvb.findViewById(R.id.bubbleAnim), cvb.recordsEntity.user.audio);
                    }
                    break;
                case MSG_PROGRESS_UPDATE:
                    // Position is in milliseconds, the same unit as the seek bar maximum set in
                    // onPrepared.
                    int position = (int) PlayerManager.getMainPlayer().getCurrentPosition();
                    tvCurrPos.setText(stringForTime(position));
                    sbProgress.setProgress(position);

                    // In cycle mode only the row that is on gets the position; otherwise every row
                    // gets it.
                    if (isCycle) {
                        for (ContentView l : progListeners) {
                            if (l.isOn()) {
                                l.onProgressUpdate(position, isCycle);
                                break;
                            }
                        }
                    } else {
                        for (ContentView l : progListeners)
                            l.onProgressUpdate(position, isCycle);
                    }

                    // Reschedules itself every 100 ms until removed.
                    sendMessageDelayed(obtainMessage(MSG_PROGRESS_UPDATE), 100);

                    break;
                case MSG_SCROLL_TO:
                    scrollList.clearAnimation();
                    int h = (int) msg.obj;
                    // Animation length is the scroll distance divided by 3; a target 900 px away
                    // gives 300 ms.
                    long time = Math.abs(h - scrollList.getScrollY()) / 3;
                    ObjectAnimator.ofInt(scrollList, "scrollY", h).setDuration(time).start();
                    break;
                case MSG_PLAYER_SEEK:
                    int pos = (int) msg.obj;
                    // Seeking also resumes playback. The loop is removed first because
                    // startMainPlaying queues a fresh one. While recording, the seek still happens
                    // but playback stays refused.
                    PlayerManager.getMainPlayer().seekTo(pos);
                    handler.removeMessages(MSG_PROGRESS_UPDATE);
                    startMainPlaying();
                    break;
                case MSG_DOWNLOAD_PROGRESS_DIALOG_UPDATE:
                    long localAudioReference = (long) msg.obj;

                    int downloadProgress = DlService.getInstance().getProgressByReference(localAudioReference);
                    progressDialog.setMessage("音频已下载："+downloadProgress+"%");

                    // Only a value above 99 counts as done. The dialog reference is dropped and
                    // setupView builds the screen. -1 is a failed or unknown download: it ends
                    // like a download error.
                    if (downloadProgress > 99) {
                        progressDialog.setMessage("下载完成");
                        progressDialog.dismiss();
                        progressDialog = null;
                        setupView();
                    }else if (downloadProgress == -1) {
                        downloadListener.onDownloadError(0, null);
                    }else{
                        sendMessageDelayed(obtainMessage(MSG_DOWNLOAD_PROGRESS_DIALOG_UPDATE, localAudioReference), 100);
                    }
                    break;
            }
        }
    };

    /**
     * Popup that shows a face for a recording score and slides it across the screen once.
     */
    public class ResultPop extends PopupWindow {
        private ObjectAnimator animator;
        private TextView textAnim;

        public ResultPop(Context context) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.pop_listening_result, null);
            textAnim = (TextView) view.findViewById(R.id.textAnim);

            setContentView(view);
            setWidth(-1);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setOutsideTouchable(false);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable());
            ListeningAty.this.setFinishOnTouchOutside(false);
        }

        public void show(float score) {
            // A score arriving while the popup is showing is dropped.
            if (isShowing())
                return;
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            // A score up to 2 gives the bad face, up to 3.5 the so-so face, above that the good
            // face; 3.0 gives so-so and 3.6 gives good.
            if (score <= 2) {
                textAnim.setBackgroundResource(R.drawable.emoticon_bad);
            } else if (score <= 3.5) {
                textAnim.setBackgroundResource(R.drawable.emoticon_soso);
            } else {
                textAnim.setBackgroundResource(R.drawable.emoticon_good);
            }

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // Slides from 255 dp left of its start position to the full screen width, over 3 s at
            // constant speed; the end listener then dismisses the popup.
            animator = ObjectAnimator.ofFloat(textAnim, "translationX", -DPU.dp2px(getApplicationContext(), 255), displayMetrics.widthPixels);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ResultPop.this.dismiss();
                    animator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(3000);
            animator.start();

            showAtLocation(ListeningAty.this.getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, 0);
        }
    }

    /**
     * 显示听力模式菜单弹窗
     */
    private void showListeningMenuPop() {
        // The flag is written true right after the first show, so later prepared playbacks skip
        // the menu.
        boolean hasShow = (boolean) spUtil.getValue(key, Boolean.class);
        if (!hasShow) {
            menuPop.show();
            spUtil.setValue(key, true);
        }
    }
}
