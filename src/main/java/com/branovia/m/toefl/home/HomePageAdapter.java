/*
 * Binds a list of Guide items to rows inflated from home_page_item. The base CommonAdapter
 * supplies a ViewHolder for each row, and convert writes the guide's title and intro into its two
 * text views.
 */
package com.branovia.m.toefl.home;

import android.content.Context;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.home.domain.Guide;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class HomePageAdapter extends CommonAdapter<Guide> {

    public HomePageAdapter(Context context, List<Guide> datas) {
        super(context, R.layout.home_page_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, Guide guide, int position) {
        // setText returns the holder, so both fields are set in one chained call.
        viewHolder.setText(R.id.tv_title,guide.getTitle())
                .setText(R.id.tv_info,guide.getIntro());

    }

}
