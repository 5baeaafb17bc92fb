/*
 * Shows one pin's note text, passed in the "content" extra and rendered as HTML, and closes itself
 * when the user touches outside its window.
 */
package com.branovia.m.toefl.correct;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.branovia.m.toefl.R;

/**
 * 点击标注后弹出的详情页面
 */
public class AnalysisInfoAty extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_analysis_info);
        TextView tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvInfo.setText(Html.fromHtml(getIntent().getStringExtra("content")));
        setFinishOnTouchOutside(true);
    }
}
