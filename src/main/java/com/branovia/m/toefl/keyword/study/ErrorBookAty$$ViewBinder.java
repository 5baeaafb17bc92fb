/*
 * Connects ErrorBookAty's eight view fields to the views of its inflated layout: bind looks up
 * each id in the source, requires it to exist and casts it to the field's type, while unbind sets
 * the same fields back to null. The quoted field description passed with each lookup only names
 * the field when a view is missing or has the wrong type.
 */
package com.branovia.m.toefl.keyword.study;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class ErrorBookAty$$ViewBinder<T extends ErrorBookAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup-then-cast pair must keep its id and field in step, so a wrong or absent id fails
   * here at bind time rather than later when setupViews uses the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.llContent, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.llContent, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tvBtn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.tvBtn, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = finder.castView(view, R.id.footer, "field 'footer'");
    view = finder.findRequiredView(source, R.id.test, "field 'test'");
    target.test = finder.castView(view, R.id.test, "field 'test'");
    view = finder.findRequiredView(source, R.id.exec, "field 'exec'");
    target.exec = finder.castView(view, R.id.exec, "field 'exec'");
    view = finder.findRequiredView(source, R.id.action, "field 'action'");
    target.action = finder.castView(view, R.id.action, "field 'action'");
  }

  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.tvDesc = null;
    target.llContent = null;
    target.tvBtn = null;
    target.footer = null;
    target.test = null;
    target.exec = null;
    target.action = null;
  }
}
