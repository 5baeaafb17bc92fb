/*
 * Connects LevelInstructionAty's three view fields to the views in its layout and clears them
 * again. ButterKnife.bind(this) in the activity drives bind, and unbind nulls the same three
 * fields.
 */
package com.branovia.m.toefl.level;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class LevelInstructionAty$$ViewBinder<T extends LevelInstructionAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which throws if the layout lacks it, and the view
   * is then cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_show_title, "field 'tv_show_title'");
    target.tv_show_title = finder.castView(view, R.id.tv_show_title, "field 'tv_show_title'");
    view = finder.findRequiredView(source, R.id.bt_level_start, "field 'bt_level_start'");
    target.bt_level_start = finder.castView(view, R.id.bt_level_start, "field 'bt_level_start'");
    view = finder.findRequiredView(source, R.id.iv_show_close, "field 'iv_show_close'");
    target.iv_show_close = finder.castView(view, R.id.iv_show_close, "field 'iv_show_close'");
  }

  @Override public void unbind(T target) {
    target.tv_show_title = null;
    target.bt_level_start = null;
    target.iv_show_close = null;
  }
}
