/*
 * Draws each grade option as a circle whose text colour and background follow its checked flag.
 */
package com.branovia.m.toefl.level;

import android.content.Context;

import com.branovia.m.toefl.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class LevelGridAdapter extends CommonAdapter<LevelGrid> {
    public LevelGridAdapter(Context context, List<LevelGrid> datas) {
        super(context, R.layout.level_grid_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, LevelGrid item, int position) {
        holder.setText(R.id.tv_content, item.getContent());
        // Both branches set the text colour and the background, so a reused cell never keeps the
        // look of a previously checked option.
        if (item.isChecked()) {
            holder.setTextColorRes(R.id.tv_content, R.color.percent87OfWhite).setBackgroundRes(R.id.tv_content, R.drawable.shape_level_circle_on);
        } else {
            holder.setTextColorRes(R.id.tv_content, R.color.percent87OfBlack).setBackgroundRes(R.id.tv_content, R.drawable.shape_level_circle_off);
        }
    }
}
