/*
 * Looks up four views of TaskGuideAty by id and assigns them to its matching fields. unbind sets
 * those fields back to null, so the target's fields must keep these names and be non-private.
 */
package com.branovia.m.toefl.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class TaskGuideAty$$ViewBinder<T extends com.branovia.m.toefl.task.TaskGuideAty> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the layout, and castView checks the view
   * type. The quoted field names appear in those error messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_show_title, "field 'tv_show_title'");
    target.tv_show_title = (TextView) finder.castView(view, R.id.tv_show_title, "field 'tv_show_title'");
    view = (View) finder.findRequiredView(source, R.id.iv_show_close, "field 'iv_show_close'");
    target.iv_show_close = (ImageView) finder.castView(view, R.id.iv_show_close, "field 'iv_show_close'");
    view = (View) finder.findRequiredView(source, R.id.lv_task, "field 'lv_task'");
    target.lv_task = (ListView) finder.castView(view, R.id.lv_task, "field 'lv_task'");
    view = (View) finder.findRequiredView(source, R.id.tv_encourage, "field 'tv_encourage'");
    target.tv_encourage = (TextView) finder.castView(view, R.id.tv_encourage, "field 'tv_encourage'");
  }

  @Override
  public void unbind(T target) {
    target.tv_show_title = null;
    target.iv_show_close = null;
    target.lv_task = null;
    target.tv_encourage = null;
  }
}
