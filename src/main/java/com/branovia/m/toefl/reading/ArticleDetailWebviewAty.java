/*
 * Shows the article page of the chosen list item in a WebView, with that item's title in the
 * toolbar. The start button passes the same controlData on to ExerciseAty and closes this screen.
 */
package com.branovia.m.toefl.reading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;

/**
 * Shows the article page (pageUrl) of the "controlData" item currPosition; the start button opens
 * its exercise with the same controlData.
 */
public class ArticleDetailWebviewAty extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_article_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        final ExerciseNeededInfo info = getIntent().getParcelableExtra("controlData");
        // currPosition must index into data; this screen does not change it, so ExerciseAty loads
        // this same item.
        ExerciseNeededInfo.DataEntity item = info.data.get(info.currPosition);
        getSupportActionBar().setTitle(item.title);

        WebView webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside the WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(item.pageUrl);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArticleDetailWebviewAty.this, ExerciseAty.class);
                intent.putExtra("controlData", info);
                startActivity(intent);
                // Finishing here means back from the exercise skips the article page.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back key; the event still goes on to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
