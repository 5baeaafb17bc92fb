/*
 * Binds the title, description and content-container fields of LearningHistoryAty by id.
 * findRequiredView makes each of them mandatory in the layout, and unbind sets all three back to
 * null.
 */
package com.branovia.m.toefl.keyword.study;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class LearningHistoryAty$$ViewBinder<T extends LearningHistoryAty> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted names identify the field in the error raised if an id is missing or the view has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.llContent, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.llContent, "field 'llContent'");
  }

  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.tvDesc = null;
    target.llContent = null;
  }
}
