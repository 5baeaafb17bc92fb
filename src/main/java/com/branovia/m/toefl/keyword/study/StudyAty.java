package com.branovia.m.toefl.keyword.study;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.ArrayList;

/**
 * Recites a word list. It loads the list from the URL extra and lets StudyTaskManager hand out the
 * words group by group. Each word walks through its cards (memorise, en→cn, cn→en, voice→cn,
 * spell, synonym, "do you know it"); a wrong answer shows the memorise card again and the same
 * card comes back later. When every group is done the manager posts the log and CompleteFragment
 * shows the result. Leaving early posts the words finished so far.
 */
public class StudyAty extends BaseActivity implements KeyWordBaseFragment.OnFragmentInteractionListener {

    /** The word on screen, shared with its fragment (see KeyWordBaseFragment.onAttach). */
    public WordKey wordKey;
    private String url = "https://v.example/apiword/recite";
    private StudyTaskManager taskManager;
    private TextView tvTimeCount;
    private final Handler handler = new Handler();
    private boolean isCompleted = false;
    private boolean isAfterSaveInstanceState = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_keyword_study;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTimeCount = (TextView) findViewById(R.id.tvTimeCount);
        findViewById(R.id.generalaty_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final TextView tvTitle = (TextView) findViewById(R.id.generalaty_middle);
        final String normalTitle = getIntent().getStringExtra("normalTitle");
        tvTitle.setText(normalTitle);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("URL"))) {
            url = getIntent().getStringExtra("URL");
        }
        QNet.gsonR(2, url, WordExecListInfo.class, new QNet.SuccessListener<WordExecListInfo>() {
            @Override
            public void onSuccess(WordExecListInfo r) {
                if (isDestroyed || taskManager != null) {
                    return;
                }
                taskManager = StudyTaskManager.getInstance();
                taskManager.init(StudyAty.this, r);
                if (TextUtils.isEmpty(normalTitle)) {
                    tvTitle.setText(r.getTitle());
                }
                findViewById(R.id.pb).setVisibility(View.GONE);
                findViewById(R.id.study_fragment_scroll).setVisibility(View.VISIBLE);
                showNextWord(false);
            }
        });
    }

    /**
     * isMistake comes from the card just answered. A memorise card reports true only when it was
     * shown again after a mistake: the word then simply waits for its next turn.
     */
    @Override
    public void onFragmentInteraction(boolean isMistake, int fragmentType) {
        if (taskManager == null || isCompleted || wordKey == null) {
            return;
        }
        boolean willDelay = fragmentType != KeyWordBaseFragment.TYPE_MEM;
        if (!(fragmentType == KeyWordBaseFragment.TYPE_MEM && isMistake)) {
            wordKey.onCompleteExecThisTime(isMistake);
            if (isMistake) {
                showWord(wordKey, KeyWordBaseFragment.TYPE_MEM, willDelay);
                return;
            }
        }
        showNextWord(willDelay);
    }

    /** The next word of the group, or, once the group is done, the next group or the summary. */
    private void showNextWord(boolean willDelay) {
        WordKey next = taskManager.getNextWord();
        if (next != null) {
            showWord(next, next.getCurrStatus(), willDelay);
        } else {
            show(taskManager.loadFragment(null, KeyWordBaseFragment.TYPE_COMPLETE), willDelay);
        }
    }

    private void showWord(WordKey key, int status, boolean willDelay) {
        Fragment fragment = taskManager.loadFragment(key, status);
        ((KeyWordBaseFragment) fragment).setWordKey(key);
        show(fragment, willDelay);
    }

    private void show(final Fragment fragment, boolean willDelay) {
        // Cleared so the attaching fragment publishes its own word (KeyWordBaseFragment.onAttach).
        wordKey = null;
        if (fragment instanceof CompleteFragment) {
            isCompleted = true;
            tvTimeCount.setVisibility(View.GONE);
        } else {
            tvTimeCount.setText(taskManager.getProgress());
        }
        Runnable commit = new Runnable() {
            @Override
            public void run() {
                if (isDestroyed) {
                    return;
                }
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                FragmentTransactionExtended fte = new FragmentTransactionExtended(StudyAty.this, ft, null, fragment, R.id.study_fragment);
                fte.addTransition(FragmentTransactionExtended.ZOOM_SLIDE_HORIZONTAL);
                if (isAfterSaveInstanceState) {
                    ft.commitAllowingStateLoss();
                } else {
                    fte.commit();
                }
            }
        };
        if (willDelay) {
            handler.postDelayed(commit, 100);
        } else {
            commit.run();
        }
    }

    /** Used by CompleteFragment for the review list of this session. */
    public ArrayList<ErrorBookAty.ErrorBookInfo.DataEntity> getReviewDataList() {
        return taskManager.getReviewDataList();
    }

    /** Back leaves the session instead of stepping through earlier cards. */
    @Override
    public void onBackPressed() {
        if (taskManager != null && !isCompleted) {
            taskManager.handleCompleteMessageTransfer(false);
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isAfterSaveInstanceState = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAfterSaveInstanceState = false;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
