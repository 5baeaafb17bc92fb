/*
 * Shows a word and its tip, plays its English audio and asks the learner whether they remember it.
 * The answer goes to the host through onFragmentInteractionListener, together with this fragment's
 * type. onViewCreated wires the replay and correction clicks, fills the texts and attaches
 * playerStatusListener only when the word has audio. It then plays the audio and enables the two
 * answer buttons. There is no countdown: playback callbacks only switch the voice icon between its
 * playing animation and its idle image.
 */
package com.branovia.m.toefl.keyword.study;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;

public class EnsureFragment extends KeyWordBaseFragment {
    @Bind(R.id.tvWordCategory)
    TextView tvWordCategory;
    @Bind(R.id.tvCorrection)
    TextView tvCorrection;
    @Bind(R.id.tvKeyWord)
    TextView tvKeyWord;
    @Bind(R.id.vVoice)
    View vVoice;
    @Bind(R.id.tvRemember)
    TextView tvRemember;
    @Bind(R.id.tvDoNotRemember)
    TextView tvDoNotRemember;
    @Bind(R.id.tvTip)
    TextView tvTip;
    private PlayerHelper.PlayerStatusInterface playerStatusListener = new PlayerHelper.PlayerStatusInterface() {
        @Override
        public void onStartPlaying(MediaPlayer mp) {
            // vVoice is null once the views are unbound, so late callbacks skip the icon.
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.keyword_study_audio_playing_gray);
                // The resource must be an animation drawable, because the background is cast to
                // AnimationDrawable to start it.
                AnimationDrawable drawable = (AnimationDrawable) vVoice.getBackground();
                drawable.start();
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
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.sound_btn_s_android);
            }
        }

        @Override
        public void onStop(MediaPlayer mp) {
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.sound_btn_s_android);
            }
        }
    };
    /**
     * "Remember" reports false and "do not remember" reports true, the flag En2CnFragment sends
     * for a wrong option or a timeout. Other ids are ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvRemember:
                    onFragmentInteractionListener.onFragmentInteraction(false, getFragmentType());
                    break;
                case R.id.tvDoNotRemember:
                    onFragmentInteractionListener.onFragmentInteraction(true, getFragmentType());
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playingVoice(VOICE_EN);
            }
        });

        // TextUtils.isEmpty also covers null, so a missing tag leaves the layout's category text
        // as it is.
        if (!TextUtils.isEmpty(wordDataEntity.getTag())) {
            tvWordCategory.setText("GETS®单词记忆法-" + wordDataEntity.getTag());
        }

        // Unlike En2CnFragment, the correction click is always wired here.
        tvCorrection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorCorrectionHelper.getInstance(getActivity()).show(wordDataEntity.getWord());
            }
        });

        setupViews();
        //没有音频处理
        if (!"".equals(wordDataEntity.getEng_sound())) {
            // A null sound value counts as audio, because only the empty string is tested.
            playerHelper.setPlayerStatusInterface(playerStatusListener);
        } else {
            // INVISIBLE hides the icon but keeps its space in the layout.
            vVoice.setVisibility(View.INVISIBLE);
        }
        playingVoice(VOICE_EN);
        // Both answer buttons share one listener, which tells them apart by view id.
        tvRemember.setOnClickListener(onClickListener);
        tvDoNotRemember.setOnClickListener(onClickListener);
    }

    private void setupViews() {
        // The heading is wordDataEntity's word, whereas En2CnFragment shows testingEntity's
        // question.
        tvKeyWord.setText(wordDataEntity.getWord());
        tvTip.setText(testingEntity.getTip());
    }

    @Override
    protected int getFragmentType() {
        return TYPE_ENSURE;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_keyword_ensure;
    }

    public static EnsureFragment newInstance() {
        return new EnsureFragment();
    }
}
