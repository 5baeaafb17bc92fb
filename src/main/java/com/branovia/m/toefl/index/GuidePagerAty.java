/*
 * Shows the first-run guide as swipeable full-screen text pages, one for each entry of the
 * guide_pages string array, and ends with RESULT_OK when the start button is tapped. The adapter
 * builds every page as a plain TextView, and a page listener shows that button only on the last
 * page.
 */
package com.branovia.m.toefl.index;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.branovia.m.toefl.R;

/**
 * First-run guide: a few pages in a ViewPager. The button on the last page finishes with
 * RESULT_OK; StartupHomePageAty then opens MainTabAty.
 */
public class GuidePagerAty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature and the fullscreen flag are set before setContentView, because window
        // features cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide_pager_aty);
        final String[] pages = getResources().getStringArray(R.array.guide_pages);
        final View start = findViewById(R.id.guide_start);
        ViewPager vp = (ViewPager) findViewById(R.id.guide_vp);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a plain identity
                // check is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView tv = new TextView(GuidePagerAty.this);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(20);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundColor(getResources().getColor(R.color.guide_page));
                tv.setText(pages[position]);
                container.addView(tv);
                return tv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes pages the pager no longer keeps around the current one; this pairs with
                // the addView above.
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Visibility is updated on every page selection: VISIBLE on the last page and GONE
                // on all others.
                start.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
