/*
 * Shows a speaking set. It sets up the toolbar with an up button, then fetches a SpeakingInfo from
 * the URL passed in the Intent. On success it fills a ViewPager with a SpeakingPagerAdapter built
 * from the result and the screen metrics. The up button acts like the back key.
 */
package com.branovia.m.toefl.reading.speaking;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;

/**
 * Speaking practice: loads the set from the "URL" extra and shows one SpeakingFragment0 page per
 * task.
 */
public class SpeakingAty extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_speaking);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        QNet.gsonR(2, getIntent().getStringExtra("URL"), SpeakingInfo.class, new QNet.SuccessListener<SpeakingInfo>() {
            @Override
            public void onSuccess(SpeakingInfo r) {
                // The response can arrive after the activity is gone, and it is ignored then. With
                // no data, the pager stays without an adapter and the default title remains.
                if (isDestroyed || r.getData() == null) return;
                if (r.getTitle() != null) getSupportActionBar().setTitle(r.getTitle());
                // Screen metrics are read at the moment the data arrives and passed to the adapter
                // with the result.
                DisplayMetrics d = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(d);
                ((ViewPager) findViewById(R.id.pager)).setAdapter(new SpeakingPagerAdapter(getFragmentManager(), r, d));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like the back key, and the item is still passed to super afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
