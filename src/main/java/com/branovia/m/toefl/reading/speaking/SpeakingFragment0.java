/*
 * Shows one speaking exercise: an optional reading passage, an optional prompt audio with a seek
 * bar, the question, a record button that records into a local .amr file and uploads it, the
 * learner's own latest attempt, and a list of other attempts with their replies fetched from
 * commentUrl. A single AudioPlayerHelperSpeaking handles all playback and recording. Each click
 * handler sets viewPlayingAudio right before startPlaying, playStatusListener then animates that
 * view, and stopAudioViewOperation returns it to idle. Network callbacks check viewIsDestroed
 * before they touch views, and likes, reply edits and deletions finish by updating a holders row
 * or by refetching the list through setupCommentItem.
 */
package com.branovia.m.toefl.reading.speaking;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.StringUtil;
import com.branovia.m.toefl.global.utils.ToastU;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.global.view.VipMemberView;
import com.branovia.m.toefl.reading.AudioPlayerHelper;
import com.branovia.m.toefl.share.PunchPopWindow;

import java.io.File;

/**
 * Expects the arguments "data" (a Parcelable SpeakingInfo.DataEntity) and "width" (an int used to
 * size the audio bubbles); newInstance sets neither, so callers must supply them through
 * setArguments before the view is created.
 */
public class SpeakingFragment0 extends Fragment {


    /**
     * Recording cap in seconds. It is parsed from dataEntity.getLimit() in onCreateView and set to
     * 600 when that parse throws.
     */
    private int limitation;
    /**
     * One holder per entry of mCommentInfo.getData(), in the same order. It is rebuilt by each
     * setupComment, so commentListener's pos always indexes the rows currently shown.
     */
    private ViewHolder[] holders;
    private CommentPopupWindow window;
    /**
     * Kept from onCreateView because setupComment runs later, from a network callback, and needs
     * an inflater to build its rows.
     */
    LayoutInflater inflater;
    /**
     * The helper calls this with the elapsed recording seconds t. With limitation 45, t from 0 to
     * 42 shows white, 43 to 45 shows orange-red, and at t=45 recording stops and the file is
     * uploaded to dataEntity.getUrl().
     */
    private AudioPlayerHelperSpeaking.RecordCallback recordCallback = new AudioPlayerHelperSpeaking.RecordCallback() {
        @Override
        public void perSecondCallBack(int t) {
            // The two-character '' suffix is stripped again by onTransferSuccess to read the
            // seconds back.
            recordTimer.setText(t+"''");
            if (t>limitation-3){
                recordTimer.setTextColor(0xffff5534);
            }else {
                recordTimer.setTextColor(0xffFFFFFF);
            }
            if (t>=limitation) {
                playerHelper.stopRecordingWithTransfer(dataEntity.getUrl(), transferListener);
                msg.setText("再次练习，可覆盖上次录音");
            }
        }
    };
    /**
     * The exercise taken from the "data" argument. Its getUrl() is both the upload target and the
     * string hashed into the local recording's file name.
     */
    SpeakingInfo.DataEntity dataEntity;

    @Bind(R.id.t_reading)
    TextView tReading;
    @Bind(R.id.reading)
    TextView reading;
    @Bind(R.id.t_audio)
    TextView tAudio;
    @Bind(R.id.played)
    TextView played;
    @Bind(R.id.progress)
    SeekBar progress;
    @Bind(R.id.duration)
    TextView duration;
    @Bind(R.id.audio)
    LinearLayout audio;
    @Bind(R.id.question)
    TextView question;
    @Bind(R.id.msg)
    TextView msg;
    @Bind(R.id.tv_spoken_bubble_duration)
    TextView tv_spoken_bubble_duration;
    @Bind(R.id.v_spoken_bubble_anim)
    View v_spoken_bubble_anim;
    @Bind(R.id.spokentime)
    TextView spokentime;
    @Bind(R.id.recordTimer)
    TextView recordTimer;
    @Bind(R.id.indicator)
    ImageView indicator;
    @Bind(R.id.recordAnim)
    View recordAnim;

    @Override
    public void onPause() {
        super.onPause();
        // playerHelper is only created in onCreateView, so a pause before that has nothing to
        // stop.
        if (null == playerHelper) return;
        if (playerHelper.isPlaying()) {
            playerHelper.stopPlaying();
        }
        if (playerHelper.isRecording()) {
            // Unlike setUserVisibleHint, a pause keeps the partial recording: it stops and uploads
            // it, the same as a second tap on record.
            playerHelper.stopRecordingWithTransfer(dataEntity.getUrl(), transferListener);
            msg.setText("再次练习，可覆盖上次录音");
        }
    }

    @Bind(R.id.record)
    FrameLayout record;
    @Bind(R.id.comment)
    LinearLayout comment;
    @Bind(R.id.myAudio)
    LinearLayout myAudio;
    @Bind(R.id.myBubble)
    FrameLayout myBubble;
    /**
     * Source for the learner's own bubble: the server audio from dataEntity.getUser(), or the
     * local .amr path after a successful upload. While it is empty, onSaveInstanceState stores
     * nothing.
     */
    String myAudioUrl = "";
    /**
     * Bubble width bounds in pixels, set in onCreateView to the width argument divided by 3 (max)
     * and by 7 (min).
     */
    private int mMaxWidth;
    private int mMinWidth;
    public String commentUrl;
    /**
     * Instance field initializers run before the constructor body, so this path is already set
     * when the constructor creates the directory.
     */
    String fileBaseDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/exampleapp/toefl/reading/speaking/";
    @Bind(R.id.wantShare)
    TextView wantShare;
    AudioPlayerHelperSpeaking playerHelper;
    /**
     * Opens the share popup anchored on viewToShare inside the fragment's view, filled with the
     * exercise's share content, title and URL.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PunchPopWindow punchWindow = new PunchPopWindow(getActivity(), getView().findViewById(R.id.viewToShare));
            punchWindow.initPunchPopWindow(dataEntity.getShareContent(), dataEntity.getShareTitle(), dataEntity.getShareUrl());
        }
    };


    /**
     * Receives the upload result after stopRecordingWithTransfer. Both callbacks return early once
     * the view is destroyed or the fragment is detached, and both finish with
     * recordingStatusRecovery.
     */
    private AudioPlayerHelperSpeaking.TransferListener transferListener = new AudioPlayerHelperSpeaking.TransferListener() {
        @Override
        public void onTransferSuccess(String result) {
            if (viewIsDestroed || getActivity() == null) return;
            // A response body that contains "9999" is handled as a successful upload; any other
            // body is reported as a failure.
            if (result.contains("9999")) {
                ToastU.showToastShort(getActivity(), "上传成功");
                // 显示"我"的录音
                myAudio.setVisibility(View.VISIBLE);
                // The duration is read back from recordTimer before recordingStatusRecovery resets
                // it to 00''. For example, "37''" with its last two characters removed parses to
                // 37.
                String dString = recordTimer.getText().toString();
                int d = Integer.parseInt(dString.substring(0, dString.length() - 2));
                tv_spoken_bubble_duration.setText(d + "''");
                spokentime.setText("刚刚");
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) myBubble.getLayoutParams();
                // Width grows linearly from mMinWidth at 0 s to mMaxWidth at 10 s and stays at the
                // max above 10 s. With a width argument of 700 (min 100, max 233), d=4 gives 100 +
                // 133*4/10 = 153 with integer division.
                if (d > 10) {
                    lp.width = mMaxWidth;
                } else {
                    lp.width = mMinWidth + (mMaxWidth - mMinWidth) * d / 10;
                }
                myBubble.setLayoutParams(lp);
                // Points the own bubble at the file startRecording just wrote and tags it 0, so a
                // bubble click passes 0 to startPlaying.
                myAudioUrl = fileBaseDir + StringUtil.getMD5Str(dataEntity.getUrl()) + ".amr";
                myBubble.setTag(0);
            } else {
                ToastU.showToastShort(getActivity(), "上传失败");
            }
            recordingStatusRecovery();
        }

        @Override
        public void onTransferFailed(String error) {
            if (viewIsDestroed || getActivity() == null) return;
            ToastU.showToastShort(getActivity(), "上传失败，网络错误");
            recordingStatusRecovery();
        }
    };

    /**
     * Resets only the record button's views and does not stop the helper, so each caller stops the
     * recording itself.
     */
    private void recordingStatusRecovery() {
        // 停止录音，更新图标、隐藏录音时长、隐藏录音动画
        record.setBackgroundResource(R.drawable.mic_normal_btn);
        recordTimer.setText("00''");
        recordTimer.setVisibility(View.GONE);
        recordAnim.setVisibility(View.GONE);
    }

    /**
     * Attached only while the prompt audio plays. Dragging updates the elapsed label live, and the
     * player only seeks when the finger is lifted.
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
     * Makes progressQueryRunnable reschedule itself. stopAudioViewOperation clears it, so the loop
     * ends after its next run.
     */
    private boolean shouldQueryProgress = false;
    private Handler handler = new Handler();
    /**
     * Every 600 ms, copies the player's duration into the seek bar's max and its position into the
     * seek bar's progress. Negative values from the helper are skipped, so the labels keep their
     * last values.
     */
    private Runnable progressQueryRunnable = new Runnable() {
        @Override
        public void run() {
            int d = playerHelper.getDuration();
            if ( d > -1) {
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
     * The view that reflects the current playback: indicator for the prompt audio, otherwise a
     * bubble's animation view. It must be set before startPlaying, because every callback below
     * dereferences it.
     */
    private View viewPlayingAudio; // 当前动画正在播放的view
    private AudioPlayerHelper.PlayerStatusInterface playStatusListener = new AudioPlayerHelper.PlayerStatusInterface() {
        @Override
        public void onStartPlaying(MediaPlayer mp) {
            // 停止录音
            if (playerHelper.isRecording()) {
                // Starting playback ends a recording without uploading it, because stopRecording
                // is used rather than stopRecordingWithTransfer.
                recordingStatusRecovery();
                playerHelper.stopRecording();
                msg.setText("再次练习，可覆盖上次录音");
            }
            // For the prompt audio the button switches to the stop image and the seek bar rewinds;
            // for any other source an animated background starts on the bubble.
            if (R.id.indicator == viewPlayingAudio.getId()) {
                indicator.setBackgroundResource(R.drawable.stop_btn);
                progress.setProgress(0);
            } else {
                viewPlayingAudio.setBackgroundResource(R.drawable.audio_playing_animation);
                ((AnimationDrawable) viewPlayingAudio.getBackground()).start();
            }
        }

        @Override
        public void started(MediaPlayer mp) {

            // Polling and seeking are only wired up after the player reports that it has started,
            // and only for the prompt audio.
            if (R.id.indicator == viewPlayingAudio.getId()) {
                shouldQueryProgress = true;
                handler.post(progressQueryRunnable);
                progress.setOnSeekBarChangeListener(onSeekProgressChangedListener);
            }
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // An error resets the playing view the same way a stop or a completion does.
            stopAudioViewOperation();
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // When the prompt audio finishes, the seek bar and elapsed label are set to the full
            // duration.
            if (R.id.indicator == viewPlayingAudio.getId()){
                played.setText(duration.getText().toString());
                progress.setProgress(progress.getMax());
            }
            stopAudioViewOperation();
        }

        @Override
        public void onStop(MediaPlayer mp) {
            stopAudioViewOperation();
        }
    };

    /**
     * reset the view showing the audio that was playing to its idle state
     */
    public void stopAudioViewOperation() {
        // Only resets visuals. It neither stops the player nor clears viewPlayingAudio, so a
        // second call just repeats the same resets.
        if (viewPlayingAudio != null) {
            if (R.id.indicator == viewPlayingAudio.getId()) {
                shouldQueryProgress = false;
                indicator.setBackgroundResource(R.drawable.play_btn);
                progress.setOnSeekBarChangeListener(null);
            } else {
                viewPlayingAudio.setBackgroundResource(R.drawable.paly_03_btn);
            }

        }
    }

    /**
     * @param t in seconds
     * @return format like "mm:ss"
     */
    private String transToTimer(int t) {
        // For example, t=125 gives minute 2 and second 5, so "02:05"; 100 minutes or more print
        // with three digits.
        int second = t % 60;
        int minute = t / 60;
        return new StringBuilder()
                .append((minute < 10) ? "0" +minute : "" + minute)
                .append(":")
                .append ((second < 10) ? "0" +second : "" + second)
                .toString();
    }

    /**
     * Set in onDestroyView and cleared in onCreateView; late network callbacks check it because
     * unbinding has nulled the view fields.
     */
    private boolean viewIsDestroed = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        viewIsDestroed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is reported as not visible to the user, playback stops and any
        // recording is discarded without upload, unlike onPause.
        if (!isVisibleToUser && playerHelper != null){
            if (playerHelper.isPlaying()) {
                playerHelper.stopPlaying();
            }
            if (playerHelper.isRecording()) {
                recordingStatusRecovery();
                playerHelper.stopRecording();
                msg.setText("再次练习，可覆盖上次录音");
            }
        }
    }

    public SpeakingFragment0() {
        // mkdirs creates any missing parent folders of the recordings directory; its result is not
        // checked.
        File f = new File(fileBaseDir);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rebuilds the own bubble from the keys written by onSaveInstanceState. If no URL was
        // saved, nothing is restored.
        if (null != savedInstanceState) {
            // recover state of recording audio
            String myAudioUrl = savedInstanceState.getString("myAudioUrl");
            if ( myAudioUrl == null || TextUtils.isEmpty(myAudioUrl)) return;
            this.myAudioUrl = myAudioUrl;
            // onActivityCreated runs after onCreateView, so this overrides the tag set there: 0
            // when the restored URL is the local recording, 1 for server audio.
            myBubble.setTag(myAudioUrl.equals(fileBaseDir + StringUtil.getMD5Str(dataEntity.getUrl()) + ".amr") ? 0 : 1);
            tv_spoken_bubble_duration.setText(savedInstanceState.getString("myAudioDuration"));
            spokentime.setText(savedInstanceState.getString("myAudioSpokenTime"));
            ViewGroup.LayoutParams params = myBubble.getLayoutParams();
            // Reuses the saved pixel width rather than recomputing it from the duration.
            params.width = savedInstanceState.getInt("myAudioWidth");
            myBubble.setLayoutParams(params);
            myBubble.setVisibility(View.VISIBLE);
            myAudio.setVisibility(View.VISIBLE);
            msg.setText(savedInstanceState.getString("recordingIndicatorMsg"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves five keys, only when an own audio exists; onActivityCreated reads back the same
        // keys.
        if ( !TextUtils.isEmpty(myAudioUrl)) {
            // save state of recording audio
            outState.putString("myAudioUrl", myAudioUrl);
            outState.putString("myAudioDuration", tv_spoken_bubble_duration.getText().toString());
            outState.putInt("myAudioWidth", myBubble.getLayoutParams().width);
            outState.putString("myAudioSpokenTime", spokentime.getText().toString());
            outState.putString("recordingIndicatorMsg", msg.getText().toString());
        }
    }

    public static SpeakingFragment0 newInstance() {
        return new SpeakingFragment0();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding right after inflation makes every @Bind field available to the rest of this
        // method.
        View view = inflater.inflate(R.layout.fragment_reading_exercise_reading, container, false);
        ButterKnife.bind(this, view);

        this.inflater = inflater;
        playerHelper = new AudioPlayerHelperSpeaking();
        playerHelper.setPlayerStatusInterface(playStatusListener);
        // The "data" argument must be present; every section below reads from it.
        dataEntity = getArguments().getParcelable("data");

        try {
            this.limitation = Integer.parseInt(dataEntity.getLimit());
        } catch (Exception e) {
            this.limitation = 10 * 60;
        }

        // For example, a width argument of 700 gives a minimum of 100 and a maximum of 233 pixels,
        // using integer division.
        mMinWidth = getArguments().getInt("width") / 7;
        mMaxWidth = getArguments().getInt("width") / 3;

        // Reading, prompt audio and question are each made visible only when their text is
        // non-empty.
        if (!TextUtils.isEmpty(dataEntity.getReading())) {
            tReading.setVisibility(View.VISIBLE);
            reading.setVisibility(View.VISIBLE);
            reading.setText(dataEntity.getReading());
        }

        if (!TextUtils.isEmpty(dataEntity.getAudio())) {
            tAudio.setVisibility(View.VISIBLE);
            audio.setVisibility(View.VISIBLE);
            indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping while this same audio is playing stops it. Otherwise the previous
                    // source's view is reset and the prompt audio starts with type 1.
                    if ( playerHelper.isPlaying()
                            && dataEntity.getAudio().equals(playerHelper.getPlayingNow())) {
                        playerHelper.stopPlaying();
                    }else {
                        stopAudioViewOperation();
                        viewPlayingAudio = indicator;
                        playerHelper.startPlaying(1, dataEntity.getAudio());
                    }

                }
            });
        }

        if (!TextUtils.isEmpty(dataEntity.getQuestion())) {
            question.setVisibility(View.VISIBLE);
            question.setText(dataEntity.getQuestion());
        }

        // 设置spoken_bubble初始宽度
        if (dataEntity.getUser() != null) {
            // An earlier attempt from the server fills the own bubble and sets myAudioUrl to its
            // audio. Without one, the message shows the time limit instead.
            myAudio.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) myBubble.getLayoutParams();
            int d = Integer.parseInt(dataEntity.getUser().getDuration());
            if (d > 10) {
                lp.width = mMaxWidth;
            } else {
                lp.width = mMinWidth + (mMaxWidth - mMinWidth) * d / 10;
            }
            myBubble.setLayoutParams(lp);
            spokentime.setText(dataEntity.getUser().getCtime());
            tv_spoken_bubble_duration.setText(dataEntity.getUser().getDuration() + "''");
            myAudioUrl = dataEntity.getUser().getAudio();
            msg.setText("再次练习，可覆盖上次录音");
        } else {
            msg.setText("限时" + limitation + "''");
        }
        // Tag 1 is the default here; onTransferSuccess and onActivityCreated set 0 when the bubble
        // plays the local file.
        myBubble.setTag(1);
        myBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( playerHelper.isPlaying()
                        && myAudioUrl.equals(playerHelper.getPlayingNow())) {
                    playerHelper.stopPlaying();
                }else {
                    stopAudioViewOperation();
                    viewPlayingAudio = v_spoken_bubble_anim;
                    // The tag is unboxed to an int, which works only because it is always set
                    // above before any click.
                    int type = (int) v.getTag();
                    playerHelper.startPlaying(type, myAudioUrl);
                }

            }
        });

        // 开始录音事件
        record.setOnClickListener(new View.OnClickListener() {
            // Toggles recording. While recording, a tap stops and uploads. Otherwise it stops any
            // playback and records to fileBaseDir plus the MD5 of dataEntity.getUrl() plus .amr,
            // so a new attempt overwrites that exercise's previous file.
            @Override
            public void onClick(View v) {
                // stop playing audio
                if (playerHelper.isPlaying()) {
                    playerHelper.stopPlaying();
                }
                if (playerHelper.isRecording()) {
                    playerHelper.stopRecordingWithTransfer(dataEntity.getUrl(), transferListener);
                    msg.setText("再次练习，可覆盖上次录音");
                } else {
                    // The per-second callback is attached before startRecording so that it drives
                    // recordTimer and the automatic stop at limitation.
                    playerHelper.setRecordCallback(recordCallback);
                    playerHelper.startRecording(fileBaseDir + StringUtil.getMD5Str(dataEntity.getUrl()) + ".amr");

                    msg.setText("限时" + limitation + "''");
                    record.setBackgroundResource(R.drawable.mic_recording_btn);
                    recordTimer.setVisibility(View.VISIBLE);
                    recordAnim.setVisibility(View.VISIBLE);
                    recordAnim.setBackgroundResource(R.drawable.recording_playing_anim);
                    ((AnimationDrawable) recordAnim.getBackground()).start();
                }
            }
        });

        commentUrl = dataEntity.getCommentUrl();

        setupCommentItem();

        // The same fragment instance can get a new view after onDestroyView has set the flag, so
        // it is cleared again here.
        viewIsDestroed = false;

        wantShare.setOnClickListener(shareClickListener);

        return view;
    }
    /**
     * Ties the reply editor's result back to this fragment in onActivityResult.
     */
    private static final int REQUEST_COMMENT = 8766;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the comment editor's own RESULT_OK refreshes the list.
        if (requestCode == REQUEST_COMMENT && resultCode == CommentEditAty.RESULT_OK) {
            setupCommentItem();
        }
    }

    private void setupCommentItem() {
        // Fetches the attempt list from commentUrl and parses it into CommentInfo; on success it
        // stores the result and rebuilds the rows.
        QNet.gsonR(2, commentUrl, CommentInfo.class, new QNet.SuccessListener<CommentInfo>() {
            @Override
            public void onSuccess(CommentInfo r) {
                mCommentInfo = r;
                setupComment();
            }
        });
    }

    /**
     * The last fetched list. commentListener reads and updates its entries by row index.
     */
    CommentInfo mCommentInfo;
    /**
     * Rebuilds every row from scratch: it clears comment, creates a new popup, and for each entry
     * inflates a row, fills it, appends the entry's replies and adds a divider. It runs from a
     * network callback, hence the early return once the view is gone.
     */
    private void setupComment() {
        if (viewIsDestroed) return;
        comment.removeAllViews();
        window = new CommentPopupWindow(getActivity());
        window.setListener(commentListener);

        final int dataLength = mCommentInfo.getData().size();
        int lastDataLength = dataLength - 1;
        holders = new ViewHolder[dataLength];

        // An empty list shows one centered placeholder text with 30dp margins above and below; the
        // loop below then adds nothing.
        if (dataLength == 0) {
            // 还没人回复，显示该消息
            TextView tv = new TextView(getActivity());
            tv.setTextColor(getResources().getColor(R.color.percent54OfBlack));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setText("还没有人练过，快去抢个沙发吧!");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DPU.dp2px(getActivity(), 30);
            lp.bottomMargin = DPU.dp2px(getActivity(), 30);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            comment.addView(tv, lp);
        }

        holders = new ViewHolder[dataLength];
        for (int i = 0; i < dataLength; i++) {
            final int index = i;
            holders[i] = new ViewHolder();
            // With attachToRoot set to true, inflate returns the parent, so the new row is taken
            // as the last child of comment.
            inflater.inflate(R.layout.item_spoken_part1_exec, comment, true);
            View view2 = comment.getChildAt(comment.getChildCount() - 1);
            holders[i].rlMainItem = (RelativeLayout) view2.findViewById(R.id.rlMainItem);
            holders[i].tvUsername = (TextView) view2.findViewById(R.id.tv_spoken_part1_exec_username);
            holders[i].bubbleView = view2.findViewById(R.id.include_spoken_part1_bubble);
            holders[i].tvDuration = (TextView) view2.findViewById(R.id.tv_spoken_bubble_duration);
            holders[i].tvTime = (TextView) view2.findViewById(R.id.tv_spoken_part1_exec_time);
            holders[i].ivLike = (ImageView) view2.findViewById(R.id.iv_spoken_part1_exec_like);
            holders[i].anim = view2.findViewById(R.id.v_spoken_bubble_anim);
            holders[i].tvStarCount = (TextView) view2.findViewById(R.id.tv_spoken_part1_exec_star_count);
            holders[i].ivRecommend = (ImageView) view2.findViewById(R.id.iv_spoken_part1_exec_recommend);
            holders[i].llComment = (LinearLayout) view2.findViewById(R.id.llComment);
            holders[i].flStar = (LinearLayout) view2.findViewById(R.id.fl_spoken_part1_exec_header_star);
            holders[i].avatarLL = (LinearLayout) view2.findViewById(R.id.iv_spoken_part1_exec_avatar_ll);

            // This local shadows the fragment's dataEntity field, so the listeners created in this
            // iteration use the comment entry, not the exercise.
            CommentInfo.DataEntity dataEntity = mCommentInfo.getData().get(i);
            holders[i].tvUsername.setText(dataEntity.getUsername());
            holders[i].tvDuration.setText(dataEntity.getDuration() + "''");
            holders[i].tvTime.setText(dataEntity.getCtime());
            ImgU.display(holders[i].ivRecommend, dataEntity.getRecommend());

            // Builds the like text from startnum and appends the reply count only when the entry
            // has replies.
            String starCountText = "获得"+ dataEntity.getStartnum() + "个赞";
            if (dataEntity.getReplies().size() > 0) {
                starCountText += "，" + dataEntity.getReplies().size() + "个评论";
            }
            holders[i].tvStarCount.setText(starCountText);

            // Rows with a reply URL show the message icon and open the popup, passing offsets of
            // 140dp and of 28dp minus the parent's height, plus whether the entry is already
            // starred. Rows without a reply URL toggle the like directly.
            if (!TextUtils.isEmpty(dataEntity.getReply_url())) {
                holders[i].ivLike.setImageResource(R.drawable.message_icon);
                holders[i].flStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View parentView = (View) view.getParent();
                        window.show(parentView, view,
                                DPU.dp2px(getActivity(), 140),
                                DPU.dp2px(getActivity(), 28) - parentView.getHeight(),
                                "1".equals(dataEntity.getIsstar()), index);
                    }
                });
            }else {
                holders[i].flStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commentListener.onStart(index, holders[index].flStar);
                    }
                });
            }

            holders[i].avatarLL.removeAllViews();
            holders[i].avatarLL.addView(VipMemberView.getMemberView(getActivity(),dataEntity.getIdentity(),dataEntity.getAvatar()
                    ,45,45,20,20));
            holders[i].avatarLL.setTag(dataEntity.getProfile());
            holders[i].tvUsername.setTag(dataEntity.getProfile()+"&type="+dataEntity.getItemtype());

            // Same width formula as the own bubble: linear up to 10 s, then capped at mMaxWidth.
            int duration = Integer.parseInt(dataEntity.getDuration());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holders[i].bubbleView.getLayoutParams();
            if (duration > 10) {
                params.width = mMaxWidth;
            } else {
                params.width = mMinWidth + (mMaxWidth - mMinWidth) * duration / 10;
            }
            holders[i].bubbleView.setLayoutParams(params);
            // insert comment items
            int commentCount = dataEntity.getReplies().size();
            // The reply container stays in its layout default state unless there is at least one
            // reply.
            if (commentCount > 0) {
                holders[i].llComment.setVisibility(View.VISIBLE);
            }
            for (int j = 0; j < commentCount; j++) {
                View cView = inflater.inflate(R.layout.item_spoken_commet, holders[i].llComment, false);
                final ViewHolderCommentItem h = new ViewHolderCommentItem(cView);
                final CommentInfo.DataEntity.RepliesEntity repliesEntity = dataEntity.getReplies().get(j);
                h.ivAvatar.addView(VipMemberView.getMemberView(getActivity(),repliesEntity.getIdentity(),repliesEntity.getAvatar()
                        ,45,45,20,20));
                h.tvUsername.setText(repliesEntity.getUsername());
                h.tvUsername.setTag(repliesEntity.getUid()+"&type="+repliesEntity.getItemtype());
                h.ivAvatar.setTag(repliesEntity.getUid()+"&type="+repliesEntity.getItemtype());
                h.tvTime.setText(repliesEntity.getCtime());
                // A titled reply shows its title and gets the selector background on its bubble.
                if (!TextUtils.isEmpty(repliesEntity.getTitle())) {
                    h.tvTitle.setText(repliesEntity.getTitle());
                    h.bubble.setBackgroundResource(R.drawable.selector_of_bubble);
                    h.tvTitle.setVisibility(View.VISIBLE);
                }
                // A reply without audio is shown as text. Text longer than 70 characters after
                // HTML rendering is cut to 70 with a toggle; tag true means the next tap expands,
                // and the tag flips after each tap.
                if (TextUtils.isEmpty(repliesEntity.getAudio())) {
                    h.bubble.setVisibility(View.GONE);
                    h.tvContent.setVisibility(View.VISIBLE);
                    if (Html.fromHtml(repliesEntity.getContent()).length() > 70) {
                        h.tvIndicator.setVisibility(View.VISIBLE);
                        h.tvContent.setText(Html.fromHtml(repliesEntity.getContent()).subSequence(0, 70));
                        h.tvIndicator.setTag(true);
                        h.tvIndicator.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean willExpand = (boolean)v.getTag();
                                if (willExpand) {
                                    h.tvContent.setText(Html.fromHtml(repliesEntity.getContent()));
                                    h.tvIndicator.setText("收起");
                                } else {
                                    h.tvContent.setText(Html.fromHtml(repliesEntity.getContent()).subSequence(0,70));
                                    h.tvIndicator.setText("展开");
                                }
                                v.setTag(!willExpand);
                            }
                        });
                    } else {
                        h.tvContent.setText(Html.fromHtml(repliesEntity.getContent()));
                    }
                } else {
                    h.tvContent.setVisibility(View.GONE);
                    h.bubbleDuration.setText(repliesEntity.getDuration() + "''");
                    // Audio replies use 40dp as the lower width bound instead of mMinWidth. If
                    // 40dp came to 120 px and mMaxWidth were 233, d=5 would give 120 + 113*5/10 =
                    // 176.
                    int d = Integer.parseInt(repliesEntity.getDuration());
                    FrameLayout.LayoutParams lb = (FrameLayout.LayoutParams)h.bubble.getLayoutParams();
                    if (d > 10) {
                        lb.width = mMaxWidth;
                    } else {
                        lb.width = DPU.dp2px(getActivity(), 40) + (mMaxWidth - DPU.dp2px(getActivity(), 40))*d/10;
                    }
                    h.bubble.setLayoutParams(lb);
                    h.bubble.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Playing a reply also discards any recording in progress without
                            // uploading it.
                            if (playerHelper.isRecording()) {
                                recordingStatusRecovery();
                                playerHelper.stopRecording();
                                msg.setText("再次练习，可覆盖上次录音");
                            }
                            if (playerHelper.isPlaying()
                                    && repliesEntity.getAudio().equals(playerHelper.getPlayingNow())) {
                                playerHelper.stopPlaying();
                            }else {
                                stopAudioViewOperation();
                                viewPlayingAudio = h.bubbleAnim;
                                playerHelper.startPlaying(1, repliesEntity.getAudio());
                            }
                        }
                    });
                }
                // Only replies whose numeric uid matches the logged-in user get their id as a tag
                // and the long-press delete.
                int cUID = Integer.parseInt(repliesEntity.getUid());
                int uid = UserModle.getInstance(getActivity()).getUserid();
                if (cUID == uid) {
                    String commentID = repliesEntity.getId();
                    cView.setTag(commentID);
                    cView.setOnLongClickListener(onCommentLongClickListener);
                }
                holders[i].llComment.addView(cView);
                // Dividers go between replies, with none after the last one.
                if (j != commentCount - 1) {
                    View vDivider = new View(getActivity());
                    vDivider.setBackgroundColor(getResources().getColor(R.color.dividerOfList));
                    LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPU.dp2px(getActivity(), 0.5f));
                    l.leftMargin = DPU.dp2px(getActivity(), 16);
                    holders[i].llComment.addView(vDivider, l);
                }
            }

            // Plays this entry's audio (getUrl() of the shadowing local entry) and animates
            // holders[index].anim; any recording in progress is discarded first.
            holders[i].bubbleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if ( playerHelper.isRecording()) {
                        recordingStatusRecovery();
                        playerHelper.stopRecording();
                        msg.setText("再次练习，可覆盖上次录音");
                    }

                    if ( playerHelper.isPlaying() && dataEntity.getUrl().equals(playerHelper.getPlayingNow())) {
                        playerHelper.stopPlaying();
                    }else {
                        stopAudioViewOperation();
                        viewPlayingAudio = holders[index].anim;
                        playerHelper.startPlaying(1, dataEntity.getUrl());
                    }

                }
            });

            // A divider follows every row except the last, since lastDataLength is dataLength - 1.
            if (i < lastDataLength) {
                View vDivider = new View(getActivity());
                vDivider.setBackgroundColor(getResources().getColor(R.color.dividerOfList));
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPU.dp2px(getActivity(), 0.5f));
                l.leftMargin = DPU.dp2px(getActivity(), 16);
                comment.addView(vDivider, l);
            }
        }

    }

    /**
     * Handles like toggles and reply requests for the row at pos, coming either from the popup or
     * from a direct tap on flStar.
     */
    private CommentPopupWindow.CommentListener commentListener = new CommentPopupWindow.CommentListener() {
        @Override
        public void onStart(final int pos, final View v) {
            // Requests the entry's getStar() URL, and the local state changes only after the
            // server replies.
            QNet.stringR(2, mCommentInfo.getData().get(pos).getStar(),
                    new QNet.SuccessListener<String>() {
                        @Override
                        public void onSuccess(String r) {
                            // On success, isstar flips and startnum moves by one; for example,
                            // isstar "0" with 4 likes becomes "1" with 5. A decrement that would
                            // go below zero returns without changing anything.
                            if (r.contains("9999")) {
                                int starNum;
                                if ("0".equals(mCommentInfo.getData().get(pos).getIsstar())) {
                                    starNum = mCommentInfo.getData().get(pos).getStartnum()+1;
                                    mCommentInfo.getData().get(pos).setIsstar("1");
                                    // The heart image is swapped only on rows without a reply URL,
                                    // because the other rows show the message icon.
                                    if (TextUtils.isEmpty(mCommentInfo.getData().get(pos).getReply_url()))
                                        ((ImageView) v.findViewById(R.id.iv_spoken_part1_exec_like)).setImageResource(R.drawable.test_heart_press_btn);
                                }else {
                                    starNum = mCommentInfo.getData().get(pos).getStartnum()-1;
                                    if (starNum < 0) return;
                                    mCommentInfo.getData().get(pos).setIsstar("0");
                                    if (TextUtils.isEmpty(mCommentInfo.getData().get(pos).getReply_url()))
                                        ((ImageView) v.findViewById(R.id.iv_spoken_part1_exec_like)).setImageResource(R.drawable.test_heart_btn);
                                }
                                mCommentInfo.getData().get(pos).setStartnum(starNum);
                                String starCountText = "获得"+ starNum + "个赞";
                                if (mCommentInfo.getData().get(pos).getReplies().size() > 0){
                                    starCountText += "，" + mCommentInfo.getData().get(pos).getReplies().size() + "个评论";
                                }
                                // Updates only this row's text through holders[pos] instead of
                                // rebuilding the whole list.
                                holders[pos].tvStarCount.setText(starCountText);
                            } else {
                                ToastU.showToastShort(getActivity(), "网络不好，点赞失败");
                            }
                        }
                    }, new QNet.ErrorListener() {
                        @Override
                        public void onError(VolleyError error) {
                            ToastU.showToastShort(getActivity(), "网络不好，点赞失败");
                        }
                    });
        }

        @Override
        public void onComment(int pos, View v) {
            // Opens the reply editor with the entry's reply URL; onActivityResult refetches the
            // list when the editor returns RESULT_OK.
            Intent intent = new Intent(getActivity(), CommentEditAty.class);
            intent.putExtra("PostURL", mCommentInfo.getData().get(pos).getReply_url());
            startActivityForResult(intent, REQUEST_COMMENT);
        }
    };

    /**
     * Asks for confirmation, then requests the delete endpoint with the comment id kept in the
     * view's tag; a response containing 9999 refetches the list. Returning false reports the long
     * click as not consumed.
     */
    private View.OnLongClickListener onCommentLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            final String commentID = (String)v.getTag();
            new AlertDialog.Builder(getActivity())
                    .setTitle("确认删除？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // nothing to do
                        }
                    })
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = "http://v.example/apiaudio/del?id=" + commentID;
                            QNet.stringR(2, url, new QNet.SuccessListener<String>() {
                                @Override
                                public void onSuccess(String r) {
                                    if (r.contains("9999")) {
                                        ToastU.showToastShort(getActivity(), "删除成功");
                                        setupCommentItem();
                                    }
                                }
                            });
                        }
                    }).create().show();
            return false;
        }
    };

    /**
     * References into one inflated item_spoken_part1_exec row, filled with findViewById in
     * setupComment.
     */
    static class ViewHolder {

        public TextView tvUsername;
        public TextView tvDuration;
        public TextView tvTime;
        public TextView tvStarCount;
        public ImageView ivLike;
        public ImageView ivRecommend;
        public LinearLayout flStar;
        public View bubbleView;
        public View anim;
        public RelativeLayout rlMainItem;
        public LinearLayout llComment;
        public LinearLayout avatarLL;

    }
    /**
     * Holds the views of one reply item; its constructor fills the fields through the matching
     * ViewBinder. It is created once per reply in setupComment.
     */
    class ViewHolderCommentItem {
        @Bind(R.id.ivAvatar)
        LinearLayout ivAvatar;
        @Bind(R.id.bubbleAnim)
        View bubbleAnim;
        @Bind(R.id.bubbleDuration)
        TextView bubbleDuration;
        @Bind(R.id.tvContent)
        TextView tvContent;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvUsername)
        TextView tvUsername;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvIndicator)
        TextView tvIndicator;
        @Bind(R.id.bubble)
        FrameLayout bubble;

        ViewHolderCommentItem(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
