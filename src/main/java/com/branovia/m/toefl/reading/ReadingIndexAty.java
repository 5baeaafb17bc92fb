/*
 * Loads one TPO catalogue from the "URL" extra and, on success, builds a ViewPager with
 * ReadingPageAdapter and links the TabLayout to it, one tab per page. A destroyed activity or a
 * response without data leaves the screen with an empty pager and a default title.
 */
package com.branovia.m.toefl.reading;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;

/**
 * TPO catalogue of one skill, loaded from the "URL" extra (apitoefl/tpolist?classify=n): one tab
 * per data entry, its records listed by Fragment0.
 */
public class ReadingIndexAty extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_index);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        QNet.gsonR(2, getIntent().getStringExtra("URL"), ReadingInfo.class, new QNet.SuccessListener<ReadingInfo>() {
            @Override
            public void onSuccess(ReadingInfo r) {
                // The response may arrive after the activity is closed; touching its views then is
                // skipped.
                if (isDestroyed || r.getData() == null) return;
                // A null title keeps the toolbar's default text.
                if (r.getTitle() != null) getSupportActionBar().setTitle(r.getTitle());
                ViewPager pager = (ViewPager) findViewById(R.id.pager);
                // setupWithViewPager must come after setAdapter, because it builds the tabs from
                // the adapter's page titles.
                pager.setAdapter(new ReadingPageAdapter(getFragmentManager(), r));
                ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like the back key; the event is then still passed to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
