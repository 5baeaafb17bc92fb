/*
 * Runs a bottom-anchored, full-width dialog-style screen where the user posts a comment, either as
 * typed text or as a recorded audio clip, to the URL given in the launching Intent's PostURL
 * extra. One click listener handles every tap: the switch icon toggles between the text box and
 * the record panel, the record button starts and stops capture with a per-second counter, the
 * bubble plays the clip back, and the send controls post. Recording and playback state is read
 * from whether the audio controller's recorder and player fields are non-null. A reply containing
 * 9999 sets the result and closes the screen.
 */
package com.branovia.m.toefl.reading.speaking;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommentEditAty extends BaseActivity {

    /**
     * Hides Activity.RESULT_OK inside this class, so setResult here hands the caller 200 rather
     * than the platform's value.
     */
    public static final int RESULT_OK = 200;
    @Bind(R.id.ivSwitch)
    ImageView ivSwitch;
    @Bind(R.id.etComment)
    EditText etComment;
    @Bind(R.id.tvAction)
    TextView tvAction;
    @Bind(R.id.v_spoken_bubble_anim)
    View vSpokenBubbleAnim;
    @Bind(R.id.tv_spoken_bubble_duration)
    TextView tvSpokenBubbleDuration;
    @Bind(R.id.ivCommentRecord)
    TextView ivCommentRecord;
    @Bind(R.id.tvCommentTip)
    TextView tvCommentTip;
    @Bind(R.id.tvSendRecord)
    TextView tvSendRecord;
    @Bind(R.id.llRecord)
    LinearLayout llRecord;
    @Bind(R.id.flBubble)
    FrameLayout flBubble;
    @Bind(R.id.tvTimerCounting)
    TextView tvTimerCounting;
    @Bind(R.id.flTimerCounting)
    FrameLayout flTimerCounting;
    /**
     * Starts in text mode; each tap on ivSwitch flips this flag and shows either the text box or
     * the record panel.
     */
    private boolean showKeyboard = true;
    /**
     * Recording, playback and the audio upload all use this one path in the cache directory.
     */
    private String mAudioPath;
    private AudioCaptureAndPlayBack mAudioController=new AudioCaptureAndPlayBack();
    /**
     * Holds the switch icon taken from the layout so that returning to text mode can restore it
     * after it was replaced by the keyboard icon.
     */
    private Drawable mSwitchIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_edit);
        ButterKnife.bind(this);
        mSwitchIcon = ivSwitch.getDrawable();
        mAudioPath = this.getCacheDir().getAbsolutePath() + "/SpokenCommentAudio.amr";
        // The controller reports errors, maximum duration and playback completion to
        // recordAndPlayInfoPresenter, which is set by its field initializer and so is already
        // non-null here.
        mAudioController.setupPresenter(recordAndPlayInfoPresenter);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = win.getAttributes();
        // Stretching the window to the full width with content height, together with the bottom
        // gravity above, makes the activity sit as a panel along the bottom of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // tvSendRecord is left without a listener here; it only gets one after a recording has
        // been stopped.
        ivSwitch.setOnClickListener(onClickListener);
        ivCommentRecord.setOnClickListener(onClickListener);
        flBubble.setOnClickListener(onClickListener);
        tvAction.setOnClickListener(onClickListener);
        // Touching outside the window finishes the activity, which leads to onDestroy stopping any
        // playback or recording.
        this.setFinishOnTouchOutside(true);
    }

    /**
     * Dispatches on the view id; each branch reads or changes the shared mode and audio state, so
     * all taps go through this single handler.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivSwitch:
                    showKeyboard = !showKeyboard;
                    if (showKeyboard) {
                        ivSwitch.setImageDrawable(mSwitchIcon);
                        llRecord.setVisibility(View.GONE);
                        tvAction.setVisibility(View.VISIBLE);
                        etComment.setVisibility(View.VISIBLE);
                        // Asking for the soft keyboard on etComment puts the user straight back
                        // into typing when they leave record mode.
                        etComment.performClick();
                        InputMethodManager inputManager =
                                (InputMethodManager) CommentEditAty.this.
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(etComment, 1);
                    } else {
                        ivSwitch.setImageResource(R.drawable.keyboard_icon);
                        // Focus is cleared and the keyboard hidden as the text box is hidden and
                        // the record panel is shown.
                        etComment.clearFocus();
                        etComment.setVisibility(View.INVISIBLE);
                        tvAction.setVisibility(View.INVISIBLE);
                        llRecord.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                    }
                    break;
                case R.id.tvAction:
                    Map<String, Object> params=new HashMap<>();
                    // The text is sent as typed under the key content; nothing checks its length,
                    // so an empty box posts an empty string.
                    params.put("content",etComment.getText().toString());

                    // The target URL comes from the PostURL extra of the launching Intent; the
                    // text send and the audio send both post to it.
                    QNet.post(getIntent().getStringExtra("PostURL"), params, new QNet.SuccessListener<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // Success is decided only by the reply containing the text 9999; any
                            // other reply and any Volley error show the same failure toast and
                            // leave the screen open for another try.
                            if(response.contains("9999")){
                                ToastU.showToastShort(CommentEditAty.this,"评论成功");
                                // The caller receives 200, and the screen closes, only on this
                                // success path.
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                ToastU.showToastShort(CommentEditAty.this,"网络不好，评论失败");
                            }
                        }
                    }, new QNet.ErrorListener() {
                        @Override
                        public void onError(VolleyError error) {
                            ToastU.showToastShort(CommentEditAty.this,"网络不好，评论失败");
                        }
                    });
                    break;
                case R.id.flBubble:
                    // isPlaying() is true while the controller holds a player, which pyComplete
                    // clears when a clip ends, so a tap either stops the current playback or
                    // starts the clip at mAudioPath again.
                    if (isPlaying()) {
                        mAudioController.stopPlaying();
                        vSpokenBubbleAnim.setBackgroundResource(R.drawable.test_voice_icon);
                    } else {
                        mAudioController.startPlaying(mAudioPath, 0);
                        // The animated background has to be set before getBackground is cast to
                        // AnimationDrawable and started; stopping swaps back to the static icon.
                        vSpokenBubbleAnim.setBackgroundResource(R.drawable.audio_playing_animation);
                        AnimationDrawable animationDrawable = (AnimationDrawable)
                                vSpokenBubbleAnim.getBackground();
                        animationDrawable.start();
                    }
                    break;
                case R.id.ivCommentRecord:
                    if (isRecording()) {
                        mAudioController.stopRecording();
                        ((AnimationDrawable) ivCommentRecord.getBackground()).stop();
                        ivCommentRecord.setBackgroundResource(R.drawable.soud_record);
                        flTimerCounting.setVisibility(View.GONE);
                        flBubble.setVisibility(View.VISIBLE);
                        // The bubble shows the timer tag, which is one ahead of the last count
                        // shown. Stopping at 2.5 seconds, after ticks at 1 s and 2 s, leaves the
                        // tag at 3, so the bubble reads 3"; stopping before the first tick shows
                        // 1".
                        tvSpokenBubbleDuration.setText((Integer) tvTimerCounting.getTag() + "\"");
                        tvSendRecord.setBackgroundResource(R.drawable.normal_button_rectangle);
                        // Only now does tvSendRecord get a listener, so audio cannot be sent
                        // before a recording has finished at least once.
                        tvSendRecord.setOnClickListener(onClickListener);
                        tvCommentTip.setText("点击重录");
                    } else {
                        // Playback is stopped first because the player reads the same file the
                        // recorder is about to write.
                        if (isPlaying()) {
                            mAudioController.stopPlaying();
                        }
                        ivCommentRecord.setBackgroundResource(R.drawable.recording_playing_anim);
                        ((AnimationDrawable) ivCommentRecord.getBackground()).start();
                        mAudioController.startRecording(mAudioPath);
                        flTimerCounting.setVisibility(View.VISIBLE);
                        // The tag holds the running second count; starting at 1 means the first
                        // tick, one second in, shows 1".
                        tvTimerCounting.setTag(1);
                        // Each tick shows the current count and reschedules itself one second
                        // later only while isRecording() is true, so the chain ends at the first
                        // tick after that turns false.
                        tvTimerCounting.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int seconds = (int) tvTimerCounting.getTag();
                                tvTimerCounting.setText(seconds + "\"");
                                if (isRecording()) {
                                    tvTimerCounting.setTag(seconds + 1);
                                    tvTimerCounting.postDelayed(this, 1000);
                                }
                            }
                        }, 1000);
                        tvCommentTip.setText("点击完成");
                    }
                    break;
                case R.id.tvSendRecord:

                    Map<String, Object> params1=new HashMap<>();
                    // The recorded file is passed as a File object under the key audio, and QNet
                    // turns it into the upload.
                    params1.put("audio",new File(mAudioPath));

                    // The reply is handled the same way as for the text send: 9999 in the reply
                    // closes with 200, and anything else shows the failure toast.
                    QNet.post(getIntent().getStringExtra("PostURL"), params1, new QNet.SuccessListener<String>() {
                        @Override
                        public void onSuccess(String response) {
                            if(response.contains("9999")){
                                ToastU.showToastShort(CommentEditAty.this,"评论成功");
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                ToastU.showToastShort(CommentEditAty.this,"网络不好，评论失败");
                            }
                        }
                    }, new QNet.ErrorListener() {
                        @Override
                        public void onError(VolleyError error) {
                            ToastU.showToastShort(CommentEditAty.this,"网络不好，评论失败");
                        }
                    });

                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback and recording are both stopped on destruction so the controller does not keep
        // using the file after the screen is gone.
        if (isPlaying()) {
            mAudioController.stopPlaying();
        }
        if (isRecording()) {
            mAudioController.stopRecording();
        }
    }


    private AudioCaptureAndPlayBack.RecorderAndPlayerInfo recordAndPlayInfoPresenter =
            new AudioCaptureAndPlayBack.RecorderAndPlayerInfo() {

        @Override
        public void rcError() {

        }

                @Override
                public void rcReachMaxDuration() {

                }

                @Override
        public void pyError() {

        }

        @Override
        public void pyComplete() {
            // Releasing and nulling the player makes isPlaying() false, so the next bubble tap
            // starts playback again; the bubble also goes back to its static icon.
            if (mAudioController.mPlayer != null) {
                mAudioController.mPlayer.release();
                mAudioController.mPlayer = null;
                vSpokenBubbleAnim.setBackgroundResource(R.drawable.test_voice_icon);
            }
        }
    };

    /**
     * Recording state is not kept separately; it is true exactly while the controller's recorder
     * field is non-null.
     */
    public boolean isRecording() {
        return mAudioController.mRecorder != null;
    }

    /**
     * Playback state is likewise true exactly while the player field is non-null, which pyComplete
     * clears when a clip ends.
     */
    public boolean isPlaying() {
        return mAudioController.mPlayer != null;
    }

}
