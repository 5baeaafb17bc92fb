/*
 * Pages through a ReadingInfo's entries, with one Fragment0 page per entry titled with that
 * entry's title.
 */
package com.branovia.m.toefl.reading;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;

public class ReadingPageAdapter extends FragmentPagerAdapter {
    private ReadingInfo mInfo;

    public ReadingPageAdapter(FragmentManager fm, ReadingInfo info) {
        super(fm);
        this.mInfo = info;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment0 = Fragment0.newInstance();
        Bundle args = new Bundle();
        // Each page receives its entry as a Parcelable under the key "data". The fragment manager
        // decides when getItem is called to build a new page.
        args.putParcelable("data", mInfo.getData().get(position));
        fragment0.setArguments(args);
        return fragment0;
    }

    @Override
    public int getCount() {
        return mInfo.getData().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mInfo.getData().get(position).getTitle();
    }
}
