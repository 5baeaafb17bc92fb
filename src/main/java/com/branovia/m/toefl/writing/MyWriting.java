/*
 * Shows the user's essay text, read from an intent extra keyed by this class's full name, under a
 * toolbar whose up arrow acts as back. The text is shown as given, without HTML parsing.
 */
package com.branovia.m.toefl.writing;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;

/**
 * Preview of the user's essay, given as the extra named after this class.
 */
public class MyWriting extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_my_writing);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("我的作文");
        ((TextView) findViewById(R.id.tvContent)).setText(getIntent().getStringExtra("com.branovia.m.toefl.writing.MyWriting"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // onBackPressed finishes the screen, so up returns to the caller exactly as the back
            // key does.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
