/*
 * Progress screen driven by intents. onCreate handles its starting intent the same way as later
 * ones: a "type" of "update" shows the "content" text, and "complete" closes the screen. The empty
 * onBackPressed keeps the back key from closing it.
 */
package com.branovia.m.toefl.correct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.branovia.m.toefl.R;

public class LoadingAty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_loading);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("type")) {
            if ("update".equals(intent.getStringExtra("type"))) {
                ((TextView)findViewById(R.id.tvInfo)).setText(intent.getStringExtra("content"));
            } else if ("complete".equals(intent.getStringExtra("type"))) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
    }
}
