/*
 * Shows one quiz card from the inherited testingEntity and wordDataEntity: the question, a tip, an
 * optional tag line and one tappable row per option. A tap plays CheckOptionAnimationHelper on
 * that row's text. At the midpoint the text becomes the "right" or "error" argument string, chosen
 * by optionIsCorrect, and at the end the result goes to onFragmentInteractionListener.
 */
package com.branovia.m.toefl.keyword.study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;

import java.util.List;

public class Cn2EnFragment extends KeyWordBaseFragment {


    /**
     * Set by the first option tap and never cleared in this class, so only one option per card
     * animates and reports.
     */
    private boolean isAnimating=false;
    private LayoutInflater inflater;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inflater=LayoutInflater.from(getActivity());

        //设置提干
        tvKeyWord.setText(testingEntity.getQuest());
        tvTip.setText(testingEntity.getTip());
        // Without a tag, the category text is left as the layout sets it.
        if(!TextUtils.isEmpty(wordDataEntity.getTag())){
            tvWordCategory.setText("GETS®单词记忆法-"+wordDataEntity.getTag());
        }

        tvCorrection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorCorrectionHelper.getInstance(getActivity()).show(wordDataEntity.getWord());
            }
        });
        setupOptions();
    }

    @Bind(R.id.llMainCard)
    LinearLayout llMainCard;
    @Bind(R.id.tvKeyWord)
    TextView tvKeyWord;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.tvWordCategory)
    TextView tvWordCategory;
    @Bind(R.id.tvCorrection)
    TextView tvCorrection;

    private void setupOptions() {
        List<String> testingList = testingEntity.getList();
        int optionLength=testingList.size();
        for (int i = 0; i <optionLength ; i++) {
            // A final copy of i, so the listeners can read this option's position.
            final int index=i;
            View view = inflater.inflate(R.layout.item_option_of_keyword_part, llMainCard, false);
            // The last two characters of each option are dropped before display, e.g. "abcde"
            // shows "abc"; an option shorter than two characters throws.
            String option=testingList.get(index);
            ((TextView)view.findViewById(R.id.tvOption)).setText(option.substring(0, option.length()-2));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if(!isAnimating) {
                        isAnimating=true;
                        // The animated view is the option's tvOption text, not the whole row.
                        CheckOptionAnimationHelper checkOptionAnimationHelper = new CheckOptionAnimationHelper(getActivity(), view.findViewById(R.id.tvOption),
                                new CheckOptionAnimationHelper.MiddleAnimListener() {
                                    @Override
                                    public void onMiddleAnim() {
                                        // optionIsCorrect must have an entry for every option
                                        // index; the text and color switch after the first stage
                                        // ends and before the second starts.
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
                                // The first argument is true when the chosen option is wrong.
                                onFragmentInteractionListener.onFragmentInteraction(!optionIsCorrect[index],1);
                            }
                        });
                        checkOptionAnimationHelper.start();
                    }
                }
            });
            llMainCard.addView(view);
        }
    }

    @Override
    protected int getFragmentType() {
        return TYPE_CN2EN;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_keyword_cn2en;
    }

    public Cn2EnFragment() {
        // Required empty public constructor
    }

    public static Cn2EnFragment newInstance(){
        return new Cn2EnFragment();
    }
}
