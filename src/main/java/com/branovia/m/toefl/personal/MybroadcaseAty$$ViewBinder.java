/*
 * Connects MybroadcaseAty's title text, list and message text to views found by id in the source.
 * bind stops with an error naming the field when any id is missing, and unbind sets all three
 * fields back to null.
 */
package com.branovia.m.toefl.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class MybroadcaseAty$$ViewBinder<T extends com.branovia.m.toefl.personal.MybroadcaseAty> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.generalaty_middle, "field 'tv_head_title'");
    view = (View) finder.findRequiredView(source, R.id.mybroadcaseaty_lv, "field 'broadcase_lv'");
    target.broadcase_lv = finder.castView(view, R.id.mybroadcaseaty_lv, "field 'broadcase_lv'");
    view = (View) finder.findRequiredView(source, R.id.mybroadcaseaty_tv, "field 'tv_msg'");
    target.tv_msg = finder.castView(view, R.id.mybroadcaseaty_tv, "field 'tv_msg'");
  }

  @Override public void unbind(T target) {
    target.tv_head_title = null;
    target.broadcase_lv = null;
    target.tv_msg = null;
  }
}
