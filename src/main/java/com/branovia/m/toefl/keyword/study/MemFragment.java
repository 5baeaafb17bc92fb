/*
 * Fills one word's study card: the word, its phonetic text, its translations one per line, and
 * optionally a category tag, an extra note and an illustration. Clicking the word, the phonetic
 * text or the voice view replays the English audio. Clicking the check view reports to the host
 * listener, based on wordKey's current status. When the view is created and the word has a
 * non-empty English sound, a status listener is registered on playerHelper and playback starts at
 * once. That listener swaps vVoice to an animated background while playing and back to the static
 * icon on completion or stop. wordDataEntity, wordKey, playerHelper and
 * onFragmentInteractionListener are inherited from KeyWordBaseFragment.
 */
package com.branovia.m.toefl.keyword.study;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.ImgU;

public class MemFragment extends KeyWordBaseFragment {

    @Bind(R.id.tvKeyWord)               TextView tvKeyWord;
    @Bind(R.id.tvPronunciation)         TextView tvPronunciation;
    @Bind(R.id.vVoice)                  View vVoice;
    @Bind(R.id.tvInterpretation)        TextView tvInterpretation;
    @Bind(R.id.vCheck)                  View vCheck;

    @Bind(R.id.tvAddition)              TextView tvAddition;
    @Bind(R.id.ivAddition)              ImageView ivAddition;
    @Bind(R.id.llAddition)              LinearLayout llAddition;
    @Bind(R.id.tvWordCategory)          TextView tvWordCategory;
    @Bind(R.id.tvCorrection)            TextView tvCorrection;

    /**
     * One listener instance is shared by vVoice, tvPronunciation and tvKeyWord, so all three
     * replay the English voice the same way.
     */
    private View.OnClickListener pronunciationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playingVoice(VOICE_EN);
        }
    };

    /**
     * Every callback checks vVoice for null because playback can still report events after the
     * views have been unbound.
     */
    private PlayerHelper.PlayerStatusInterface playerStatusListener = new PlayerHelper.PlayerStatusInterface() {
        @Override
        public void onStartPlaying(MediaPlayer mediaPlayer) {
            if (vVoice != null) {
                // The cast on the next line requires this drawable resource to inflate to an
                // AnimationDrawable; any other drawable type throws ClassCastException.
                vVoice.setBackgroundResource(R.drawable.keyword_study_audio_playing_gray);
                ((AnimationDrawable) vVoice.getBackground()).start();
            }
        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
            // Returns false, so the info event is reported as unhandled; PlayerHelper passes this
            // value straight back to the MediaPlayer.
            return false;
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
            // Returns false, so the error is reported as unhandled; PlayerHelper releases its
            // player after this call either way.
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.sound_btn_s_android);
            }
        }

        @Override
        public void onStop(MediaPlayer mediaPlayer) {
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.sound_btn_s_android);
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_keyword_mem;
    }

    @Override
    protected int getFragmentType() {
        return TYPE_MEM;
    }

    public MemFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     * @return A new instance of fragment MemFragment.
     */
    public static MemFragment newInstance() {
        return new MemFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent();

        // Only an exactly empty sound string counts as "no audio": the voice view is then made
        // invisible (it keeps its layout space) and no status listener is registered.
        if (!"".equals(wordDataEntity.getEng_sound())) {
            // The listener is set before playingVoice so that the start callback of this very
            // playback already reaches this fragment.
            playerHelper.setPlayerStatusInterface(playerStatusListener);
            playingVoice(VOICE_EN);
        } else {
            vVoice.setVisibility(View.INVISIBLE);
        }
    }

    private void setupContent() {
        tvKeyWord.setText(wordDataEntity.getWord());

        if (!TextUtils.isEmpty(wordDataEntity.getTag())) {
            // The category line is written only for a non-empty tag; otherwise tvWordCategory
            // keeps whatever text its layout gives it.
            tvWordCategory.setText("GETS®单词记忆法-" + wordDataEntity.getTag());
        }
        tvCorrection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorCorrectionHelper.getInstance(getActivity()).show(wordDataEntity.getWord());
            }
        });
        tvPronunciation.setText(wordDataEntity.getEng_phonetic());
        vVoice.setOnClickListener(pronunciationListener);
        tvPronunciation.setOnClickListener(pronunciationListener);
        tvKeyWord.setOnClickListener(pronunciationListener);

        // Joins translations with a newline between them but none at the end, e.g. ["n. a", "v.
        // b"] gives "n. a\nv. b"; an empty list gives "".
        StringBuilder sb = new StringBuilder();
        int transLength = wordDataEntity.getTrans().size();
        for (int i = 0; i < transLength; i++) {
            sb.append(wordDataEntity.getTrans().get(i));
            if (i != transLength - 1) {
                sb.append('\n');
            }
        }
        tvInterpretation.setText(sb.toString());

        // The illustration check is nested, so an image is loaded and shown only when the
        // additional text is also non-empty.
        if (!"".equals(wordDataEntity.getAdditional())) {
            llAddition.setVisibility(View.VISIBLE);
            tvAddition.setText(wordDataEntity.getAdditional());

            if (!"".equals(wordDataEntity.getIllustration())) {
                ImgU.display(ivAddition, wordDataEntity.getIllustration());
                ivAddition.setVisibility(View.VISIBLE);
            }
        }

        vCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any status above zero reports true and zero or a negative status reports false,
                // in both cases with TYPE_MEM.
                if (wordKey.getCurrStatus()>0) {
                    onFragmentInteractionListener.onFragmentInteraction(true, TYPE_MEM);
                } else {
                    onFragmentInteractionListener.onFragmentInteraction(false, TYPE_MEM);
                }
            }
        });
    }
}
