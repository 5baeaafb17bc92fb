/*
 * Connects LevelGradeAty's seven view fields (the title bar, prompt texts, grade grid and
 * back/next buttons) to the views with matching ids in the activity, and nulls them in unbind.
 */
package com.branovia.m.toefl.level;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class LevelGradeAty$$ViewBinder<T extends com.branovia.m.toefl.level.LevelGradeAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each view is required, so a missing id makes ButterKnife throw with the quoted field name
    // instead of leaving a null field; castView casts the found view to the field's declared type,
    // such as GridView for gv_level.
    View view;
    view = finder.findRequiredView(source, R.id.tv_show_title, "field 'tv_show_title'");
    target.tv_show_title = finder.castView(view, R.id.tv_show_title, "field 'tv_show_title'");
    view = finder.findRequiredView(source, R.id.iv_show_close, "field 'iv_show_close'");
    target.iv_show_close = finder.castView(view, R.id.iv_show_close, "field 'iv_show_close'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.gv_level, "field 'gv_level'");
    target.gv_level = finder.castView(view, R.id.gv_level, "field 'gv_level'");
    view = finder.findRequiredView(source, R.id.bt_last, "field 'bt_last'");
    target.bt_last = finder.castView(view, R.id.bt_last, "field 'bt_last'");
    view = finder.findRequiredView(source, R.id.bt_next, "field 'bt_next'");
    target.bt_next = finder.castView(view, R.id.bt_next, "field 'bt_next'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the activity drop its references to the views.
    target.tv_show_title = null;
    target.iv_show_close = null;
    target.tv_title = null;
    target.tv_info = null;
    target.gv_level = null;
    target.bt_last = null;
    target.bt_next = null;
  }
}
