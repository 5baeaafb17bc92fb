/*
 * Binds each TaskGuide in a list to one row of the task_personal_aty_item layout for a list view.
 */
package com.branovia.m.toefl.task.personal;

import android.content.Context;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.task.domain.TaskGuide;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class TaskPersonalAdapter extends CommonAdapter<TaskGuide> {

	public TaskPersonalAdapter(Context context, List<TaskGuide> datas) {
		super(context, R.layout.task_personal_aty_item, datas);
	}

	@Override
	protected void convert(ViewHolder holder, TaskGuide taskGuide, int position) {
		// Row views are reused, so both texts are set on every call to overwrite a previous
		// guide's values.
		holder.setText(R.id.tv_title, taskGuide.getTitle())
			.setText(R.id.tv_info, taskGuide.getIntro());
	}
}
