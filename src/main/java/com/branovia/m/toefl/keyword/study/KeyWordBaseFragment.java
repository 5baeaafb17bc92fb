/*
 * Sets up one word-exercise screen and plays the word's audio. When the fragment is attached, it
 * shares a WordKey with its host, which is a StudyAty or, if that cast fails, a TestingAty. It
 * then uses the subclass's getFragmentType() to pick this exercise's testing entry from the
 * check-point array and turns that entry's options into correctness flags. onCreateView inflates
 * the subclass layout and binds its views, and onDestroyView unbinds them. The player is dropped
 * in onPause and fetched again in onResume. onDetach clears the per-word references and sets
 * isDestroyed.
 */
package com.branovia.m.toefl.keyword.study;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.branovia.m.toefl.global.utils.SPU;

import java.io.File;
import java.util.List;

public abstract class KeyWordBaseFragment extends Fragment {

    /**
     * Subclasses return one of these constants from getFragmentType(). In onAttach the value is
     * used directly as an index into the check-point array, and it is also passed back through
     * OnFragmentInteractionListener.
     */
    public static final int TYPE_MEM = 0;
    public static final int TYPE_EN2CN = 1;
    public static final int TYPE_CN2EN = 2;
    public static final int TYPE_VOICE2CN = 3;
    public static final int TYPE_SPELL = 4;
    public static final int TYPE_REPLACE = 5;
    public static final int TYPE_ENSURE = 6;
    public static final int TYPE_OTHER = 20;
    public static final int TYPE_COMPLETE = 21;

    protected OnFragmentInteractionListener onFragmentInteractionListener;
    protected WordKey wordKey;
    protected WordExecListInfo.DataEntity wordDataEntity;
    protected WordExecListInfo.DataEntity.TestingEntity testingEntity;
    protected boolean[] optionIsCorrect;//the boolean array of result logging whether the option item is correct. 所有答案/选项正确与否
    protected PlayerHelper playerHelper;
    /**
     * VOICE_EN has the same value as VOICE_TYPE, so playingVoice treats the two constants the same
     * way.
     */
    protected static final int VOICE_TYPE = 1001;
    protected static final int VOICE_US = 1002;
    protected static final int VOICE_EN = 1001;
    /**
     * Set to false in onAttach when the host activity is not a StudyAty.
     */
    protected boolean willShowCorrectingButton=true;
    private String ALOCAL_PREFIX;
    private String ANET_PREFIX;

    public void setWordKey(WordKey wordKey) {
        this.wordKey = wordKey;
    }

    /**
     * Only onDetach sets this to true, and no shown code resets it.
     */
    public boolean isDestroyed = false;

    public void stopUsingWrongResult() {
    }

    public KeyWordBaseFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // StudyAty is tried first, and a failed cast sends TestingAty hosts into the catch branch.
        // If the activity already has a wordKey, that one wins. Only when the activity has none is
        // the fragment's own key, given through setWordKey, pushed up to the activity.
        try {
            if (((StudyAty) activity).wordKey == null) {
                ((StudyAty) activity).wordKey = wordKey;
            } else {
                wordKey = ((StudyAty) activity).wordKey;
            }
        } catch (ClassCastException e) {
            willShowCorrectingButton=false;
            if (((TestingAty) activity).wordKey == null) {
                ((TestingAty) activity).wordKey = wordKey;
            } else
                wordKey = ((TestingAty) activity).wordKey;
        }
        // wordKey must be non-null by this point, and the fragment type must be a valid index into
        // the check-point array. A null slot skips option parsing, so optionIsCorrect keeps its
        // previous value.
        testingEntity = wordKey.getCheckPoint()[getFragmentType()];
        if (testingEntity != null)
            handleTestingListInfo(testingEntity.getList());
        // The host activity must implement OnFragmentInteractionListener, or this cast throws.
        onFragmentInteractionListener = (OnFragmentInteractionListener) activity;
        // The local and network audio prefixes are cached here because playingVoice builds every
        // audio path from them.
        ALOCAL_PREFIX = AudioPrefixStore.getInstance(activity).ALOCAL_PREFIX;
        ANET_PREFIX = AudioPrefixStore.getInstance(activity).ANET_PREFIX;
        playerHelper = PlayerHelper.getInstance();
        wordDataEntity = wordKey.getWordDataInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause nulls playerHelper, so it has to be fetched again here before any sound can play
        // after a resume.
        if (playerHelper == null) {
            playerHelper = PlayerHelper.getInstance();
        }
    }

    public void setCountdownSeconds(int progress) {
        // no-op by default
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isDestroyed = true;
        // These per-word references are released here; a fragment that is attached again rebuilds
        // them in onAttach.
        optionIsCorrect = null;
        testingEntity = null;
        wordKey = null;
        onFragmentInteractionListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerHelper != null)
            playerHelper.stopPlaying();
        // Because playerHelper is nulled here, playingVoice must only be called while the fragment
        // is resumed.
        playerHelper = null;
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    protected abstract int getFragmentType();

    /**
     * Builds one flag per option, in list order, from each entry's last character. For example,
     * ["abc1", "xyz0"] gives [true, false]. A null list leaves optionIsCorrect unchanged.
     */
    protected void handleTestingListInfo(List<String> testingList) {
        if (testingList != null) {
            int testingLength = testingList.size();
            optionIsCorrect = new boolean[testingLength];
            for (int i = 0; i < testingLength; i++) {
                String s = testingList.get(i);
                // Each entry must be non-empty; an empty string throws here because length() - 1
                // is -1.
                if ('1' == s.charAt(s.length() - 1)) {
                    optionIsCorrect[i] = true;
                } else {
                    optionIsCorrect[i] = false;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * For VOICE_US or VOICE_EN, plays the matching sound file from local storage if it exists at
     * ALOCAL_PREFIX plus the file name. Otherwise it streams the file from ANET_PREFIX plus the
     * same name. Any other voiceType plays nothing.
     */
    protected void playingVoice(int voiceType) {
        if (voiceType == VOICE_US) {
            if (new File(ALOCAL_PREFIX + wordDataEntity.getUsa_sound()).exists()) {
                playerHelper.startPlaying(PlayerHelper.TYPE_LOCAL,
                        ALOCAL_PREFIX + wordDataEntity.getUsa_sound());
            } else {
                // When a local file is missing, this preference flag is set to false before the
                // sound is streamed from the network.
                SPU.setBooleanPreference(getActivity(), "com.branovia.m.keyword.index.KeywordIndexAty.DOWNLOAD_COMPELTE", false);
                playerHelper.startPlaying(PlayerHelper.TYPE_NET,
                        ANET_PREFIX + wordDataEntity.getUsa_sound());
            }
        } else if (voiceType == VOICE_EN) {
            if (new File(ALOCAL_PREFIX + wordDataEntity.getEng_sound()).exists()) {
                playerHelper.startPlaying(PlayerHelper.TYPE_LOCAL,
                        ALOCAL_PREFIX + wordDataEntity.getEng_sound());
            } else {
                SPU.setBooleanPreference(getActivity(), "com.branovia.m.keyword.index.KeywordIndexAty.DOWNLOAD_COMPELTE", false);
                playerHelper.startPlaying(PlayerHelper.TYPE_NET,
                        ANET_PREFIX + wordDataEntity.getEng_sound());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The host receives whether the answer was a mistake, together with the TYPE_ constant of the
     * fragment that reported it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(boolean isMistake, int fragmentType);
    }
}
