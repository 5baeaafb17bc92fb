/*
 * Connects LevelScoreAty's seven view fields to views in its layout: the title, the close icon,
 * the row holding the last-score input, the last and target score inputs, and the back and next
 * buttons. unbind nulls them again.
 */
package com.branovia.m.toefl.level;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class LevelScoreAty$$ViewBinder<T extends LevelScoreAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, which throws on a missing id, and is then cast to
   * its declared type. A layout without any of these ids fails here, at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_show_title, "field 'tv_show_title'");
    target.tv_show_title = finder.castView(view, R.id.tv_show_title, "field 'tv_show_title'");
    view = finder.findRequiredView(source, R.id.iv_show_close, "field 'iv_show_close'");
    target.iv_show_close = finder.castView(view, R.id.iv_show_close, "field 'iv_show_close'");
    view = finder.findRequiredView(source, R.id.ll_last_score, "field 'll_last_score'");
    target.ll_last_score = finder.castView(view, R.id.ll_last_score, "field 'll_last_score'");
    view = finder.findRequiredView(source, R.id.et_score_last, "field 'et_score_last'");
    target.et_score_last = finder.castView(view, R.id.et_score_last, "field 'et_score_last'");
    view = finder.findRequiredView(source, R.id.et_score_target, "field 'et_score_target'");
    target.et_score_target = finder.castView(view, R.id.et_score_target, "field 'et_score_target'");
    view = finder.findRequiredView(source, R.id.bt_last, "field 'bt_last'");
    target.bt_last = finder.castView(view, R.id.bt_last, "field 'bt_last'");
    view = finder.findRequiredView(source, R.id.bt_next, "field 'bt_next'");
    target.bt_next = finder.castView(view, R.id.bt_next, "field 'bt_next'");
  }

  /**
   * Nulls the same seven fields that bind set, so the activity no longer holds references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.tv_show_title = null;
    target.iv_show_close = null;
    target.ll_last_score = null;
    target.et_score_last = null;
    target.et_score_target = null;
    target.bt_last = null;
    target.bt_next = null;
  }
}
