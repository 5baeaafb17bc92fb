/*
 * Entry screen of the test flow that only routes elsewhere: a logged-out user goes to LoginAty;
 * otherwise it resolves the test URL, fetches the test through TestPresenter and, once data
 * arrives, opens the report card or the rules screen and closes itself. A URL passed in the intent
 * under URL is saved to the "TsUrl_mode" preferences as "Ts_url", which TSWordsFragment later
 * reads. Without that extra, the saved URL is reused.
 */
package com.branovia.m.toefl.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.global.view.MGridView;
import com.branovia.m.toefl.login.LoginAty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class TestActivity extends BaseActivity implements TestPresenter.HttpCallBack {
    private TestInfo mTestInfo;
    private SharedPreferences preferences;
    /**
     * Intent extra key under which a caller passes the test URL.
     */
    public static final String URL = "com.branovia.m.test.TestActivity.URL";
    public static final int RequestCode = 2211;
    @Bind(R.id.testAty_iv_banner)
    ImageView iv_banner;
    @Bind(R.id.generalaty_middle)
    TextView tv_title;
    @Bind(R.id.testAty_gv)
    MGridView gv;
    private LayoutInflater inflater;
    private ArrayList<TestInfo.Goto> arrayList;
    @Bind(R.id.testAty_tv)
    TextView tv;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testactivity);
        // Must come after setContentView, because the bound views are looked up in the content
        // just set.
        ButterKnife.bind(this);
        if (!UserModle.getInstance(this).isLogin()) {
            startActivity(new Intent(this, LoginAty.class));
            finish();
        } else {
            inflater = LayoutInflater.from(this);
            preferences = getSharedPreferences("TsUrl_mode", MODE_PRIVATE);
            String url;
            if (getIntent().hasExtra(URL)) {
                url = getIntent().getStringExtra(URL);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("Ts_url", url);
                // commit writes synchronously, so the URL is stored before the request below
                // starts.
                editor.commit();
            } else {
                url = preferences.getString("Ts_url", "");
            }
            TestPresenter testPresenter = TestPresenter.create(this, url);
            testPresenter.setHttpCallBack(this);
        }
    }

    @Override
    public void getIndexInfo(TestInfo testInfo) {
        mTestInfo = testInfo;
        if (mTestInfo != null) {
            // A "last" id other than "0" leads to the report card; "0" leads to the rules screen,
            // and both paths close this activity.
            if (!"0".equals(testInfo.getLast().getId())) {
                Intent intent = new Intent(TestActivity.this, TSReportCardAty.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(TestActivity.this, TSRuleAty.class);
                startActivity(intent);
                finish();
            }
        }

    }

}
