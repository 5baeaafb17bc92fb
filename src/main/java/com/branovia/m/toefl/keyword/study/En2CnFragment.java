/*
 * Shows an English word with candidate meanings, plays its English audio and reports the outcome
 * to the host through onFragmentInteractionListener, together with this fragment's type.
 * onViewCreated fills the texts and builds one clickable row per option. It then either attaches
 * playerStatusListener or, for a word without audio, starts the countdown at once. When count is
 * zero or more, a Timer counts down once a second and reports true at zero. Picking an option runs
 * an animation and reports true for a wrong choice and false for a right one. Timer ticks post
 * their view and count changes to the UI thread.
 */
package com.branovia.m.toefl.keyword.study;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class En2CnFragment extends KeyWordBaseFragment {
    @Bind(R.id.llMainCard)
    LinearLayout llMainCard;
    @Bind(R.id.tvKeyWord)
    TextView tvKeyWord;
    @Bind(R.id.vVoice)
    View vVoice;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.tvWordCategory)
    TextView tvWordCategory;
    @Bind(R.id.tvCorrection)
    TextView tvCorrection;
    private LayoutInflater inflater;

    /**
     * Countdown length in seconds, and -1 turns the countdown off. For example, 3 shows 3s, then
     * 2s, 1s and 0s at one-second steps, and reaching 0 ends the countdown and reports true. A
     * value of 0 shows 0s, then -1s one second later, and ends there.
     */
    private int count = -1;
    /**
     * Shared by both countdown paths, the option clicks, stopUsingWrongResult and onDestroy. Some
     * of these paths set it to null after cancelling it.
     */
    private Timer countTimer = new Timer();
    /**
     * Set once the countdown has been scheduled from onCompletion, so replays do not schedule it
     * again.
     */
    private boolean countdownStarted = false;
    /**
     * Attached only when the word has audio. It animates vVoice during playback and starts the
     * countdown when playback completes.
     */
    private PlayerHelper.PlayerStatusInterface playerStatusListener = new PlayerHelper.PlayerStatusInterface() {
        @Override
        public void onStartPlaying(MediaPlayer mp) {
            // vVoice is null once the views are unbound, so a callback that arrives after that
            // leaves it alone.
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.keyword_study_audio_playing_gray);
                // The drawable resource must be an animation, because the background is cast to
                // AnimationDrawable to start it.
                AnimationDrawable drawable = (AnimationDrawable) vVoice.getBackground();
                drawable.start();
            }
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Both return false, reporting the event as not handled here.
            return false;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Leaves the views and timer untouched if playback finishes after the fragment is
            // destroyed.
            if (isDestroyed) {
                return;
            }
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.sound_btn_s_android);
            }
            // The countdown needs a length to have been set, and it starts on the first completion
            // only.
            if (count > -1 && !countdownStarted) {
                countdownStarted = true;
                tvCorrection.setVisibility(View.VISIBLE);
                tvCorrection.setText(count + "s");
                try {
                    // The first tick comes 1000 ms after scheduling, then one every 1000 ms.
                    // Timer.schedule throws IllegalStateException on an already cancelled timer,
                    // for example after an option click, and the catch discards it, so no
                    // countdown starts.
                    countTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the timer thread. A destroyed fragment stops the timer here
                            // instead of posting work to the UI.
                            if (isDestroyed) {
                                countTimer.cancel();
                                countTimer = null;
                            } else {
                                // The decrement and text update run on the UI thread, where views
                                // may be changed.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        count--;
                                        tvCorrection.setText(count + "s");
                                        // The null check keeps a tick that was already queued from
                                        // reporting a second time after the timer has been
                                        // cleared.
                                        if (count < 1 && countTimer != null) {
                                            countTimer.cancel();
                                            countTimer = null;
                                            onFragmentInteractionListener.onFragmentInteraction(true, getFragmentType());
                                        }
                                    }
                                });
                            }
                        }
                    }, 1000, 1000);
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onStop(MediaPlayer mp) {
            // Restores the idle voice icon when playback is stopped.
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.sound_btn_s_android);
            }
        }
    };

    public static En2CnFragment newInstance() {
        return new En2CnFragment();
    }

    @Override
    protected int getFragmentType() {
        return TYPE_EN2CN;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_keyword_en2cn;
    }

    @Override
    public void stopUsingWrongResult() {
        // Ends the countdown at once and reports true, just as a countdown reaching zero would.
        countTimer.cancel();
        countTimer = null;
        onFragmentInteractionListener.onFragmentInteraction(true, getFragmentType());
    }

    @Override
    public void setCountdownSeconds(int progress) {
        // startCountTimer and onCompletion both read count when starting the countdown. So it must
        // be set before onViewCreated for a word without audio, or before the first playback
        // completes.
        this.count = progress;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null once a countdown has ended. Cancelling here stops any remaining ticks.
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before setupOptions, which inflates the option rows with it.
        inflater = LayoutInflater.from(getActivity());

        // The word shown comes from testingEntity's question, not from wordDataEntity.
        tvKeyWord.setText(testingEntity.getQuest());
        tvTip.setText(testingEntity.getTip());

        // Tapping the word or the voice icon replays the English audio.
        tvKeyWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playingVoice(VOICE_EN);
            }
        });

        vVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playingVoice(VOICE_EN);
            }
        });

        // TextUtils.isEmpty also covers null, so an empty or missing tag leaves the layout's
        // category text as it is.
        if (!TextUtils.isEmpty(wordDataEntity.getTag())) {
            tvWordCategory.setText("GETS®单词记忆法-" + wordDataEntity.getTag());
        }

        // Without the correction button, tvCorrection is blanked and gets no click listener,
        // though a later countdown still writes its seconds into it.
        if (willShowCorrectingButton) {
            tvCorrection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ErrorCorrectionHelper.getInstance(getActivity()).show(wordDataEntity.getWord());
                }
            });
        } else {
            tvCorrection.setText("");
        }

        setupOptions();

        //没有音频的处理
        if (!"".equals(wordDataEntity.getEng_sound())) {
            // A null sound value counts as audio here, because only the empty string is tested.
            playerHelper.setPlayerStatusInterface(playerStatusListener);
        } else {
            // INVISIBLE keeps the icon's space in the layout. With no audio, no completion
            // callback will start the countdown, so it starts now.
            vVoice.setVisibility(View.INVISIBLE);

            //单词下方的倒计时
            startCountTimer();
        }

        // Runs after the listener is attached, so this first playback's completion can start the
        // countdown.
        playingVoice(VOICE_EN);
    }

    /**
     * Set by the first option click and never cleared in this class, so clicks on any row after
     * that are ignored.
     */
    boolean isAnimating = false;

    private void setupOptions() {
        final List<String> testingList = testingEntity.getList();
        // Row i is built from testingList entry i and checks optionIsCorrect[i], so the two must
        // line up.
        int optionLength = testingList.size();

        for (int i = 0; i < optionLength; i++) {
            final int index = i;
            // attachToRoot is false because the row is added with addView at the end of the loop
            // body.
            final View view = inflater.inflate(R.layout.item_option_of_keyword_part, llMainCard, false);

            // The last two characters are dropped, so "abcde" shows "abc". An option shorter than
            // two characters makes substring throw.
            String option = testingList.get(index);
            ((TextView) view.findViewById(R.id.tvOption)).setText(option.substring(0, option.length() - 2));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any option click stops the countdown ticks, even if the click is later
                    // ignored.
                    if (countTimer != null) {
                        countTimer.cancel();
                    }
                    if (isAnimating) {
                    } else {
                        isAnimating = true;
                        // The row's text is swapped halfway through the animation, and the result
                        // is reported when it finishes.
                        new CheckOptionAnimationHelper(getActivity(), view.findViewById(R.id.tvOption), new CheckOptionAnimationHelper.MiddleAnimListener() {
                            @Override
                            public void onMiddleAnim() {
                                // The right and error labels come from the fragment arguments
                                // "right" and "error", each in its own opaque ARGB colour.
                                if (optionIsCorrect[index]) {
                                    ((TextView) view.findViewById(R.id.tvOption)).setText(getArguments().getString("right"));
                                    ((TextView) view.findViewById(R.id.tvOption)).setTextColor(0xFF20B119);
                                } else {
                                    ((TextView) view.findViewById(R.id.tvOption)).setText(getArguments().getString("error"));
                                    ((TextView) view.findViewById(R.id.tvOption)).setTextColor(0xFFFF5534);
                                }
                            }
                        }, new CheckOptionAnimationHelper.FinishAnimListener() {
                            @Override
                            public void onFinishAnim() {
                                // Reports true for a wrong option and false for a right one.
                                onFragmentInteractionListener.onFragmentInteraction(!optionIsCorrect[index], getFragmentType());
                            }
                        }).start();
                    }

                }
            });
            llMainCard.addView(view);
        }
    }

    /**
     * 计时器
     */
    private void startCountTimer() {
        // Same countdown as in onCompletion, but started immediately for words without audio. Only
        // onViewCreated calls it, so it has no countdownStarted guard.
        if (isDestroyed) {
            return;
        }
        if (vVoice != null) {
            // Shows the idle icon, since no playback will change it.
            vVoice.setBackgroundResource(R.drawable.sound_btn_s_android);
        }
        if (count > -1) {
            tvCorrection.setVisibility(View.VISIBLE);
            tvCorrection.setText(count + "s");
            try {
                countTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (isDestroyed) {
                            countTimer.cancel();
                            countTimer = null;
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    count--;
                                    tvCorrection.setText(count + "s");
                                    if (count < 1 && countTimer != null) {
                                        countTimer.cancel();
                                        countTimer = null;
                                        onFragmentInteractionListener.onFragmentInteraction(true, getFragmentType());
                                    }
                                }
                            });
                        }
                    }
                }, 1000, 1000);
            } catch (Exception e) {

            }
        }
    }
}
