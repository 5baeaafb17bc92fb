/*
 * Fills TaskPersonalDetailAty's title text, close icon and list view fields from views found by id
 * in the given source, and clears them on unbind.
 */
package com.branovia.m.toefl.task.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class TaskPersonalDetailAty$$ViewBinder<T extends TaskPersonalDetailAty> implements ButterKnife.ViewBinder<T> {

	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// All three lookups are required, so the source must hold each id with a view of the cast
		// type.
		view = (View) finder.findRequiredView(source, R.id.tv_show_title, "field 'tv_show_title'");
		target.tv_show_title = (TextView) finder.castView(view, R.id.tv_show_title,
				"field 'tv_show_title'");
		view = (View) finder.findRequiredView(source, R.id.iv_show_close, "field 'iv_show_close'");
		target.iv_show_close = (ImageView) finder.castView(view, R.id.iv_show_close,
				"field 'iv_show_close'");
		view = (View) finder.findRequiredView(source, R.id.lv_task_personal_detail, "field 'lv_task_personal_detail'");
		target.lv_task_personal_detail = (ListView) finder.castView(view, R.id.lv_task_personal_detail,
				"field 'lv_task_personal_detail'");
	}

	public void unbind(T target) {
		// Nulling the fields drops the activity's references to the views.
		target.tv_show_title = null;
		target.iv_show_close = null;
		target.lv_task_personal_detail = null;
	}
}
