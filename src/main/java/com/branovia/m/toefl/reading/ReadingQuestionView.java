/*
 * Shows an exercise's question text, parsed as HTML, and in listening mode adds a divider and a
 * play/stop button for the second audio entry. setupQuestionView inflates the layout into this
 * view and wires up the button. Playback state comes back through playStatusListener, which swaps
 * the button icon between stop and play. stopAudioPlay lets the owner halt playback.
 */
package com.branovia.m.toefl.reading;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.toefl.R;

/**
 * 练习题题干 + (听力部分暂停播放按钮)
 */
public class ReadingQuestionView extends FrameLayout {

    private Context context;

    AudioPlayerHelper playerHelper;
    /**
     * Assigned only when a second audio entry exists; the status callbacks redraw it.
     */
    ImageView btn;

    /**
     * Only start, completion and stop change the icon. The other callbacks do nothing, and the two
     * boolean ones return false.
     */
    private AudioPlayerHelper.PlayerStatusInterface playStatusListener = new AudioPlayerHelper.PlayerStatusInterface() {
        @Override
        public void onStartPlaying(MediaPlayer mediaPlayer) {
            btn.setBackgroundResource(R.drawable.stop_btn);
        }

        @Override
        public void started(MediaPlayer mediaPlayer) {

        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
            return false;
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            btn.setBackgroundResource(R.drawable.play_btn);
        }

        @Override
        public void onStop(MediaPlayer mediaPlayer) {
            btn.setBackgroundResource(R.drawable.play_btn);
        }
    };

    public ReadingQuestionView(Context context) {
        super(context);
        init(context);
    }

    public ReadingQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReadingQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

    }

    public void setupQuestionView(boolean isListeningMode, final ExerciseInfo.DataEntity dataEntity) {
        // Attaches the inflated layout to this view, so its children are then found with this
        // view's findViewById.
        LayoutInflater.from(context).inflate(R.layout.item_reading_exercise_question, this, true);
        ((TextView) findViewById(R.id.q)).setText(Html.fromHtml(dataEntity.getQuestion()));

        //设置音频播放
        if (isListeningMode) {
            findViewById(R.id.divider).setVisibility(View.VISIBLE);

            // The helper is created in listening mode even when no button is shown.
            playerHelper = new AudioPlayerHelper();
            playerHelper.setPlayerStatusInterface(playStatusListener);
            final int audioLength = dataEntity.getAudio().size();
            // The button appears only when the audio list has a second entry that is not empty.
            // Index 0 is never played here.
            if (audioLength > 1 && !TextUtils.isEmpty(dataEntity.getAudio().get(1))) {
                btn = (ImageView) findViewById(R.id.btn);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One button toggles playback: it stops if playing, and otherwise starts
                        // the second audio entry.
                        if (playerHelper.isPlaying()) {
                            playerHelper.stopPlaying();
                        } else {
                            playerHelper.startPlaying(1, dataEntity.getAudio().get(1));
                        }
                    }
                });
            }
        }
    }

    public void stopAudioPlay() {
        // playerHelper is null unless setup ran in listening mode; in that case this does nothing.
        if (playerHelper != null) {
            playerHelper.stopPlaying();
        }
    }

}
