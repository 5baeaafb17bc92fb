/*
 * Builds one SpeakingFragment0 page per entry of info.getData(). Each page gets its entry under
 * "data" and the screen width in pixels under "width" through the fragment's arguments.
 */
package com.branovia.m.toefl.reading.speaking;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.util.DisplayMetrics;

/**
 * Desc:口语陪练ViewPagerAdapter
 */

public class SpeakingPagerAdapter extends FragmentStatePagerAdapter {
    SpeakingInfo info;
    DisplayMetrics displayMetrics;

    /**
     * Holds the list owner and the metrics by reference. Entries added later change the page count
     * on the next getCount call.
     */
    public SpeakingPagerAdapter(FragmentManager fm, SpeakingInfo info, DisplayMetrics displayMetrics) {
        super(fm);
        this.info=info;
        this.displayMetrics=displayMetrics;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=SpeakingFragment0.newInstance();
        Bundle argument=new Bundle();
        // The position is always within 0..getCount()-1.
        argument.putParcelable("data",info.getData().get(position));
        // The width is read when each page is built, not when the adapter is made.
        argument.putInt("width",displayMetrics.widthPixels);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public int getCount() {
        return info.getData().size();
    }

}
