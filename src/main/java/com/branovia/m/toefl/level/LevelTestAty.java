/*
 * Runs a timed level test. It fetches the test from the intent's url and builds one FragLevelTest
 * page per question in a pager. A one-second counter shows the time remaining and then the
 * overtime. Each answered page reports back through onBaseOperationListener, which stores the
 * choice and either moves to the next page or, on the last page, posts all answers with the
 * elapsed seconds and opens the result screen. One audio player, prepared after the data arrives,
 * serves the listening pages, and an 800 ms runnable mirrors its position on the seek bar. The
 * pager listener and the play button expect levelTest, the adapter and the player to be set
 * already.
 */
package com.branovia.m.toefl.level;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.basic.CommonFragPagerAdapter;
import com.branovia.m.toefl.base.basic.OnBaseOperationListener;
import com.branovia.m.toefl.base.utils.DisplayUtil;
import com.branovia.m.toefl.base.utils.log.LogUtil;
import com.branovia.m.toefl.base.utils.time.DateTimeUtil;
import com.branovia.m.toefl.base.view.CustomViewPager;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.level.audio.AudioPlayerHelper;
import com.branovia.m.toefl.level.audio.OnAudioPlayerStatusListener;
import com.branovia.m.toefl.level.domain.Examine;
import com.branovia.m.toefl.level.domain.LevelResult;
import com.branovia.m.toefl.level.domain.LevelTest;
import com.branovia.m.toefl.level.domain.TestData;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves three roles: click handler for the close and play buttons, answer listener for every
 * question fragment, and status listener for the audio player.
 */
public class LevelTestAty extends BaseActivity implements View.OnClickListener, OnBaseOperationListener, OnAudioPlayerStatusListener {

    @Bind(R.id.tv_show_title)
    TextView tv_show_title;
    @Bind(R.id.iv_show_close)
    ImageView iv_show_close;
    @Bind(R.id.tv_progress)
    TextView tv_progress;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_info)
    TextView tv_info;
    @Bind(R.id.vp_level_test)
    CustomViewPager vp_level_test;
    @Bind(R.id.iv_listening_play)
    ImageView iv_listening_play;
    @Bind(R.id.tv_listening_time)
    TextView tv_listening_time;
    @Bind(R.id.sb_listening_progress)
    SeekBar sb_listening_progress;
    @Bind(R.id.tv_listening_duration)
    TextView tv_listening_duration;
    @Bind(R.id.ll_listening)
    LinearLayout ll_listening;

    /**
     * Pages in question order across all categories, so pager position n is the nth question.
     * setData2View refills it and shares it with the adapter.
     */
    private List<Fragment> fragList = new ArrayList<Fragment>();
    private CommonFragPagerAdapter fragPagerAdapter;
    /**
     * Time limit in seconds (1200). timeCount is compared with it to switch from the remaining
     * display to the overtime display.
     */
    private int allTimeCount = 20*60;//总时间
    /**
     * Blocks a second submit. It is set when posting starts and cleared when the submit fails or
     * in onDestroy.
     */
    private boolean isPosting = false;
    private AudioPlayerHelper audioPlayerHelper;//音频播放类
    /**
     * Null until the server answers. The pager listener, the answer callback and the submit all
     * read it.
     */
    private LevelTest levelTest;//测试数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check returns false, onCreate stops here, with no layout, no bound fields and
        // no request.
        if (!LibsChecker.checkVitamioLibs(this)) {
            return;
        }
        setContentView(R.layout.level_test_aty);
        // Must follow setContentView so the ids can be found. addListener uses the bound fields.
        ButterKnife.bind(this);
        tv_show_title.setText("托福综合水平测试");
        addListener();
        getDataFromServer();
    }

    /**
     * 添加监听器
     */
    private void addListener() {
        iv_show_close.setOnClickListener(this);
        vp_level_test.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions match fragList one-to-one, so the selected page gives the question's
                // category type.
                FragLevelTest fragLevelTest = (FragLevelTest) fragPagerAdapter.getItem(position);
                tv_info.setText(levelTest.getShowInfo(fragLevelTest.getType()));//设置信息
                if ("3".equals(fragLevelTest.getType())) {//听力
                    ll_listening.setVisibility(View.VISIBLE);
                    //听力第一题 自动播放
                    if (fragLevelTest.getExamine().isFirst()) {
                        //准备完毕,开始播放
                        if (audioPlayerHelper != null) {
                            // Only the first listening page starts playback. Later listening pages
                            // keep whatever play state the user left.
                            audioPlayerHelper.start();
                            iv_listening_play.setImageResource(R.drawable.stop_btn);//显示 停止按钮
                            audioHandler.post(progressQueryRunnable);//开始查询进度
                        }
                    }
                } else {
                    ll_listening.setVisibility(View.GONE);
                    // Only the first page of type "4" stops and releases the shared player. Other
                    // pages outside listening just hide the player bar.
                    if ("4".equals(fragLevelTest.getType())) {
                        //离开听力进入下一类第一题时 暂停并释放播放器
                        if (fragLevelTest.getExamine().isFirst()) {
                            if (audioPlayerHelper != null) {
                                audioPlayerHelper.pause();
                                iv_listening_play.setImageResource(R.drawable.play_btn);//显示 播放按钮
                                audioHandler.removeCallbacks(progressQueryRunnable);//移除进度查询
                                audioPlayerHelper.release();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        iv_listening_play.setOnClickListener(this);
        sb_listening_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds and is divided into whole seconds for display, e.g.
                // 65400 becomes 65.
                tv_listening_time.setText(DateTimeUtil.timeMills2Time(progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only when the drag ends, not on every progress change. The seek
                // bar's scale comes from onPrepared.
                audioPlayerHelper.seekTo(seekBar.getProgress());
                tv_listening_time.setText(DateTimeUtil.timeMills2Time(seekBar.getProgress() / 1000));
            }
        });
    }

    /**
     * 从服务器获取测试数据
     */
    private void getDataFromServer() {
        String url = getIntent().getStringExtra("url");
        // With no url there is nothing to load, so the screen closes.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Only a success listener is given. Pages, the timer and the player are set up only after
        // a parsed LevelTest arrives.
        QNet.gsonR(2, url, LevelTest.class, new QNet.SuccessListener<LevelTest>() {
            @Override
            public void onSuccess(LevelTest request) {
                levelTest = request;
                setData2View();//设置请求数据
            }
        });
    }

    /**
     * 设置页面数据
     */
    private void setData2View() {
        // Cleared first so that a second call does not append duplicate pages.
        fragList.clear();
        // Flattens categories into one page list. For example, categories with 3 and 2 questions
        // give pages 0–4, with first flags on pages 0 and 3 and last flags on pages 2 and 4.
        for (int i=0;i<levelTest.getData().size();i++){
            TestData testData = levelTest.getData().get(i);
            for (int j=0;j<testData.getExam().size();j++){
                testData.getExam().get(j).setType(testData.getType());//设置大分类即type
                // In a one-question category j is both 0 and size-1, so that Examine is marked
                // both first and last.
                if (j==0){
                    testData.getExam().get(j).setFirst(true);//设置为本类第一个
                }
                if (j==testData.getExam().size()-1){
                    testData.getExam().get(j).setLast(true);//设置为本类最后一个
                }
                FragLevelTest fragLevelTest = new FragLevelTest();
                Bundle bundle = new Bundle();
                bundle.putParcelable("examine", testData.getExam().get(j));
                bundle.putString("type", testData.getType());
                fragLevelTest.setArguments(bundle);
                // Each page's chosen answer comes back to this activity through
                // onBaseOperationListener.
                fragLevelTest.setOnBaseOperationListener(this);
                fragList.add(fragLevelTest);
            }
        }
        fragPagerAdapter = new CommonFragPagerAdapter(getSupportFragmentManager(), fragList);
        vp_level_test.setAdapter(fragPagerAdapter);
        //设置第一题
        tv_progress.setText(levelTest.getShowProgress(levelTest.getData().get(0).getType(),
                levelTest.getData().get(0).getExam().get(0),true));
        // The pager does not report selection of the initial page, so the first category's intro
        // is set here.
        tv_info.setText(levelTest.getData().get(0).getIntro());
        // The timer starts only once questions are shown, so download time is not counted.
        startMyHandler();//开启时间handler
        // Prepared now, before any listening page, so playback can start as soon as the first
        // listening page is selected.
        initAudioPlayer();//初始化音频播放器
    }

    private void post4GetScore() {
        LogUtil.e("提交数据");
        // Set before the request so that further answers on the last page do not post again while
        // it runs.
        isPosting = true;
        // Stopping the clock freezes timeCount, which is sent as taketime in seconds, including
        // any overtime beyond 1200.
        timeHandler.removeCallbacks(timeRunnable);//停止时间handler
        Map<String, Object> params = new HashMap<>();
        params.put("answer", getAnswerJson());
        params.put("taketime", String.valueOf(timeCount));
        DisplayUtil.showShortToast(this,"报告生成中");
        QNet.post(levelTest.getSubmit_url(), params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                LogUtil.e(r);
                try {
                    JSONObject jsonObject = new JSONObject(r);
                    // Only e == "9999" opens the result screen. Any other code, or unparsable
                    // JSON, clears isPosting so the submit can be retried.
                    if ("9999".equals(jsonObject.optString("e"))) {
                        // The same response body is parsed a second time into LevelResult for the
                        // result screen.
                        LevelResult levelResult = new Gson().fromJson(r, LevelResult.class);
                        Intent intent = new Intent(LevelTestAty.this, LevelTestResultAty.class);
                        intent.putExtra("levelResult",levelResult);
                        intent.putExtra("levelTest",levelTest);
                        startActivity(intent);
                        finish();
                    } else {
                        isPosting = false;
                        DisplayUtil.showShortToast(LevelTestAty.this,"报告生成失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isPosting = false;
                    DisplayUtil.showShortToast(LevelTestAty.this,"报告生成失败");
                }
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                isPosting = false;
                DisplayUtil.showShortToast(LevelTestAty.this,"报告生成失败");
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_close://关闭
                // Exits only after confirmation. The cancel button has no listener.
                DisplayUtil.showAlertDialog(this, null, "你确定要退出测试吗？","确定","取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, null);

                break;
            case R.id.iv_listening_play:
                // Toggles on the player's own state. Removing the runnable on pause ends the 800
                // ms polling loop.
                if (audioPlayerHelper.isPlaying()) {
                    audioPlayerHelper.pause();
                    iv_listening_play.setImageResource(R.drawable.play_btn);//显示播放按钮
                    audioHandler.removeCallbacks(progressQueryRunnable);//移除进度查询
                } else {
                    audioPlayerHelper.start();
                    iv_listening_play.setImageResource(R.drawable.stop_btn);//显示停止按钮
                    audioHandler.post(progressQueryRunnable);//开始查询进度
                }
                break;

        }
    }

    @Override
    public void onBaseOperationListener(Object... obj) {
        // The fragment must pass type, Examine and answer id in this order, or the casts fail.
        String type = (String) obj[0];
        Examine examine = (Examine) obj[1];
        String aID = (String) obj[2];
        levelTest.setChoiceID(type,examine,aID);
        int currentPos = vp_level_test.getCurrentItem();
        //最后一题
        if (currentPos+1==levelTest.getAllSize()) {//已经做完 提交答案
            if (!isPosting) {//防止点击两次
                post4GetScore();
            }
        }else {//未做完 进入下一题
            vp_level_test.setCurrentItem(currentPos + 1,true);
            tv_progress.setText(levelTest.getShowProgress(type,examine,false));
        }
    }



    //handler
    private void startMyHandler() {
        // Removing first keeps a single runnable chain even if this is called again. With delay 0
        // the first tick runs at once, so the display opens at 1199 seconds left.
        timeHandler.removeCallbacks(timeRunnable);
        timeHandler.postDelayed(timeRunnable,0);
    }

    private int timeCount;//时间
    /**
     * Created during construction on the main thread, so the ticks and these messages run on the
     * UI looper.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // arg1 is the seconds used. For example, arg1 = 1080 shows 120 left, the one tick
                // that recolours the text, and the colour then stays.
                case 23:
                    tv_time.setText("还剩 00:"+ DateTimeUtil.timeMills2Time(allTimeCount - msg.arg1));
                    if (allTimeCount-msg.arg1==120 ) {
                        tv_time.setTextColor(0xffff4200);
                    }
                    break;
                // For example, arg1 = 1205 shows 5 seconds over.
                case 32:
                    tv_time.setText("超时 00:"+ DateTimeUtil.timeMills2Time(msg.arg1 - allTimeCount));
                    break;
            }
        }
    };
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Keeps counting past the limit. Only post4GetScore or onDestroy removes the callback.
            timeCount++;
            // timeCount 1200 is still the remaining mode, showing 0 left. 1201 is the first
            // overtime tick.
            if (timeCount <= allTimeCount) {
                Message msg = timeHandler.obtainMessage(23);
                msg.arg1 = timeCount;
                timeHandler.sendMessage(msg);
            } else {
                Message msg = timeHandler.obtainMessage(32);
                msg.arg1 = timeCount;
                timeHandler.sendMessage(msg);
            }
            // Re-posting itself makes a chain of roughly one tick per second.
            timeHandler.postDelayed(timeRunnable, 1000);
        }
    };

    //获取选择的答案Json
    private String getAnswerJson() {
        // Walks categories and questions in the same order as setData2View. It writes one object
        // per question, including unanswered ones, with whatever getChoiceID returns.
        JSONArray jsonArray = new JSONArray();
        for (int i=0;i<levelTest.getData().size();i++){
            TestData testData = levelTest.getData().get(i);
            for (int j=0;j<testData.getExam().size();j++){
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", testData.getType());
                    jsonObject.put("question", testData.getExam().get(j).getId());
                    jsonObject.put("answer", testData.getExam().get(j).getChoiceID());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtil.e(jsonArray.toString());
        return jsonArray.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPosting = false;
        // Stops the self-reposting timer so it does not update views after destroy.
        if (timeHandler != null) {
            timeHandler.removeCallbacks(timeRunnable);
        }
        if (audioPlayerHelper != null) {
            audioPlayerHelper.release();
        }
        if (audioHandler != null) {
            audioHandler.removeCallbacks(progressQueryRunnable);
        }
    }

    //----------------------------------------音频播放操作-----------------------------------------------

    private void initAudioPlayer() {
        // The whole listening part uses the audio of the first question in the third category
        // (index 2), so the data needs at least three categories. A failed init releases the
        // player, so later start, pause and seekTo calls do nothing.
        audioPlayerHelper = new AudioPlayerHelper(this, levelTest.getData().get(2).getExam().get(0).getRes());
        audioPlayerHelper.setOnAudioPlayerStatusListener(this);
        try {
            audioPlayerHelper.init();
        } catch (IOException e) {
            e.printStackTrace();
            audioPlayerHelper.release();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        tv_listening_time.setText("00:00");//设定当前音乐播放时间 归零
        // The duration is rounded down to whole seconds and kept in ms, e.g. 187654 gives 187000,
        // on the same scale as the ms progress values.
        sb_listening_progress.setMax((int) ((mediaPlayer.getDuration() / 1000)*1000));
        tv_listening_duration.setText(DateTimeUtil.timeMills2Time((int) mediaPlayer.getDuration() / 1000));
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false leaves the error marked as not handled by this listener.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        LogUtil.e("播放完成");
        // Stops polling, then rewinds the seek bar and the player so the next play starts from the
        // beginning.
        audioHandler.removeCallbacks(progressQueryRunnable);
        tv_listening_time.setText("00:00");
        sb_listening_progress.setProgress(0);
        audioPlayerHelper.seekTo(0);
        iv_listening_play.setImageResource(R.drawable.play_btn);//显示播放按钮
    }

    //设置播放进度
    private Handler audioHandler = new Handler();
    /**
     * Reposts itself every 800 ms. The play button or the first listening page starts it, and
     * pause, completion, leaving listening and onDestroy remove it. Negative positions are
     * skipped, so the views change only once the player reports a position.
     */
    private Runnable progressQueryRunnable = new Runnable() {
        @Override
        public void run() {
            //设置当前进度
            if (audioPlayerHelper.getCurrentPosition()>-1) {
                tv_listening_time.setText(DateTimeUtil.timeMills2Time((int) audioPlayerHelper.getCurrentPosition() / 1000));
                sb_listening_progress.setProgress((int)audioPlayerHelper.getCurrentPosition());
            }
            //每800毫秒查询一次
            audioHandler.postDelayed(this, 800);
        }
    };
}
