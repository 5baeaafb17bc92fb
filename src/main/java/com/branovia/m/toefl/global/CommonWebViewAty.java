/*
 * Hosts one WebView page with a title head, back and share buttons, and a progress bar. onCreate
 * reads the intent extras, wires the buttons and attaches two clients. Those clients drive the
 * progress bar and, when no title was passed, the head text. onClick, onBackPressed and onDestroy
 * then act on the same webView and head.
 */
package com.branovia.m.toefl.global;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.share.PunchPopWindow;

/**
 * Shows the web page of extra URL. The head shows extra TITLE, else the page's own title. A share
 * button offers the page unless extra NO_SHARE is present (any value). Links open inside; back goes
 * back in the page history first.
 */
public class CommonWebViewAty extends BaseActivity implements View.OnClickListener {
    public static final String URL = "com.branovia.m.CommonWebViewAty.URL";
    public static final String TITLE = "com.branovia.m.CommonWebViewAty.TITLE";
    public static final String NO_SHARE = "com.branovia.m.CommonWebViewAty.NO_SHARE";

    private WebView webView;
    private TextView tvTitle;
    private ProgressBar progressBar;
    /**
     * Title from the intent; when it is null or empty, onReceivedTitle puts the page's own title
     * in the head.
     */
    private String title;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(TITLE);
        tvTitle = (TextView) findViewById(R.id.generalaty_middle);
        tvTitle.setText(title);
        progressBar = (ProgressBar) findViewById(R.id.webProgress);
        findViewById(R.id.generalaty_left).setOnClickListener(this);
        View share = findViewById(R.id.generalaty_right);
        // hasExtra only checks presence, so NO_SHARE set to false still hides the button.
        share.setVisibility(getIntent().hasExtra(NO_SHARE) ? View.GONE : View.VISIBLE);
        share.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webView);
        // JavaScript and DOM storage are turned on so that pages which run scripts or keep local
        // storage work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Shows the bar when a page starts and hides it when the page finishes; onProgressChanged
        // fills it in between.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra(URL);
        // With no URL the view stays blank, and the head still shows TITLE if one was given.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.generalaty_left:
                finish();
                break;
            case R.id.generalaty_right:
                // The head text serves as both share title and description, and the link is the
                // intent's URL, not a page reached later.
                String shareTitle = tvTitle.getText().toString();
                new PunchPopWindow(this).initPunchPopWindow(shareTitle, shareTitle, getIntent().getStringExtra(URL));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed here so its page and scripts stop along with the activity.
        webView.destroy();
        super.onDestroy();
    }
}
