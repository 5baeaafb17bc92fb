/*
 * Binds TaskGuide items to list rows: the title, the intro (hidden when empty) and a selection
 * marker with a tinted background for the item flagged as choiced.
 */
package com.branovia.m.toefl.task;

import android.content.Context;
import android.text.TextUtils;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.task.domain.TaskGuide;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 显示指导试列表的adapter
 */

public class TaskGuideAdapter extends CommonAdapter<TaskGuide> {
    public TaskGuideAdapter(Context mContext, List<TaskGuide> mDatas) {
        super(mContext, R.layout.task_guide_aty_item, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, TaskGuide taskGuide, int position) {

        // Both branches below set visibility and colour because list rows are reused, and a reused
        // row would otherwise keep the previous item's state.
        holder.setText(R.id.tv_title, taskGuide.getTitle())
                .setText(R.id.tv_info, taskGuide.getIntro());

        if(TextUtils.isEmpty(taskGuide.getIntro())) {
            holder.setVisible(R.id.tv_info, false);
        }else {
            holder.setVisible(R.id.tv_info, true);
        }

        // The choiced flag is set by TaskGuideAty from the stored or tapped position.
        if(taskGuide.isChoiced()) {

            holder.setVisible(R.id.line_selected, true)
                    .setBackgroundColor(R.id.rl_item_root, 0xfffafcfd);
        }else {

            holder.setVisible(R.id.line_selected, false)
                    .setBackgroundColor(R.id.rl_item_root, 0xffffffff);
        }

    }
}
