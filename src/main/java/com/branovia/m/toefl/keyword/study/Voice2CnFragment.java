/*
 * One question type in keyword study: it plays the word's English sound and asks the user to pick
 * one of the options from testingEntity. Results go to the activity through onFragmentInteraction,
 * with true for a wrong answer and false for a right one, always paired with 1. When playback
 * completes, an optional countdown starts, set by setCountdownSeconds. It ticks once a second on a
 * Timer and reports a wrong answer when it runs out. The countdown, the option taps,
 * stopUsingWrongResult and onDestroy all share countTimer and the answered flag, and these decide
 * which path reports first.
 */
package com.branovia.m.toefl.keyword.study;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Voice2CnFragment extends KeyWordBaseFragment {
    @Bind(R.id.llMainCard)
    LinearLayout llMainCard;
    @Bind(R.id.vVoice)
    View vVoice;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.tvWordCategory)
    TextView tvWordCategory;
    @Bind(R.id.tvCorrection)
    TextView tvCorrection;
    private LayoutInflater inflater;
    private View[] optionViews;
    private String[][] optionText;

    /**
     * Stops the countdown and reports the word as wrong with the same arguments a wrong tap sends.
     */
    @Override
    public void stopUsingWrongResult() {
        countTimer.cancel();
        countTimer = null;//stop timer
        onFragmentInteractionListener.onFragmentInteraction(true, 1);//show wrong answer
    }

    /**
     * Only stores the value. It takes effect when playback completes, because onCompletion reads
     * count at that moment. -1 keeps the countdown off.
     */
    @Override
    public void setCountdownSeconds(int i) {
        count = i;
    }

    private int count = -1;// 自动进入下一个单词剩余时间，-1为不显示

    /**
     * A cancelled java.util.Timer rejects new tasks with IllegalStateException. For that reason
     * the countdown paths null the field after cancelling, and schedule is wrapped in a catch.
     */
    private Timer countTimer = new Timer();

    private boolean isAnimating = false;

    /**
     * Set by the first tap on any option. Later taps return at once, and the countdown does not
     * report after it is set.
     */
    private boolean answered = false;

    /**
     * Keeps a second completion, for example after the user replays the sound, from scheduling
     * another countdown.
     */
    private boolean countScheduled = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        // Registered before anything can play, so playback started from a tap on vVoice also
        // drives the icon animation and the countdown.
        playerHelper.setPlayerStatusInterface(playerStatusListener);
        vVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playingVoice(VOICE_EN);
            }
        });

        tvTip.setText(testingEntity.getTip());
        if (!TextUtils.isEmpty(wordDataEntity.getTag())) {
            // When the tag is empty, the label keeps whatever text the layout gives it.
            tvWordCategory.setText("GETS®单词记忆法-" + wordDataEntity.getTag());
        }

        if(willShowCorrectingButton) {
            tvCorrection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ErrorCorrectionHelper.getInstance(getActivity()).show(wordDataEntity.getWord());
                }
            });
        }else{
            // With correction off, the view is blank until a countdown writes its seconds into it.
            tvCorrection.setText("");
        }

        setupOptions();

        // Only an exact empty string hides the play button. Such a word never reaches
        // onCompletion, so no countdown starts for it.
        if (!"".equals(wordDataEntity.getEng_sound())) {
            playerHelper.setPlayerStatusInterface(playerStatusListener);
            playingVoice(VOICE_EN);
        } else {//没有发音的单词，隐藏播放按钮
            vVoice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds one option row per entry of the testing list, in list order, and appends each row to
     * llMainCard. Each entry is split on "_" and the first part is shown. Row i is judged by
     * optionIsCorrect[i], so that array must follow the same order as the list. Example: "a_b_c"
     * gives three parts, so a wrong tap on that row reveals "a b" on every row. "a" gives one
     * part, so a wrong tap takes the plain red path.
     */
    private void setupOptions() {
        //初始化选项
        List<String> testingList = testingEntity.getList();
        final int optionLength = testingList.size();
        optionViews = new View[optionLength];
        optionText = new String[optionLength][];
        View view;
        for (int i = 0; i < optionLength; i++) {
            final int index = i;
            // Inflated with attachToRoot false, so the row is attached only by the addView call at
            // the end of the loop.
            view = inflater.inflate(R.layout.item_option_of_keyword_part_replace, llMainCard, false);
            optionText[i] = testingList.get(index).split("_");
            optionViews[i] = view;
            ((TextView) view.findViewById(R.id.tvOption)).setText(optionText[i][0]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (answered) {
                        return;
                    }
                    answered = true;
                    // The field is null once the countdown or stopUsingWrongResult has already
                    // cancelled the timer.
                    if (countTimer != null) {
                        countTimer.cancel();
                    }

                    if (optionIsCorrect[index]) {
                        //showingRightWay with right answer
                        ((TextView) view.findViewById(R.id.tvOption)).setText(getArguments().getString("right"));
                        ((TextView) view.findViewById(R.id.tvOption)).setTextColor(0xff20b119);

                        onFragmentInteractionListener.onFragmentInteraction(false, 1);
                    } else{
                        //showingRightWay with wrong answer
                        if(3 == optionText[index].length){//show every option with its second part
                            for(int j = 0; j < optionLength; j++){
                                optionViews[j].setOnClickListener(null);
                                ((TextView) optionViews[j].findViewById(R.id.tvOption)).setText(optionText[j][0] + " " + optionText[j][1]);
                                if(optionIsCorrect[j]){
                                    ((ImageView) optionViews[j].findViewById(R.id.ivImage)).setImageResource(R.drawable.word_right);
                                    ((TextView) optionViews[j].findViewById(R.id.tvOption)).setTextColor(0xff20b119);
                                }else if(j == index){
                                    ((ImageView) optionViews[j].findViewById(R.id.ivImage)).setImageResource(R.drawable.word_wrong);
                                }
                            }
                            // The report is delayed by 3000 ms so the revealed answers stay on
                            // screen. The main-looper Handler runs it on the UI thread.
                            Handler handler = new Handler(Looper.getMainLooper());
                            Runnable r = new Runnable() {
                                public void run() {
                                    onFragmentInteractionListener.onFragmentInteraction(true, 1);
                                }
                            };
                            handler.postDelayed(r, 3000);
                        }else{//normal
                            ((TextView) view.findViewById(R.id.tvOption)).setText(getArguments().getString("error"));
                            ((TextView) view.findViewById(R.id.tvOption)).setTextColor(0xffff5534);

                            // The plain wrong path shows the "error" argument in red and reports
                            // at once, with no delay.
                            onFragmentInteractionListener.onFragmentInteraction(true, 1);
                        }
                    }
                }
            });
            llMainCard.addView(view);
        }
    }

    @Override
    protected int getFragmentType() {
        return TYPE_VOICE2CN;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending countdown ticks after the fragment is destroyed. The timer task also
        // checks isDestroyed itself.
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_keyword_voice2cn;
    }

    /**
     * Receives the playback callbacks from playerHelper. It switches the vVoice background between
     * the animated playing drawable and the idle icon, and starts the countdown when a sound
     * finishes.
     */
    private PlayerHelper.PlayerStatusInterface playerStatusListener = new PlayerHelper.PlayerStatusInterface() {
        @Override
        public void onStartPlaying(MediaPlayer mp) {
            // The field is checked because the callback can arrive while the view field is null.
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.keyword_study_audio_playing_red);
                ((AnimationDrawable) vVoice.getBackground()).start();
            }
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (!isDestroyed) {
                if (vVoice != null) {
                    vVoice.setBackgroundResource(R.drawable.word_sound_btn);
                }

                // The countdown starts after playback ends, and only if setCountdownSeconds gave a value
                // of 0 or more. Example: count 5 shows "5s", then ticks once a second down to "0s"
                // and reports a mistake.
                if (count > -1 && !countScheduled) {
                    // tvCorrection doubles as the countdown display, so it is shown here even when
                    // correction is off.
                    tvCorrection.setVisibility(View.VISIBLE);
                    tvCorrection.setText(count + "s");
                    // schedule throws on a cancelled timer, for example when the sound finishes
                    // after an answer. The catch swallows that.
                    try {
                        // First tick after 1000 ms, then every 1000 ms, on the Timer's own thread.
                        countTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (isDestroyed) {
                                    countTimer.cancel();
                                    countTimer = null;
                                    return;
                                }
                                // count and the text view are changed on the UI thread, not on the
                                // timer thread.
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        count--;
                                        tvCorrection.setText(count + "s");
                                        // Example: count 0 shows "0s" at completion, then after
                                        // one second shows "-1s" and reports.
                                        if (count < 1) {
                                            // The null and answered checks keep the report to a
                                            // single call, even if a queued tick runs after cancellation.
                                            if (countTimer != null && !answered) {
                                                countTimer.cancel();
                                                countTimer = null;
                                                onFragmentInteractionListener.onFragmentInteraction(true, 1);
                                            }
                                        }
                                    }
                                });
                            }
                        }, 1000, 1000);
                        // Set only after schedule succeeded. If schedule threw, the flag stays
                        // false.
                        countScheduled = true;
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Restores the idle icon when playback stops, without starting the countdown that
        // onCompletion would start.
        @Override
        public void onStop(MediaPlayer mp) {
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.word_sound_btn);
            }
        }
    };

    /**
     * Sets no arguments. Tap handling reads "right" and "error" through getArguments, so the
     * caller must supply them.
     */
    public static Voice2CnFragment newInstance() {
        return new Voice2CnFragment();
    }

}
