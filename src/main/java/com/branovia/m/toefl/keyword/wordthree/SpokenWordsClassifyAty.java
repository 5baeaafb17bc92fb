/*
 * Shows one spoken-vocabulary item at a time: word, meaning, an example sentence with the word
 * highlighted, a reference recording and the user's own recording. Items come from a URL extra,
 * which hides navigation, or from a list delivered to onSuccess, where prev and next move
 * currentPosition. getData loads an item into info, and drawView rebuilds the screen and
 * auto-plays the reference audio. A single SpokenRecorderPresenter handles recording and playback.
 * Its per-second count, the willPlayingLocal flag and onEvent results drive the right bubble, the
 * sentence text and the score pop-up.
 */
package com.branovia.m.toefl.keyword.wordthree;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyPunch;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.advertisement.ADLayout;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.global.utils.ToastU;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.reading.speaking.AudioCaptureAndPlayBack;
import com.branovia.m.toefl.spoken.Timing;

public class SpokenWordsClassifyAty extends BaseActivity implements SpokenWordsPresenter.SpokenWordsPresenterCallBack,View.OnClickListener,SpokenRecorderPresenter.EvaResult{
    @Bind(R.id.iv_spoken_part1_commander_prev)
    TextView ivSpokenPart1CommanderPrev;
    @Bind(R.id.tv_spoken_part1_commander_add_share)
    TextView tvSpokenPart1CommanderAddShare;
    @Bind(R.id.iv_spoken_part1_commander_next)
    TextView ivSpokenPart1CommanderNext;
    @Bind(R.id.spokenOrderTv)
    TextView spokenOrderTv;
    @Bind(R.id.spokenWordsTv)
    TextView spokenWordsTv;
    @Bind(R.id.spokenMeaningTv)
    TextView spokenMeaningTv;
    @Bind(R.id.spokenEnTv)
    TextView spokenEnTv;
    @Bind(R.id.spokenZhTv)
    TextView spokenZhTv;
    @Bind(R.id.audioAvatarLeftIv)
    ImageView audioAvatarLeftIv;
    @Bind(R.id.rl_spoken_part1_exec_header_record_result)
    LinearLayout rlSpokenPart1ExecHeaderRecordResult;
    @Bind(R.id.audioAvatarRightIv)
    ImageView audioAvatarRightIv;
    @Bind(R.id.rl_spoken_right)
    LinearLayout rlSpokenRight;
    @Bind(R.id.tv_spoken_part1_exec_header_recorded_timing_count)
    TextView tvSpokenPart1ExecHeaderRecordedTimingCount;
    @Bind(R.id.fl_spoken_part1_exec_header_count_ind)
    FrameLayout flSpokenPart1ExecHeaderCountInd;
    @Bind(R.id.iv_spoken_part1_exec_header_mic)
    ImageView ivSpokenPart1ExecHeaderMic;
    @Bind(R.id.adl)
    ADLayout adl;
    @Bind(R.id.sl_spoken_part1_main)
    ScrollView slSpokenPart1Main;
    /**
     * Index into spokenWordsInfo's list, kept within 0..totalQ-1 by the prev/next bounds checks in
     * onClick.
     */
    private int currentPosition = 0;
    private int totalQ = 0;
    private LayoutInflater inflater;
    private SpokenWordsClassifyInfo info;
    /**
     * URL of the most recent getData call; a response for any other URL is ignored.
     */
    private String requestedUrl;
    //进度追踪
    private SpokenWordsInfo spokenWordsInfo;
    public final static String CurrentP = "com.branovia.m.keyword.wordthree.CurrentP";
    //方便给竖条添加宽度
    private int mMinWidth,mMaxWidth;
    private SpokenRecorderPresenter playerPresenter;
    /**
     * True once a recording is stopped with the indicator, so the right bubble plays that fresh
     * local take instead of the server copy. It is cleared on every prev/next move.
     */
    private boolean willPlayingLocal = false;
    /**
     * Seconds reported by the recorder's per-second callback; it becomes the duration label when
     * recording stops.
     */
    private int recordCounting = 0;
    private ResultPop resultPop;
    private View viewAnim;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spokenwordsclassifyaty);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        //初始化界面
        if (!TextUtils.isEmpty(getIntent().getStringExtra("URL"))){
            getData(getIntent().getStringExtra("URL"));
            ivSpokenPart1CommanderPrev.setVisibility(View.GONE);
            ivSpokenPart1CommanderNext.setVisibility(View.GONE);
            spokenOrderTv.setVisibility(View.GONE);
        }else {
            // List mode: no reference to the presenter is kept here, and the item list arrives
            // through the onSuccess callback this activity implements.
            new SpokenWordsPresenter(this);
        }
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px wide screen gives a 360 px maximum and a 154 px minimum bubble width.
        mMaxWidth = dm.widthPixels / 3;
        mMinWidth = dm.widthPixels / 7;

        resultPop = new ResultPop(this);
        viewAnim = findViewById(R.id.v_spoken_bubble_right_anim);
        // After this the bubble no longer carries its layout id, so later code reaches it through
        // viewAnim instead of a lookup.
        viewAnim.setId(R.id.bubbleAnimRight);
        playerPresenter = new SpokenRecorderPresenter(this, new AudioCaptureAndPlayBack(), new SpokenWordsTransfer(), new Timing()) {
            @Override
            public void onRecordingPerSecond(int i) {
                // Keeps the running count for stopRecordingNormal, which shows it as the new
                // take's duration.
                recordCounting = i;
                tvSpokenPart1ExecHeaderRecordedTimingCount.setText(recordCounting +"''");
            }
        };
        playerPresenter.setEvaResultListener(this);
    }

    @Override
    public void onSuccess(SpokenWordsInfo data) {
        spokenWordsInfo = data;
        // The CurrentP extra must hold a decimal integer within the list's range; Integer.parseInt
        // throws on null or non-numeric text.
        currentPosition = Integer.parseInt(getIntent().getStringExtra(CurrentP));
        // Greys out and detaches the arrow at either end. drawView later re-attaches both
        // listeners, so the bounds checks in onClick are what guard the ends.
        if (currentPosition == 0) {
            ivSpokenPart1CommanderPrev.setTextColor(getResources().getColor(R.color.percent40OfBlack));
            ivSpokenPart1CommanderPrev.setOnClickListener(null);
        }
        if (currentPosition == data.getData().size() - 1) {
            ivSpokenPart1CommanderNext.setTextColor(getResources().getColor(R.color.percent40OfBlack));
            ivSpokenPart1CommanderNext.setOnClickListener(null);
        }
        totalQ = data.getData().size();
        spokenOrderTv.setText((currentPosition + 1) + "/" + totalQ);
        getData(spokenWordsInfo.getData().get(currentPosition).getUrl());
    }


    private void getData(final String url) {
        // Each response for the latest request replaces info entirely and redraws the screen from it.
        requestedUrl = url;
        QNet.gsonR(2, url, SpokenWordsClassifyInfo.class, new QNet.SuccessListener<SpokenWordsClassifyInfo>() {
            @Override
            public void onSuccess(SpokenWordsClassifyInfo data) {
                // Drops a late reply for an item the user has already left. For example, after two
                // quick taps on next, the first item's reply arrives after the second request was
                // made, so it cannot overwrite info.
                if (!url.equals(requestedUrl)) {
                    return;
                }
                info = data;
                drawView();
            }
        });
    }

    private void drawView() {
        //绘制界面
        ivSpokenPart1CommanderNext.setOnClickListener(this);
        ivSpokenPart1CommanderPrev.setOnClickListener(this);
        ivSpokenPart1ExecHeaderMic.setOnClickListener(this);
        tvSpokenPart1CommanderAddShare.setOnClickListener(this);
        rlSpokenRight.setOnClickListener(this);
        String words = info.getData().getWords();
        spokenWordsTv.setText(words);
        String enStr = info.getData().getEn();
        SpannableString spannableString = new SpannableString(enStr);
        words = words.toLowerCase();
        enStr = enStr.toLowerCase();
        //高亮例句中出现的单词
        int index = enStr.indexOf(words);
        // Matching is case-insensitive because both strings were lowercased, while the spans go
        // onto the original text. Each search restarts at the last character of the previous
        // match, and Math.max keeps a one-letter word advancing by one. Example: the word "aa" in
        // "aaa" highlights 0..2, then searches from 1 and highlights 1..3.
        while (index > -1) {
            spannableString.setSpan(new BackgroundColorSpan(0xFFFEE470), index, index + words.length(), 0);
            index = enStr.indexOf(words, index + Math.max(words.length() - 1, 1));
        }
        spokenEnTv.setText(spannableString);
        spokenMeaningTv.setText(info.getData().getMeaning());
        spokenZhTv.setText(info.getData().getZh());
        //查看录音
        adl.startup();
        // Every use of the reference recording reads entry 0 of the audio list, so each item must
        // carry at least one.
        ImgU.displayRounded(audioAvatarLeftIv, info.getData().getAudio().get(0).getAvatar(), 400);
        showAudioIndicator(info.getData().getAudio().get(0).getDuration(), info.getData().getAudio().get(0).getCtime());
        // The right bubble appears only when the server holds a recording by this user, and entry
        // 0 is treated as the latest. A converting entry shows placeholder text, which showMyAudio
        // cannot parse, so it is drawn at full width without the seconds mark.
        if (info.getData().getMyaudio().size() > 0) {
            ImgU.displayRounded(audioAvatarRightIv, UserModle.getInstance(this).getAvatar(), 400);
            SpokenWordsClassifyInfo.DataEntity.MyaudioEntity last = info.getData().getMyaudio().get(0);
            if ("converting".equals(last.getStatus())) {
                showMyAudio("转码中", info.getData().getMyaudio().get(0).getCtime());
            }else {
                showMyAudio(last.getDuration(), info.getData().getMyaudio().get(0).getCtime());
            }
        }
        // Simulates a tap on the reference bubble so its audio starts on every load.
        // showAudioIndicator has just attached the listener this click needs.
        rlSpokenPart1ExecHeaderRecordResult.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the reference bubble: if its own URL is playing, it stops; if anything else
            // is playing, that stops and the reference starts. An active recording is first
            // stopped and kept as the local take.
            case R.id.rl_spoken_part1_exec_header_record_result:
                //如果正在录音甲停止
                if (playerPresenter.isRecording()) {
                    stopRecordingNormal(true);
                }
                //播放
                String audioUrlLeft = info.getData().getAudio().get(0).getUrl();
                if (playerPresenter.isPlaying()) {
                    if (playerPresenter.getPlayingUrl().equals(audioUrlLeft)) {
                        playerPresenter.stopPlaying();
                    } else {
                        playerPresenter.stopPlaying();
                        playerPresenter.startPlaying(audioUrlLeft, findViewById(R.id.v_spoken_bubble_left_anim));
                    }
                } else {
                    playerPresenter.startPlaying(audioUrlLeft, findViewById(R.id.v_spoken_bubble_left_anim));
                }
                break;
            case R.id.rl_spoken_right:
                // A take still being converted on the server cannot be played, so the tap ends
                // with a notice.
                if (info.getData().getMyaudio().size() > 0 && "converting".equals(info.getData().getMyaudio().get(0).getStatus())) {
                    ToastU.showToastShort(this, "转码中，请稍候重试");
                    return;
                }
                if (playerPresenter.isRecording()) {
                    stopRecordingNormal(true);
                }
                if (playerPresenter.isPlaying()) {
                    String audioUrlRight = "";
                    if (info.getData().getMyaudio().size() > 0) {
                        audioUrlRight = info.getData().getMyaudio().get(0).getUrl();
                    }
                    // A playing URL equal to the user's server URL, or the marker "local", counts
                    // as this bubble already playing, so the tap stops it. Otherwise the local
                    // take is chosen when willPlayingLocal is set or no server copy exists.
                    if (playerPresenter.getPlayingUrl().equals(audioUrlRight) || "local".equals(playerPresenter.getPlayingUrl())) {
                        playerPresenter.stopPlaying();
                    } else {
                        playerPresenter.stopPlaying();
                        if (willPlayingLocal || TextUtils.isEmpty(audioUrlRight)) {
                            playerPresenter.startPlaying(viewAnim);
                        } else {
                            playerPresenter.startPlaying(audioUrlRight, viewAnim);
                        }
                    }
                } else {
                    // With nothing playing, a just-recorded take is played. Otherwise the server
                    // copy in entry 0 is used.
                    if (willPlayingLocal) {
                        playerPresenter.startPlaying(viewAnim);
                    } else {
                        String audioUrlRight = info.getData().getMyaudio().get(0).getUrl();
                        playerPresenter.startPlaying(audioUrlRight, viewAnim);
                    }
                }
                break;
            case R.id.tv_spoken_part1_commander_add_share:
                initPunchPopWindow(info.getShare_content(), info.getTitle(), info.getShare_url());
                break;
            case R.id.iv_spoken_part1_exec_header_mic:
                if (playerPresenter.isRecording()) {
                    stopRecordingNormal(true);
                } else {
                    if (playerPresenter.isPlaying()) {
                        playerPresenter.stopPlaying();
                    }
                    // Starts a recording tagged with this item's id and its example sentence, to
                    // be uploaded to the given endpoint.
                    playerPresenter.startRecording("https://api.study-app.example/Apiforecast/uploadAudio?", "ielts_speakwords", info.getId(), info.getData().getEn());
                    flSpokenPart1ExecHeaderCountInd.setVisibility(View.VISIBLE);
                    ivSpokenPart1ExecHeaderMic.setBackgroundResource(R.drawable.recording_animation);
                    // The cast relies on the background having just been set to the recording
                    // animation resource. The frames run until stopRecordingNormal swaps the
                    // background back.
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivSpokenPart1ExecHeaderMic.getBackground();
                    animationDrawable.start();
                }
                break;
            case R.id.iv_spoken_part1_commander_prev:
                // Moving to another item stops all audio and forgets the local take, so the new
                // item's right bubble plays from the server; setup then reloads.
                if (currentPosition != 0) {
                    slSpokenPart1Main.clearAnimation();
                    slSpokenPart1Main.setAnimation(AnimationUtils.loadAnimation(this, R.anim.right_exit_left_in));
                    stopPlayingAndRecoding();
                    willPlayingLocal = false;
                    currentPosition--;
                    setup();
                } else {
                    Toast.makeText(this, "第一题", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_spoken_part1_commander_next:
                if (currentPosition != totalQ - 1) {
                    slSpokenPart1Main.clearAnimation();
                    slSpokenPart1Main.setAnimation(AnimationUtils.loadAnimation(this, R.anim.left_exit_right_in));
                    stopPlayingAndRecoding();
                    willPlayingLocal = false;
                    currentPosition++;
                    setup();
                } else {
                    Toast.makeText(this, "最后一页", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any recording without offering it as a new bubble, and stops
        // playback.
        stopPlayingAndRecoding();
    }

    private void stopPlayingAndRecoding() {
        if (playerPresenter.isRecording()) {
            stopRecordingNormal(false);
        }
        if (playerPresenter.isPlaying()) {
            playerPresenter.stopPlaying();
        }
    }

    private void stopRecordingNormal(boolean showIndicator) {
        stopRecordingNormal(showIndicator, false);
    }

    /**
     * isError is passed to the presenter's stop call. showIndicator decides whether the stopped
     * take becomes the right bubble. For example, after 7 counted seconds it shows 7'' with a
     * fixed time label.
     */
    private void stopRecordingNormal(boolean showIndicator, boolean isError) {
        playerPresenter.stopRecoding(isError);
        ivSpokenPart1ExecHeaderMic.setBackgroundResource(R.drawable.teacher_audio);
        flSpokenPart1ExecHeaderCountInd.setVisibility(View.INVISIBLE);
        if (showIndicator) {
            willPlayingLocal = true;
            showMyAudio(recordCounting + "", "刚刚");
        }
    }

    /**
     * Fills the reference bubble's duration and time labels and attaches its click listener. Its
     * width is fixed at 107 dp, unlike the scaled right bubble.
     */
    private void showAudioIndicator(String duration, String ctime) {
        //时间
        ((TextView) findViewById(R.id.tv_spoken_bubble_left_duration)).setText(duration + "''");
        ((TextView) findViewById(R.id.tv_spoken_left_recorded_time)).setText(ctime);
        rlSpokenPart1ExecHeaderRecordResult.setOnClickListener(this);
        View leftBubble = findViewById(R.id.include_spoken_left);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) leftBubble.getLayoutParams();
        lp2.width = DPU.dp2px(this, 107);
        leftBubble.setLayoutParams(lp2);
    }

    /**
     * Sizes the right bubble by its duration in seconds: linear from mMinWidth at 0 to mMaxWidth
     * at 10, capped above 10. Example with 154 and 360 px: "5" gives 154 + 206 * 5 / 10 = 257 px.
     * Text that is not an integer lands in the catch, gets full width and is shown without the
     * seconds mark.
     */
    private void showMyAudio(String duration, String ctime) {
        rlSpokenRight.setVisibility(View.VISIBLE);
        //时间
        ((TextView) findViewById(R.id.tv_spoken_bubble_right_duration)).setText(duration + "''");
        View rightBubble = findViewById(R.id.include_spoken_right);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) rightBubble.getLayoutParams();
        try {
            int t = Integer.parseInt(duration);
            if (t > 10) {
                lp2.width = mMaxWidth;
            } else {
                lp2.width = mMinWidth + (mMaxWidth - mMinWidth) * t / 10;
            }
        } catch (Exception e) {
            e.printStackTrace();
            lp2.width = mMaxWidth;
            ((TextView) findViewById(R.id.tv_spoken_bubble_right_duration)).setText(duration);
        }
        rightBubble.setLayoutParams(lp2);
    }

    /**
     * Hides the right bubble until drawView shows it again for a server recording, updates the
     * position label and scrolls back to the top.
     */
    private void setup() {
        rlSpokenRight.setVisibility(View.GONE);
        spokenOrderTv.setText((currentPosition + 1) + "/" + totalQ);
        setupExercisePart();
        slSpokenPart1Main.scrollTo(0, 0);
    }

    private void setupExercisePart() {
        getData(spokenWordsInfo.getData().get(currentPosition).getUrl());
        // Saves the index in preferences under this key on every move.
        SPU.setIntPreference(this, "com.branovia.m.keyword.wordthree.SpokenWordsAty.chosePosition", currentPosition);
        if (currentPosition == 0) {
            ivSpokenPart1CommanderPrev.setTextColor(getResources().getColor(R.color.percent40OfBlack));
            ivSpokenPart1CommanderPrev.setOnClickListener(null);
        } else {
            ivSpokenPart1CommanderPrev.setTextColor(getResources().getColor(R.color.black));
            ivSpokenPart1CommanderPrev.setOnClickListener(this);
        }
        if (currentPosition == spokenWordsInfo.getData().size() - 1) {
            ivSpokenPart1CommanderNext.setTextColor(getResources().getColor(R.color.percent40OfBlack));
            ivSpokenPart1CommanderNext.setOnClickListener(null);
        } else {
            ivSpokenPart1CommanderNext.setTextColor(getResources().getColor(R.color.black));
            ivSpokenPart1CommanderNext.setOnClickListener(this);
        }

    }

    public static boolean isPunched = false;

    /**
     * Builds a full-screen, focusable pop-up with three share buttons. Each button calls
     * doShareAction with its platform name and then dismisses, while cancel and the area around
     * the panel only dismiss.
     */
    public void initPunchPopWindow(final String shareContent, final String title, final String shareUrl) {
        final PopupWindow window = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_of_review, null);
        TextView tv = (TextView) view.findViewById(R.id.punchTvTitle);
        tv.setText("求点评");
        view.findViewById(R.id.punch_wechat_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShareAction("WechatMoments", shareContent, title, shareUrl);
                window.dismiss();
            }
        });
        view.findViewById(R.id.punch_sina_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShareAction("SinaWeibo", shareContent, title, shareUrl);
                window.dismiss();
            }
        });
        view.findViewById(R.id.punch_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShareAction("Wechat", shareContent, title, shareUrl);
                window.dismiss();
            }
        });
        view.findViewById(R.id.punch_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        view.findViewById(R.id.punch_other_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setContentView(view);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.AnimFade);
        window.setBackgroundDrawable(new ColorDrawable());
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 启动打卡的分享
     * platform 分享平台
     */
    private void doShareAction(String platform, String shareContent, String title, String shareUrl) {
        // Initialises the share SDK on each call, then configures a new share object with the
        // item's title, text and URL, the main layout view and the chosen platform.
        ShareSDK.initSDK(this);
        OnekeyPunch oks = new OnekeyPunch(0);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);
        oks.setUrl(shareUrl);
        oks.setTitleUrl(shareUrl);
        oks.setTitle(title);
        oks.setText(shareContent);
        oks.setViewToShare(findViewById(R.id.rl_spoken_part1_exec_main));
        // site是分享此内容的网站名称
        oks.setSite("示例学堂");//相当于落款
        oks.setPlatform(platform);
        oks.setTheme(OnekeyShareTheme.SKYBLUE);
        oks.show(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed only if it was created.
        if (playerPresenter != null) {
            playerPresenter.destroy();
        }
    }

    @Override
    public void onEvent(int method, Object msgObject) {
        switch (method) {
            // EVENT_RESULT_WINDOW has no break on purpose. After the score pop-up is shown, it runs
            // into EVENT_ERROR and recording is stopped as an error stop without the indicator.
            case SpokenRecorderPresenter.EVENT_RESULT_WINDOW:
                //评测成功，显示结果后同样结束录音
                if (msgObject instanceof Float) {
                    float f = (Float) msgObject;
                    resultPop.show(f);
                }
            case SpokenRecorderPresenter.EVENT_ERROR:
                stopRecordingNormal(false, true);
                break;
            // Replaces the sentence highlighted in drawView with the presenter's SpannableString;
            // other payload types are ignored.
            case SpokenRecorderPresenter.EVENT_RESULT:
                if (msgObject instanceof SpannableString) {
                    spokenEnTv.setText((SpannableString) msgObject);
                }
                break;
        }
    }

    /**
     * Score pop-up: a face image chosen by the score slides across the screen, and the window
     * dismisses itself when the slide ends.
     */
    public class ResultPop extends PopupWindow {
        private TextView textAnim;
        private ObjectAnimator animator;

        public ResultPop(Context context) {
            super(context);
            View contentView = LayoutInflater.from(context).inflate(R.layout.pop_listening_result, null);
            textAnim = (TextView) contentView.findViewById(R.id.textAnim);
            setContentView(contentView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setOutsideTouchable(false);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable());
            // PopupWindow has no such method, so this call goes to the enclosing activity.
            setFinishOnTouchOutside(false);
        }

        public void show(float score) {
            // A score arriving while the pop-up is still showing is dropped. Thresholds: up to 2
            // is bad, up to 3.5 is so-so, and anything above is good, so 3.0 gives so-so.
            if (!ResultPop.this.isShowing()) {
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                //根据分数设定结果图片
                if (score <= 2) {
                    textAnim.setBackgroundResource(R.drawable.emoticon_bad);
                } else if (score <= 3.5) {
                    textAnim.setBackgroundResource(R.drawable.emoticon_soso);
                } else {
                    textAnim.setBackgroundResource(R.drawable.emoticon_good);
                }

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Slides linearly from 255 dp left of its position to the screen's width over 3000
                // ms. getWindowManager here, and getWindow below, belong to the enclosing
                // activity.
                animator = ObjectAnimator.ofFloat(textAnim, "translationX", -DPU.dp2px(getApplicationContext(), 255), metrics.widthPixels);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Ending the slide dismisses the pop-up and clears animator, so the next
                        // show builds a fresh one.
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
                ResultPop.this.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, 0);
            }
        }
    }
}
