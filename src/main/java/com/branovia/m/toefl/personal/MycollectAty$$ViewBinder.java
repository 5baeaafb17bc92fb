/*
 * Connects MycollectAty's title text, list and message text to views found by id in the source.
 * bind stops with an error naming the field when any id is missing, and unbind sets the three
 * fields back to null.
 */
package com.branovia.m.toefl.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class MycollectAty$$ViewBinder<T extends com.branovia.m.toefl.personal.MycollectAty> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is the description used in that error message.
    view = (View) finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.generalaty_middle, "field 'tv_head_title'");
    view = (View) finder.findRequiredView(source, R.id.mycollectaty_layout_lv, "field 'mycollect_lv'");
    target.mycollect_lv = finder.castView(view, R.id.mycollectaty_layout_lv, "field 'mycollect_lv'");
    view = (View) finder.findRequiredView(source, R.id.mycollectaty_tvmsg, "field 'tv_msg'");
    target.tv_msg = finder.castView(view, R.id.mycollectaty_tvmsg, "field 'tv_msg'");
  }

  @Override public void unbind(T target) {
    target.tv_head_title = null;
    target.mycollect_lv = null;
    target.tv_msg = null;
  }
}
