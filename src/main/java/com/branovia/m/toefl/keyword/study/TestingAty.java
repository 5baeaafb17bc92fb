/*
 * Runs a timed vocabulary test. It fetches a word list, hands it to the shared StudyTaskManager,
 * and shows one question fragment per word, swapping fragments with animated transactions. Each
 * answer comes back through onFragmentInteraction, which records a wrong answer for the current
 * position, moves to the next position and asks the manager for the next word. When no word is
 * left, it stops the clock, posts per-word results with start and end times, and passes the
 * server's summary to a TestingCompleteFragment; only after that does the share popup work.
 * Lifecycle flags decide when the first fragment may load and whether a commit must allow state
 * loss.
 */
package com.branovia.m.toefl.keyword.study;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyPunch;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.google.gson.Gson;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.LU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.global.utils.StringUtil;
import com.branovia.m.toefl.spoken.Timing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for answers from the word fragments and as the per-second callback of
 * Timing.
 */
public class TestingAty extends Activity implements KeyWordBaseFragment.OnFragmentInteractionListener, Timing.SecondCallback {
    private ScrollView studyFragment;
    private TextView tvTimeCount;
    private TextView tvdonotknow;
    /**
     * Index of the word being answered; it also indexes mistakes and drives the counter text, so
     * it must advance once per answered word.
     */
    private int currPos = 0;
    private int totalSize = 0;
    private String title = "";
    private ProgressBar pb;
    /**
     * Background Timer used only to delay fragment commits by 100 ms; it is cancelled in
     * onDestroy, which drops any commit still scheduled.
     */
    private Timer timer1 = new Timer();
    private TimerTask timerTask;
    private KeyWordBaseFragment fragmentCached;
    /**
     * Drives executePerSecond once the start signal 20 starts it; it is stopped on completion and
     * in onDestroy.
     */
    Timing timer = new Timing();
    private TestingCompleteFragment.TestingCompleteDataHolder holder;
    private TestingCompleteFragment completeFragment;

    /**
     * True between onStart and onStop; initFirstFragmentToAty does nothing while this is false.
     */
    private boolean willLoadFragment = true;
    private boolean isCompleted = true;

    private ImageView iv_share;
    private long startTimeStamp;
    private StudyTaskManager taskManager;
    public WordKey wordKey;
    ArrayList<WordKey> wordKeyArrayList;
    String url = "https://v.example/apiword/test";
    /**
     * Question type applied to every word, taken from the server's mod string; it stays 0 if the
     * string matches none of the known modes.
     */
    public int testingMode;
    String postUrl = "";
    String test_to_study_URL = "";
    /**
     * One flag per word in list order: 1 means answered right and 0 means wrong.
     */
    private int[] mistakes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_study_testing);
        iv_share = ((ImageView) findViewById(R.id.iv_share));
        iv_share.setVisibility(View.GONE);
        iv_share.setOnClickListener(onShareClickListener);
        pb = ((ProgressBar) findViewById(R.id.pb));
        studyFragment = ((ScrollView) findViewById(R.id.study_fragment_scroll));
        tvTimeCount = ((TextView) findViewById(R.id.tvTimeCount));
        tvdonotknow = ((TextView) findViewById(R.id.tvdonotknow));
        tvdonotknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentCached.stopUsingWrongResult();
            }
        });
        ((TextView) findViewById(R.id.generalaty_middle)).setText("测试");
        // An URL extra replaces the default list endpoint; the same value is passed to the start
        // fragment and later keys the preference cleared after submission.
        if(getIntent().hasExtra("URL")){
            url= getIntent().getStringExtra("URL");
       }
        test_to_study_URL = getIntent().getStringExtra("test_to_study_URL");
        // The rest of setup waits for this response; until it arrives, taskManager, mistakes and
        // totalSize are unset.
        QNet.gsonR(2, url, WordExecListInfo.class, new QNet.SuccessListener<WordExecListInfo>() {
            @Override
            public void onSuccess(WordExecListInfo r) {
                // Only the first entry's first testing item sets the mode; for example, mod "zhen"
                // gives TYPE_CN2EN for the whole test.
                String t = r.getData().get(0).getTesting().get(0).getMod();

                    if("enzh".equals(t)){
                        testingMode = KeyWordBaseFragment.TYPE_EN2CN;

                    }else if("zhen".equals(t)){
                        testingMode = KeyWordBaseFragment.TYPE_CN2EN;

                    }else if("audioen".equals(t)){
                        testingMode = KeyWordBaseFragment.TYPE_VOICE2CN;

                    }else if("write".equals(t)){
                        testingMode = KeyWordBaseFragment.TYPE_SPELL;

                    }else if("synonyms".equals(t)){
                        testingMode = KeyWordBaseFragment.TYPE_REPLACE;

                    }else if("active".equals(t)){
                        testingMode = KeyWordBaseFragment.TYPE_ENSURE;
                    }
                // From here on the shared manager owns the response and hands out words one at a
                // time through getNextWord.
                taskManager = StudyTaskManager.getInstance();
                taskManager.init(TestingAty.this, r);
                postUrl = r.getSubmiturl();
                totalSize = r.getData().size();
                mistakes = new int[totalSize +2];
                // Every word starts as right (1); only a wrong answer in onFragmentInteraction
                // clears its flag.
                for(int i=0; i<totalSize; i++){
                    mistakes[i] = 1;
                }
               title = r.getTitle();
                          initFirstFragmentToAty();
            }
        });
        timer.setupCallback(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        willLoadFragment = true;
        // Retries the first load when the response arrived while stopped: the manager exists, but
        // the list was never taken.
        if (taskManager != null && wordKeyArrayList == null) {
            initFirstFragmentToAty();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        willLoadFragment = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer1.cancel();
        timer.stop();
    }

    private void initFirstFragmentToAty() {
        // While stopped, a list that arrives late loads no fragment until onStart runs again,
        // and the progress bar stays on screen until then.
        if (willLoadFragment) {
            // Taking the list here also marks the first load as done, so onStart does not repeat
            // it.
            wordKeyArrayList = taskManager.getWordKeyArrayList();
            // Start time for the results log, measured from when the test is shown rather than
            // from the request.
            startTimeStamp = System.currentTimeMillis();
            // With showStartingFragment an intro screen is added first; otherwise the first word
            // is loaded at once through the start signal 20.
            if (getIntent().hasExtra("showStartingFragment")) {
                Fragment fragment = TestingStartFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("URL", url);
                fragment.setArguments(bundle);
                getFragmentManager().beginTransaction().add(R.id.study_fragment, fragment).commit();
            } else {
                // 20: testing started
                onFragmentInteraction(false, 20);
            }
            pb.setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.llMain)).removeView(pb);
            studyFragment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set once onSaveInstanceState has run; from then on commits use commitAllowingStateLoss,
     * because a plain commit after state is saved throws.
     */
    private boolean isAfterSaveInstanceState;

    /**
     * Replaces the content of study_fragment with the given fragment using the chosen animation,
     * either now or 100 ms later, and then refreshes the counter; for example, currPos 2 of 10
     * shows "3/10".
     */
    public void performFragmentTrans(final Fragment fragment, int animType, boolean willDelay) {

        // isCompleted records whether the summary screen, rather than a question, is being shown.
        if (fragment instanceof TestingCompleteFragment) {
            isCompleted = true;
        } else {
            isCompleted = false;
        }
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        final FragmentTransactionExtended fte = new FragmentTransactionExtended(this, ft, null, fragment, R.id.study_fragment);
        fte.addTransition(animType);
        // The delayed commit runs 100 ms later on timer1's background thread, not on the UI
        // thread.
        if (willDelay) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!isAfterSaveInstanceState) {
                        fte.commit();
                    } else {
                        // This fallback commits the plain transaction ft instead of going through
                        // fte.
                        ft.commitAllowingStateLoss();
                    }
                }
            };
        timer1.schedule(timerTask, 100);
        } else {
            if (!isAfterSaveInstanceState) {
                fte.commit();
            } else {
                ft.commitAllowingStateLoss();
            }
        }
        // On completion currPos equals totalSize, which would read "11/10" for ten words, but
        // setViewsPositionWhenComplete has already hidden the counter.
        tvTimeCount.setText(currPos + 1 + "/" + totalSize);
    }

    public void setViewsPositionWhenTesting() {

        tvTimeCount.setVisibility(View.VISIBLE);
        tvdonotknow.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.GONE);
    }

    /**
     * Called once no word is left; it stops the clock before the end timestamp is taken and starts
     * the results upload.
     */
    public void setViewsPositionWhenComplete() {

        tvTimeCount.setVisibility(View.GONE);
        timer.stop();
        handleCompleteMsgTransfer();
        tvdonotknow.setVisibility(View.GONE);
        iv_share.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the results log from the manager's full list, posts it, and on success passes the
     * parsed summary to completeFragment.
     */
    private void handleCompleteMsgTransfer() {
        WordExecCompleteInfo cInfo = new WordExecCompleteInfo();
        cInfo.setTimestamp("" + startTimeStamp);
        cInfo.setTimestampEnd("" + System.currentTimeMillis());
        List<WordExecCompleteInfo.DataEntity> data = new ArrayList<>();

        cInfo.setData(data);

        // mistakes[i] is paired with list position i, so this list must be in the same order in
        // which getNextWord handed out words.
        wordKeyArrayList = taskManager.getWordKeyArrayList();
        StringBuilder sb= new StringBuilder();
        int wordListLength = wordKeyArrayList.size();
        for (int i = 0; i < wordListLength; i++) {
            WordKey wordKey = wordKeyArrayList.get(i);
            WordExecCompleteInfo.DataEntity dataEntity = new WordExecCompleteInfo.DataEntity();
            dataEntity.setId(wordKey.getWordDataInfo().getId());
            dataEntity.setCateid(wordKey.getWordDataInfo().getCategoryid());
            dataEntity.setMistakes(""+mistakes[i]);
            sb.append(" | word:"+wordKey.getWordDataInfo().getWord()+" right:"+mistakes[i]);
            data.add(dataEntity);
        }
        LU.d("#########:"+sb.toString());
        Gson gson = new Gson();
        String r = gson.toJson(cInfo);
        HashMap<String, Object> p = new HashMap<>();
        // The whole log travels as one JSON string under the "log" parameter.
        p.put("log", r);
        QNet.post(postUrl, p, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                // After a successful submit, the boolean preference keyed by the MD5 of the list
                // URL is set to false.
                SPU.setBooleanPreference(TestingAty.this, StringUtil.getMD5Str(url), false);

                holder = new TestingCompleteFragment.TestingCompleteDataHolder();

                // getString throws on a missing key, so every field after the first missing one
                // stays null; the two optString fields fall back to an empty string.
                try {
                    JSONObject obj = new JSONObject(r).getJSONObject("data");
                    holder.right = obj.getString("right");
                    holder.nowlearn = obj.getString("nowlearn");
                    holder.minute = obj.getString("minute");
                    holder.url = obj.getString("url");
                    holder.shareContent = obj.getString("share_content");
                    holder.shareUrl = obj.getString("share_url");
                    holder.shareTitle = obj.getString("share_title");
                    holder.share_content_weibo =  obj.optString("share_content_weibo");
                    holder.shareImage = obj.optString("share_image");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The summary fragment renders only once both this data and its own view exist;
                // see its refreshData.
                completeFragment.refreshData(holder);
            }
        });
    }

    /**
     * Fragment -> Activity ，Those are the methods to control the fragment change of the aty
     */
    @Override
    public void onFragmentInteraction(boolean isMistake, int fragmentType) {
        // Type 20 is a start signal: it starts the clock and loads the first word without
        // recording an answer or moving currPos. Any other type is an answer for the word at
        // currPos.
        if (fragmentType != 20) {
            if (isMistake) {
                // For example, a wrong answer at currPos 3 sets mistakes[3] to 0, which is posted
                // as mistakes "0".
                mistakes[currPos] = 0;
            }

            if(wordKey!=null){
                // The word just answered is marked not to loop before the next word is fetched.
                wordKey.willLoop = false;
            }

            currPos++;
        } else {
            timer.start();
        }
        wordKey = taskManager.getNextWord();
        setViewsPositionWhenTesting();
        // A null word means the list is used up: results are posted and the summary fragment
        // replaces the last question.
        if (wordKey == null) {
            setViewsPositionWhenComplete();
            completeFragment = TestingCompleteFragment.newInstance();
            boolean willDelay = true;
            // Only fragmentType 0 swaps at once; every other type, including the start signal 20,
            // waits 100 ms.
            if (fragmentType == 0) {
                willDelay = false;
            }
            performFragmentTrans(completeFragment, FragmentTransactionExtended.ZOOM_SLIDE_HORIZONTAL, willDelay);
        } else {
            // Every word is put into the single testing mode chosen from the server response.
            wordKey.setCurrStatus(testingMode);
            fragmentCached = (KeyWordBaseFragment) taskManager.loadFragment(wordKey, wordKey.getCurrStatus());
            // Each question fragment gets a 3-second countdown.
            fragmentCached.setCountdownSeconds(3);

            boolean willDelay = true;
            if (fragmentType == 0) {
                willDelay = false;
            }
            performFragmentTrans(fragmentCached, FragmentTransactionExtended.ZOOM_SLIDE_HORIZONTAL, willDelay);
        }
    }

    private View.OnClickListener onShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sharing does nothing until the results response has filled holder.
            if (holder == null) {
                return;
            }
            initPunchPopWindow();
        }
    };

    /**
     * Fragment -> Timer , this is to implement time count when testing
     */
    @Override
    public void executePerSecond(int count) {
        // The view update is posted with runOnUiThread and only refreshes while a question
        // fragment is visible, so the summary screen is left alone.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragmentCached != null && fragmentCached.isVisible())
                    tvTimeCount.setText(currPos + 1 + "/" + totalSize);
            }
        });
    }

    /**
     * Full-screen popup with three share targets; each target shares and then dismisses, while
     * cancel and the surrounding area only dismiss.
     */
    private void initPunchPopWindow() {
        final PopupWindow window = new PopupWindow(this);
        View pView = LayoutInflater.from(this).inflate(R.layout.popupwindow_of_review, null);
        ((TextView) pView.findViewById(R.id.punchTvTitle)).setText("分享");
        pView.findViewById(R.id.punch_wechat_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShareAction("WechatMoments");
                window.dismiss();
            }
        });
        pView.findViewById(R.id.punch_sina_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShareAction("SinaWeibo");
                window.dismiss();
            }
        });
        pView.findViewById(R.id.punch_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShareAction("Wechat");
                window.dismiss();
            }
        });
        pView.findViewById(R.id.punch_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        pView.findViewById(R.id.punch_other_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        window.setContentView(pView);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.AnimFade);
        window.setBackgroundDrawable(new ColorDrawable());
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void doShareAction(String platform) {
        ShareSDK.initSDK(this);
        OnekeyPunch oks = new OnekeyPunch(0);
        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);
        oks.setTitle(holder.shareTitle);
        // The current study area is passed as the view to share.
        oks.setViewToShare(findViewById(R.id.study_fragment));
        oks.setText(holder.shareContent);
        // Weibo gets its own text when the server sent one; otherwise it uses the common share
        // text.
        if("SinaWeibo".equals(platform)&&!TextUtils.isEmpty(holder.share_content_weibo))
            oks.setText(holder.share_content_weibo);
        oks.setUrl(holder.shareUrl);
        oks.setTitleUrl(holder.shareUrl);
        oks.setSite("示例学院");
        oks.setSiteUrl(holder.shareUrl);
        oks.setPlatform(platform);
        oks.setTheme(OnekeyShareTheme.SKYBLUE);
        oks.show(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isAfterSaveInstanceState = true;
    }
}
