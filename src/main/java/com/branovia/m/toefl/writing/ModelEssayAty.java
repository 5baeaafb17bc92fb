/*
 * Shows a model essay from the launching intent's extras, under a toolbar whose up arrow acts as
 * back. The done button is the only path that sets a result code, so the caller can tell finishing
 * the essay apart from simply leaving.
 */
package com.branovia.m.toefl.writing;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;

/**
 * Model essay of a writing task (extras title, parse as HTML, creator, ctime). "完成" returns 123,
 * which closes the writing screens that led here.
 */
public class ModelEssayAty extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_model_essay);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("范文");

        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tvCreator)).setText(getIntent().getStringExtra("creator") + "  " + getIntent().getStringExtra("ctime"));
        // A missing or empty parse extra gives an empty body, since Html.fromHtml runs only on
        // non-empty text.
        String parse = getIntent().getStringExtra("parse");
        ((TextView) findViewById(R.id.tvContent)).setText(TextUtils.isEmpty(parse) ? "" : Html.fromHtml(parse));
        findViewById(R.id.tvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller checks for 123. Back and the up arrow never set it.
                setResult(123);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // onBackPressed finishes the screen the way the back key does, so up returns to
            // whichever screen started this one.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
