/*
 * Runs a timed words or grammar test. After the presenter delivers a TestInfo, initView reads the
 * time limit in seconds and the test type from the intent. It starts a one-second countdown, shows
 * the matching guide, and puts a TSWordsFragment or TSGrammarFragment with position 0 into the
 * container. On each tick the countdown updates the label and stores the remaining milliseconds in
 * the application. A confirmed close returns 123, and onDestroy cancels the countdown.
 */
package com.branovia.m.toefl.test;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.TOEFLApplication;

public class TSTestingAty extends BaseActivity implements TestPresenter.HttpCallBack {

    public static final int RequestCode=2215;

    @Bind(R.id.generalaty_middle)
    TextView tv_title;

    @Bind(R.id.generalaty_right)
    TextView tv_right;

    private TestInfo mTestInfo;
    private SharedPreferences preferences;
    /**
     * 题目所用的倒计时
     * */
    @Bind(R.id.tsWordsFragment_tv_QuestionTime)
    TextView tv_questionTime;
    /**
     * 测试规则说明
     * */
    @Bind(R.id.tsTesting_rule)
    TextView tv_rule;
    /**
     * Stays null until a TestInfo arrives, which is why onDestroy checks it.
     */
    private TimeCount time;
    private TOEFLApplication application;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tstestingaty);
        ButterKnife.bind(this);

        // The application object is shared with other screens; the tick handler writes the
        // remaining time into it.
        application = (TOEFLApplication) getApplicationContext();

        preferences = getSharedPreferences("TsUrl_mode", MODE_PRIVATE);
        String url = preferences.getString("Ts_url","");

        TestPresenter testPresenter = TestPresenter.create(this, url);
        testPresenter.setHttpCallBack(this);
    }

    @Override
    public void getIndexInfo(TestInfo testInfo) {
        mTestInfo=testInfo;
        // Without a TestInfo no countdown starts and no fragment is shown.
        if (mTestInfo!=null){
            initView();
        }
    }

    private void initView() {
        tv_right.setBackgroundResource(R.drawable.colse_btn);
        tv_title.setText(mTestInfo.getTitle());

        /**
         *对测试页面进行布局
         * */
        int millis_time = Integer.parseInt(getIntent().getStringExtra("time")) * 1000;

        // Shows the full time at once, because the first tick arrives only after the timer starts.
        tv_questionTime.setText(getTime(millis_time));
        // Example: a time extra of "600" gives 600000 ms and a tick every 1000 ms. A missing or
        // non-numeric extra throws NumberFormatException, and more than 2147483 seconds overflows
        // the int.
        time = new TimeCount(millis_time,1000);
        time.start();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        Bundle bundle=new Bundle();
        // Both fragment types receive the same arguments, with position set to 0.
        bundle.putInt("position",0);

        /**
         * 跳转到对应的fragment中
         *
         * */
        if ("words".equals(getIntent().getStringExtra("sort"))){
            tv_rule.setText(mTestInfo.getWords().getGuide());

            TSWordsFragment tsWordsFragment = new TSWordsFragment();
            tsWordsFragment.setArguments(bundle);
            transaction.replace(R.id.tsTesting_fragment,tsWordsFragment);
        }else if ("grammar".equals(getIntent().getStringExtra("sort"))){
            tv_rule.setText(mTestInfo.getGrammar().getGuide());

            TSGrammarFragment tsGrammarFragment=new TSGrammarFragment();
            tsGrammarFragment.setArguments(bundle);

            transaction.replace(R.id.tsTesting_fragment,tsGrammarFragment);
        }

        transaction.commit();
    }

    /**
     *结束剩余题目的测试
     * */
    @OnClick(R.id.generalaty_right)
    public void closeOnclick(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要结束测试吗？");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The same 123 code that TSRuleAty passes on, so quitting closes the screens that
                // wait for this result.
                setResult(123);
                finish();
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * 毫秒转换成时:分:秒的格式
     *
     * */
    private String getTime(int time){
        // Hours are always 00 and minutes are not wrapped at 60. Example: 125000 ms gives 125 s,
        // so 2 and 5 are padded to 00:02:05; 3700000 ms gives 00:61:40.
        String str="00:";
        String min = String.valueOf(time / 1000 / 60);
        String sec = String.valueOf(time / 1000 % 60);

        // The round trip through parseInt only decides whether to add a leading zero to single
        // digits.
        min = Integer.parseInt(min) >= 10 ? min : ("0"+min);
        sec = Integer.parseInt(sec) >= 10 ? sec : ("0"+sec);

        str = str + min + ":" +sec;
        return str;
    }

    /**
     * 测试题目的倒计时
     *
     * */
    private class TimeCount extends CountDownTimer{

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // The remaining milliseconds are cast to int before formatting; a countdown built from
            // an int cannot exceed that range.
            String time = getTime((int) millisUntilFinished);
            tv_questionTime.setText(time);

//            保存倒计时的时间 跳转到下一页面或上一页面中的 题目 要显示该题目停留的时间
            application.setTs_millis_time((int) millisUntilFinished);

        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating the label and the application
        // after the screen is gone.
        if (time != null) {
            time.cancel();
        }
    }
}
