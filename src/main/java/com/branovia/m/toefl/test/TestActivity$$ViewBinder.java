/*
 * Fills TestActivity's @Bind fields for ButterKnife: bind finds each of the four views by id in
 * the source and casts it to the field's type, with the quoted field name used in the error when a
 * required view is missing; unbind sets the same fields back to null.
 */
package com.branovia.m.toefl.test;

import android.view.View;

import com.branovia.m.toefl.R;

public class TestActivity$$ViewBinder<T extends com.branovia.m.toefl.test.TestActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.testAty_iv_banner, "field 'iv_banner'");
    target.iv_banner = finder.castView(view, R.id.testAty_iv_banner, "field 'iv_banner'");
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.generalaty_middle, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.testAty_gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.testAty_gv, "field 'gv'");
    view = finder.findRequiredView(source, R.id.testAty_tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.testAty_tv, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.iv_banner = null;
    target.tv_title = null;
    target.gv = null;
    target.tv = null;
  }
}
