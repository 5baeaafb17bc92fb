/*
 * Shows the result of a level test: a title, three summary numbers, a description, a per-answer
 * list and, when the questions themselves are available, a per-question analysis with an audio
 * player for one item. onCreate picks the data source: a URL extra triggers a POST whose JSON
 * reply is parsed into a LevelResult, otherwise the LevelResult and an optional LevelTest are read
 * from the intent. setData2View then fills the views, and only with a LevelTest does it build the
 * analysis rows through showLayout and create the player. A handler polls the player every 800 ms
 * while audio plays to move the seek bar and the time label.
 */
package com.branovia.m.toefl.level;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.utils.log.LogUtil;
import com.branovia.m.toefl.base.utils.size.SizeUtil;
import com.branovia.m.toefl.base.utils.time.DateTimeUtil;
import com.branovia.m.toefl.base.view.CustomListView;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.level.audio.AudioPlayerHelper;
import com.branovia.m.toefl.level.audio.OnAudioPlayerStatusListener;
import com.branovia.m.toefl.level.domain.AnswerResult;
import com.branovia.m.toefl.level.domain.Examine;
import com.branovia.m.toefl.level.domain.LevelResult;
import com.branovia.m.toefl.level.domain.LevelTest;
import com.branovia.m.toefl.level.domain.TestData;
import com.branovia.m.toefl.share.PunchPopWindow;
import com.branovia.m.toefl.task.domain.TaskIndex;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//水平测试结果展示
public class LevelTestResultAty extends BaseActivity implements OnAudioPlayerStatusListener, View.OnClickListener {
    @Bind(R.id.tv_show_title)
    TextView tv_show_title;
    @Bind(R.id.iv_show_close)
    ImageView iv_show_close;
    @Bind(R.id.tv_result_title)
    TextView tv_result_title;
    @Bind(R.id.tv_num_right)
    TextView tv_num_right;
    @Bind(R.id.tv_num_target)
    TextView tv_num_target;
    @Bind(R.id.tv_num_time)
    TextView tv_num_time;
    @Bind(R.id.tv_result_detail)
    TextView tv_result_detail;
    @Bind(R.id.clv_result)
    CustomListView clv_result;
    @Bind(R.id.tv_analysis_title)
    TextView tv_analysis_title;
    @Bind(R.id.clv_analysis)
    CustomListView clv_analysis;
    @Bind(R.id.ll_analysis)
    LinearLayout ll_analysis;
    @Bind(R.id.bt_level_test_again)
    Button bt_level_test_again;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;

    private ImageView iv_listening_play;
    private SeekBar sb_listening_progress;
    private TextView tv_listening_time,tv_listening_duration;

    private LevelResult levelResult;
    private List<AnswerResult> answerResultList = new ArrayList<>();
    private LevelAnswerResultAdapter levelAnswerResultAdapter;
    private LevelTest levelTest;
    private List<Examine> examineList = new ArrayList<>();
    private AudioPlayerHelper audioPlayerHelper;
    private Handler audioHandler = new Handler();
    /**
     * Polls the player while audio plays. The position is in milliseconds; the label shows it as
     * whole seconds and the seek bar takes it as is. The runnable reposts itself every 800 ms
     * until removeCallbacks runs on pause, completion or destroy, and a negative position skips
     * the update but keeps polling.
     */
    private Runnable progressQueryRunnable = new Runnable() {
        @Override
        public void run() {
            if (audioPlayerHelper.getCurrentPosition() > -1) {
                tv_listening_time.setText(DateTimeUtil.timeMills2Time((int) audioPlayerHelper.getCurrentPosition() / 1000));
                sb_listening_progress.setProgress((int) audioPlayerHelper.getCurrentPosition());
            }
            audioHandler.postDelayed(this, 800);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the Vitamio libraries are not ready, onCreate returns before any layout is set or
        // views are bound, so nothing below runs.
        if (!LibsChecker.checkVitamioLibs(this))
            return;
        setContentView(R.layout.level_test_result_aty);
        ButterKnife.bind(this);

        clv_result.setFocusable(false);
        clv_analysis.setFocusable(false);

        // A non-empty URL means the result is fetched from the server and drawn when the reply
        // arrives. Otherwise it comes from the extras, and setData2View is skipped when
        // levelResult is null because getDataFromLastActivity has then already called finish.
        String url = getIntent().getStringExtra("URL");
        if (!TextUtils.isEmpty(url)) {
            getDataFromServer(url);
        } else {
            getDataFromLastActivity();
            if (levelResult != null)
                setData2View();
        }

        iv_show_close.setOnClickListener(this);
        bt_level_test_again.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_close:
                // The close icon doubles as the share button; setData2View swaps its image to the
                // share icon.
                doShare();
                break;
            case R.id.bt_level_test_again:
                // The action follows the button text set in setData2View, so these literals must
                // match it exactly. Either way the screen finishes afterwards: one path posts a
                // TaskIndex event on EventBus, the other opens the instruction screen.
                if ("立即学习".equals(bt_level_test_again.getText().toString())) {
                    EventBus.getDefault().post(new TaskIndex());

                } else if ("再测一次".equals(bt_level_test_again.getText().toString())) {
                    startActivity(new Intent(LevelTestResultAty.this, LevelInstructionAty.class));
                }
                this.finish();
                break;
            default:
                break;
        }
    }

    private void doShare() {
        String shareContent = "托福水平一测便知，还有超详细解析和托福学习计划。";
        String shareTitle = "测试报告";
        String shareUrl = "http://m.studysite.example/toefl";
        // Builds a share popup with a fixed text, title and link; only initPunchPopWindow is
        // called on it here.
        PunchPopWindow punchPopWindow = new PunchPopWindow(LevelTestResultAty.this);
        punchPopWindow.initPunchPopWindow(shareContent, shareTitle, shareUrl);
    }

    /**
     * 从上个页面获取测试结果数据
     */
    private void getDataFromLastActivity() {
        Intent intent = getIntent();
        levelResult = (LevelResult) intent.getSerializableExtra("levelResult");
        // Without a result in the intent there is nothing to show, so the activity finishes and
        // the question list stays empty.
        if(levelResult == null){
            finish();
            return;
        }
        // Clearing first keeps repeated loads from appending duplicates to the list that the
        // result adapter shows.
        answerResultList.clear();
        answerResultList.addAll(levelResult.getDetail());

        //获取之前的测试题
        levelTest = intent.getParcelableExtra("levelTest");
        if (levelTest != null) {
            examineList.clear();
            TestData testData;
            // Flattens the test's groups into one list, copying each group's type onto its
            // questions and flagging the first and last question of each group. For a group of
            // three, index 0 is first and index 2 is last, and a single-question group is both.
            // showLayout uses these flags for the section heading and the divider.
            for (int i = 0; i < levelTest.getData().size(); i++) {
                testData = levelTest.getData().get(i);
                for (int j = 0; j < testData.getExam().size(); j++) {
                    testData.getExam().get(j).setType(testData.getType());
                    if (j == 0)
                        testData.getExam().get(j).setFirst(true);
                    if (j == testData.getExam().size() - 1)
                        testData.getExam().get(j).setLast(true);
                    examineList.add(testData.getExam().get(j));
                }
            }
        }
    }

    /**
     * 绑定数据
     */
    private void setData2View() {
        //分享按钮设置
        iv_show_close.setImageResource(R.mipmap.level_result_share);
        int padding = SizeUtil.dip2px(LevelTestResultAty.this, 13);
        iv_show_close.setPadding(padding, padding, padding, padding);

        tv_result_title.setText(levelResult.getResult());
        // info is read as a list of lists, taking the first string of entries 0, 1 and 2 for the
        // right count, the target and the time. Fewer than three entries, or an empty inner list,
        // throws.
        tv_num_right.setText(levelResult.getInfo().get(0).get(0));
        tv_num_target.setText(levelResult.getInfo().get(1).get(0));
        tv_num_time.setText(levelResult.getInfo().get(2).get(0));
        tv_result_detail.setText(levelResult.getDescribe());
        levelAnswerResultAdapter = new LevelAnswerResultAdapter(LevelTestResultAty.this, answerResultList);
        clv_result.setAdapter(levelAnswerResultAdapter);

        //判断是第一次测试还是再次测试
        if (levelTest != null) {
            bt_level_test_again.setText("立即学习");
            showLayout();
            initAudioPlayer();
        } else {
            bt_level_test_again.setText("再测一次");
        }
    }

    private void getDataFromServer(String url) {
        QNet.post(url, null, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e(s);
                JSONObject obj = null;
                try {
                    // The reply is parsed twice: first as a JSONObject to read the status field e,
                    // where only "9999" counts as success, then with Gson into a LevelResult. Any
                    // other status leaves the screen unfilled, and a malformed reply is only
                    // printed.
                    obj = new JSONObject(s);
                    String e = obj.optString("e");
                    if ("9999".equals(e)) {
                        levelResult = new Gson().fromJson(s, LevelResult.class);
                        answerResultList.clear();
                        answerResultList.addAll(levelResult.getDetail());
                        setData2View();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addListener() {
        // Toggles playback and its icon; polling starts with playback and stops on pause, so the
        // seek bar moves only while audio plays.
        iv_listening_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioPlayerHelper.isPlaying()) {
                    audioPlayerHelper.pause();
                    iv_listening_play.setImageResource(R.drawable.play_btn);
                    audioHandler.removeCallbacks(progressQueryRunnable);
                } else {
                    audioPlayerHelper.start();
                    iv_listening_play.setImageResource(R.drawable.stop_btn);
                    audioHandler.post(progressQueryRunnable);
                }
            }
        });
        sb_listening_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_listening_time.setText(DateTimeUtil.timeMills2Time(progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player is moved only when the drag ends, not on every step of it.
                audioPlayerHelper.seekTo(seekBar.getProgress());
                tv_listening_time.setText(DateTimeUtil.timeMills2Time(seekBar.getProgress() / 1000));
            }
        });
    }

    /**
     * 音频相关
     */
    private void initAudioPlayer() {
        // The audio source is the first question of the third group in levelTest, so the test
        // needs at least three groups, each with a question list. If init throws, the play button
        // is disabled if showLayout has already found it.
        audioPlayerHelper = new AudioPlayerHelper(LevelTestResultAty.this, levelTest.getData().get(2).getExam().get(0).getRes());
        audioPlayerHelper.setOnAudioPlayerStatusListener(LevelTestResultAty.this);
        try {
            audioPlayerHelper.init();
        } catch (IOException e) {
            e.printStackTrace();
            if (iv_listening_play != null)
                iv_listening_play.setEnabled(false);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        tv_listening_time.setText("00:00");
        // The bar's maximum is the duration cut to whole seconds: 65432 ms gives 65 by integer
        // division, then 65000.
        sb_listening_progress.setMax((int) (mediaPlayer.getDuration() / 1000 * 1000));
        tv_listening_duration.setText(DateTimeUtil.timeMills2Time((int) mediaPlayer.getDuration() / 1000));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Both callbacks report the event as not handled and take no other action.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtil.e("播放完成");
        // Stops polling, rewinds the player and resets the bar, label and icon, so the next tap on
        // play starts from the beginning.
        audioHandler.removeCallbacks(progressQueryRunnable);
        tv_listening_time.setText("00:00");
        sb_listening_progress.setProgress(0);
        audioPlayerHelper.seekTo(0);
        iv_listening_play.setImageResource(R.drawable.play_btn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and the poller removed so that the runnable cannot query a
        // released player after the activity is gone.
        if (audioPlayerHelper != null) {
            audioPlayerHelper.release();
        }
        if (audioHandler != null)
            audioHandler.removeCallbacks(progressQueryRunnable);
    }

    /**
     * 动态添加布局
     */
    private void showLayout() {
        tv_analysis_title.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(LevelTestResultAty.this);
        // Removing the old rows first lets the section be rebuilt without duplicates.
        ll_analysis.removeAllViews();
        View view;
        TextView tv_type, tv_issue_word, tv_issue_grammar,tv_issue_question,tv_issue_read,tv_show_analysis,tv_analysis;
        CustomListView clv_answer;
        View line;
        LinearLayout ll_listening;
        for (int i = 0; i < examineList.size(); i++) {
            Examine examine = examineList.get(i);
            view = inflater.inflate(R.layout.level_result_analysis_item,null);
            view.setTag(examineList.get(i));

            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_issue_word = (TextView) view.findViewById(R.id.tv_issue_word);
            tv_issue_grammar = (TextView) view.findViewById(R.id.tv_issue_grammar);
            tv_issue_question = (TextView) view.findViewById(R.id.tv_issue_question);
            tv_issue_read = (TextView) view.findViewById(R.id.tv_issue_read);
            tv_show_analysis = (TextView) view.findViewById(R.id.tv_show_analysis);
            tv_analysis = (TextView) view.findViewById(R.id.tv_analysis);
            clv_answer = (CustomListView) view.findViewById(R.id.clv_answer);
            line = view.findViewById(R.id.line);
            ll_listening = (LinearLayout) view.findViewById(R.id.ll_listening);

            // Every row is reset to a base state before the examine's flags and type decide what
            // to show, so the item layout's own defaults have no effect.
            tv_type.setVisibility(View.GONE);
            tv_issue_word.setVisibility(View.GONE);
            tv_issue_grammar.setVisibility(View.GONE);
            tv_issue_question.setVisibility(View.GONE);
            tv_issue_read.setVisibility(View.GONE);
            tv_show_analysis.setVisibility(View.GONE);
            tv_analysis.setVisibility(View.GONE);
            clv_answer.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            ll_listening.setVisibility(View.GONE);

            if(examine.isFirst())
                tv_type.setVisibility(View.VISIBLE);
            if(examine.isLast())
                line.setVisibility(View.INVISIBLE);
            if(!TextUtils.isEmpty(examine.getParse())){
                tv_show_analysis.setVisibility(View.VISIBLE);
                tv_analysis.setVisibility(View.VISIBLE);
            }
            //音频
            if("3".equals(examine.getType()) && examine.isFirst()){
                ll_listening.setVisibility(View.VISIBLE);
                iv_listening_play = (ImageView) view.findViewById(R.id.iv_listening_play);
                tv_listening_time = (TextView) view.findViewById(R.id.tv_listening_time);
                sb_listening_progress = (SeekBar) view.findViewById(R.id.sb_listening_progress);
                tv_listening_duration = (TextView) view.findViewById(R.id.tv_listening_duration);
                addListener();
            }

            // The type string picks the heading and the question view. Type "4" also shows its
            // passage, rendered from HTML, above the question, and an unknown type shows no
            // question text.
            switch (examine.getType()){
                case "1": //单词
                    tv_type.setText("单词");
                    tv_issue_word.setText(examine.getQuestion());
                    tv_issue_word.setVisibility(View.VISIBLE);
                    break;
                case "2": //语法
                    tv_type.setText("语法");
                    tv_issue_grammar.setText(examine.getQuestion());
                    tv_issue_grammar.setVisibility(View.VISIBLE);
                    break;
                case "3": //听力
                    tv_type.setText("听力");
                    tv_issue_question.setText(examine.getQuestion());
                    tv_issue_question.setVisibility(View.VISIBLE);
                    break;
                case "4": //阅读
                    tv_type.setText("阅读");
                    tv_issue_read.setText(Html.fromHtml(examine.getOriginal()));
                    tv_issue_read.setVisibility(View.VISIBLE);
                    tv_issue_question.setText(examine.getQuestion());
                    tv_issue_question.setVisibility(View.VISIBLE);
                    break;
                default:break;
            }
            // Each row's answer list gets its own adapter, built from the question's answers, its
            // right answer and the chosen ID.
            clv_answer.setAdapter(new LevelAnswerAdapter(LevelTestResultAty.this,examine.getAnswer(),true,examine.getRight(),examine.getChoiceID()));
            tv_analysis.setText(examine.getParse());
            ll_analysis.addView(view);
        }
    }
}
