/*
 * Shows the user's test score card. onCreate reads the stored test URL and creates a TestPresenter
 * that delivers a TestInfo through getIndexInfo; initView then fills the title, avatar, name, and
 * word and grammar results. The detail button fetches the detail text and opens TSReportAty with
 * it. The again button opens the rule screen or the test screen. A result code of 123 from either
 * child screen closes this one too.
 */
package com.branovia.m.toefl.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.CutForCircleImage;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.UserModle;

public class TSReportCardAty extends BaseActivity implements TestPresenter.HttpCallBack {

    public static final String TITLE = "com.branovia.com.activities.TSReportCardAty.TITLE";
    @Bind(R.id.tsReportCard_tv_grammar)
    TextView tv_grammar;
    /**
     * 单词测试评测结果
     */
    @Bind(R.id.tsReportCard_tv_words)
    TextView tv_words;

    private SharedPreferences preferences;
    private TestInfo mTestInfo;
    /**
     * 用户名
     */
    @Bind(R.id.tsReportCard_tv_name)
    TextView tv_name;
    /**
     * 用户头像
     */
    @Bind(R.id.tsReportCard_iv_img)
    ImageView iv_img;
    private UserModle userModle;
    /**
     * 成绩卡的标题
     */
    @Bind(R.id.generalaty_middle)
    TextView tv_title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tsreportcardaty);
        ButterKnife.bind(this);

        userModle = UserModle.getInstance(this);
        // TsUrl_mode/Ts_url is the same preference that TSRuleAty and TSTestingAty read; the URL
        // is empty if nothing was stored.
        preferences = getSharedPreferences("TsUrl_mode", MODE_PRIVATE);
        url = preferences.getString("Ts_url","");

        // The presenter is held only locally; results come back through the callback registered on
        // the next line.
        TestPresenter testPresenter = TestPresenter.create(this, url);
        testPresenter.setHttpCallBack(this);
    }

    @Override
    public void getIndexInfo(TestInfo testInfo) {
        // A null TestInfo leaves the views blank, and both click handlers return early because
        // they test mTestInfo.
        mTestInfo = testInfo;
        if (mTestInfo!=null){
            initView();
        }
    }


    private void initView() {

        tv_title.setText(mTestInfo.getTitle());

        CutForCircleImage.showImage(this, iv_img, userModle.getAvatar(), R.drawable.avart_load_photo,200);

        // getLast() must be non-null here, or initView throws.
        tv_words.setText(mTestInfo.getLast().getQ1_result());
        tv_grammar.setText(mTestInfo.getLast().getQ2_result());
        tv_name.setText(userModle.getUsername());
    }


    @OnClick(R.id.tsReportCard_tv_detail)
    public void detailOnclick(View view){
        if (mTestInfo == null) {
            return;
        }

        // The raw response body goes unchanged into the TSReportJson extra, and the report screen
        // is started for a result so that its code 123 can close this screen.
        QNet.stringR(2,mTestInfo.getLast().getDetail(), new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                Intent intent = new Intent(TSReportCardAty.this, TSReportAty.class);
                intent.putExtra("TSReportJson",s);
                startActivityForResult(intent,TSReportAty.RequestCode);
            }
        });

    }

    @OnClick(R.id.tsReportCard_tv_again)
    public void againOnclick(View view){
        if (mTestInfo == null) {
            return;
        }
        // With an empty goto list the user goes to the rule screen, and this card closes because
        // that screen is not started for a result.
        if (mTestInfo.getGotoArrayList().size()==0){ //说明还没有种类测试
            Intent intent = new Intent(this, TSRuleAty.class);
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(this, TestActivity.class);
            startActivityForResult(intent, TestActivity.RequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 123 is the code that the test screens in this package set when a test ends or the user
        // confirms quitting.
        if (requestCode==TestActivity.RequestCode && resultCode==123){
            finish();
        }

        if (requestCode==TSReportAty.RequestCode && resultCode==123){
            finish();
        }
    }
}
