/*
 * Fills TaskPersonalAty's title, info and list view fields from views found by id in the given
 * source, and clears them again on unbind.
 */
package com.branovia.m.toefl.task.personal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class TaskPersonalAty$$ViewBinder<T extends TaskPersonalAty> implements ButterKnife.ViewBinder<T> {

	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required, so the source must hold all three ids with views of the cast
		// types.
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = (TextView) finder.castView(view, R.id.tv_title,
				"field 'tv_title'");
		view = (View) finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
		target.tv_info = (TextView) finder.castView(view, R.id.tv_info,
				"field 'tv_info'");
		view = (View) finder.findRequiredView(source, R.id.lv_task_personal, "field 'lv_task_personal'");
		target.lv_task_personal = (ListView) finder.castView(view, R.id.lv_task_personal,
				"field 'lv_task_personal'");
	}

	public void unbind(T target) {
		// Setting the fields to null drops the activity's references to the views.
		target.tv_title = null;
		target.tv_info = null;
		target.lv_task_personal = null;
	}
}
