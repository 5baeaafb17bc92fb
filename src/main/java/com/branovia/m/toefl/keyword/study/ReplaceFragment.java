/*
 * Shows a choice question: the quest and tip from testingEntity, plus one inflated option row per
 * list entry. Each entry is split on "_" and its first part is shown. When setCountdownSeconds has
 * set a count of 0 or more, a Timer ticks each second on the UI thread and reports (true, 1) when
 * the count drops below 1. Picking any option cancels that timer and disables every option. A
 * correct pick turns the row green and reports false. A wrong three-part pick reveals two parts of
 * every option, marks the right row and the chosen row, and reports true after three seconds. Any
 * other wrong pick turns the row red and reports true at once.
 */
package com.branovia.m.toefl.keyword.study;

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

public class ReplaceFragment extends KeyWordBaseFragment {

    @Bind(R.id.llMainCard) LinearLayout llMainCard;
    @Bind(R.id.tvKeyWord) TextView tvKeyWord;
    @Bind(R.id.tvTip) TextView tvTip;
    @Bind(R.id.tvWordCategory) TextView tvWordCategory;
    @Bind(R.id.tvCorrection) TextView tvCorrection;

    private LayoutInflater inflater;
    private View[] optionViews;
    /**
     * Holds the split parts of each option, e.g. "a_b_c" becomes {"a", "b", "c"}; part 0 is the
     * text shown before a choice is made.
     */
    private String[][] optionText;
    /**
     * -1 means no countdown. setCountdownSeconds sets the number of seconds.
     */
    private int count = -1;
    /**
     * A cancelled Timer cannot schedule again, and once this field is set to null nothing
     * recreates it, so each fragment instance counts down at most once.
     */
    private Timer countTimer = new Timer();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_keyword_replace;
    }

    @Override
    protected int getFragmentType() {
        return TYPE_REPLACE;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     * @return A new instance of fragment ReplaceFragment.
     */
    public static ReplaceFragment newInstance() {
        return new ReplaceFragment();
    }

    public ReplaceFragment() {
        // Required empty public constructor
    }

    /**
     * Ends the countdown early and reports the same (true, 1) result the timer sends when it runs
     * out.
     */
    @Override
    public void stopUsingWrongResult() {
        if (countTimer != null) {
            countTimer.cancel();
        }
        countTimer = null;
        onFragmentInteractionListener.onFragmentInteraction(true, 1);
    }

    @Override
    public void setCountdownSeconds(int i) {
        count = i;
    }

    /**
     * Example with count 10: the label shows "10s", then each tick lowers it one step, and the
     * tick that reaches "0s" (about 10 s in) cancels the timer and reports. With count 0 the first
     * tick shows "-1s" and reports.
     */
    private void startTimerCount() {
        if (count > -1) {
            tvCorrection.setVisibility(View.VISIBLE);
            tvCorrection.setText(count + "s");

            try {
                // The TimerTask runs on the Timer's own thread, so the label change and the count
                // update are posted to the UI thread.
                countTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        // Once the fragment is marked destroyed, the next tick stops the timer
                        // instead of reaching for getActivity.
                        if(isDestroyed){
                            countTimer.cancel();
                            countTimer=null;
                        }else{
                            getActivity().runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    if (tvCorrection == null) {
                                        return;
                                    }
                                    count--;
                                    tvCorrection.setText(count + "s");

                                    // The null check means a tick that was already queued when an
                                    // option was picked, or when stopUsingWrongResult ran, can
                                    // still lower the label but cannot report a second result.
                                    if (count < 1 && countTimer != null) {
                                        countTimer.cancel();
                                        countTimer=null;
                                        onFragmentInteractionListener.onFragmentInteraction(true, 1);
                                    }
                                }
                            });
                        }
                    }
                }, 1000, 1000);
            } catch (Exception e) {

            }
        } else {
            // With no countdown the timer is cancelled at once, which ends its background thread.
            countTimer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        inflater = LayoutInflater.from(getActivity());
        tvKeyWord.setText(testingEntity.getQuest());
        tvTip.setText(testingEntity.getTip());

        if (!TextUtils.isEmpty(wordDataEntity.getTag())) {
            tvWordCategory.setText("GETS®单词记忆法-" + wordDataEntity.getTag());
        }
        // tvCorrection serves as both the correction button and the countdown label; without the
        // button its text is cleared, and startTimerCount then writes seconds into it if a
        // countdown is set.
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

        startTimerCount();
    }

    private void setupOptions() {
        // Precondition: optionIsCorrect holds at least as many entries as this list, in the same
        // order, since the click handler looks it up by the same index.
        List<String> optionData = testingEntity.getList();
        final int optionLength = optionData.size();
        optionViews = new View[optionLength];
        optionText = new String[optionLength][];

        for (int i = 0; i < optionLength; i++) {

            final int index = i;

            // Inflated with llMainCard as parent so the row gets that parent's layout params, but
            // not attached here; the row is added explicitly at the end of each pass.
            optionViews[i] = inflater.inflate(R.layout.item_option_of_keyword_part_replace, llMainCard, false);
            optionText[i] = optionData.get(index).split("_");
            ((TextView) optionViews[i].findViewById(R.id.tvOption)).setText(optionText[i][0]);

            optionViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Any choice stops the countdown so that it cannot also report. The field is
                    // set to null here.
                    if (countTimer != null) {
                        countTimer.cancel();
                        countTimer = null;
                    }
                    // Removing every listener after the first click makes each question accept
                    // exactly one answer.
                    for (View optionView : optionViews) {
                        optionView.setOnClickListener(null);
                    }

                    if (optionIsCorrect[index]) {
                        ((TextView) view.findViewById(R.id.tvOption)).setText(getArguments().getString("right"));
                        ((TextView) view.findViewById(R.id.tvOption)).setTextColor(0xff20b119);
                        onFragmentInteractionListener.onFragmentInteraction(false, 1);
                    } else {
                        // This branch shows parts 0 and 1 of every option, so it needs each option
                        // to have split into at least two parts.
                        if (3 == optionText[index].length) {
                            //选项有两个义项
                            for (int j = 0; j < optionLength; j++) {
                                //不需要的义项不可点击，并且显示两个中文意思
                                optionViews[j].setOnClickListener(null);
                                ((TextView) optionViews[j].findViewById(R.id.tvOption)).setText(optionText[j][0] + " " + optionText[j][1]);

                                if (optionIsCorrect[j]) {
                                    //找到唯一正确的选项，将“对”图标显示
                                    ((ImageView) optionViews[j].findViewById(R.id.ivImage)).setImageResource(R.drawable.word_right);
                                    ((TextView) optionViews[j].findViewById(R.id.tvOption)).setTextColor(0xff20b119);
                                } else {
                                    // Of the wrong rows, only the one that was picked gets the
                                    // wrong icon; the other rows just show their two parts.
                                    if (j == index) {
                                        ((ImageView) optionViews[j].findViewById(R.id.ivImage)).setImageResource(R.drawable.word_wrong);
                                    }
                                }
                            }

                            // The handler is bound to the main looper, so the delayed report runs
                            // on the UI thread 3000 ms after the answer is shown.
                            Handler handler = new Handler(Looper.getMainLooper());
                            Runnable r = new Runnable() {
                                public void run() {
                                    onFragmentInteractionListener.onFragmentInteraction(true, 1);
                                }
                            };
                            //展示正确的答案，给点阅读时间
                            handler.postDelayed(r, 3000);
                        } else {
                            ((TextView) view.findViewById(R.id.tvOption)).setText(getArguments().getString("error"));
                            ((TextView) view.findViewById(R.id.tvOption)).setTextColor(0xffff5534);
                            onFragmentInteractionListener.onFragmentInteraction(true, 1);
                        }
                    }
                }
            });
            llMainCard.addView(optionViews[i]);
        }
    }
}
