/*
 * Connects MybalanceAty's four view fields to views found by id in the given source, and sends
 * clicks on the payment view to its cimmitOnclick method. bind must run after the layout is in
 * place, because each lookup is required and stops with an error naming the field when the id is
 * absent. unbind clears the same four fields afterward.
 */
package com.branovia.m.toefl.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branovia.m.toefl.R;

public class MybalanceAty$$ViewBinder<T extends com.branovia.m.toefl.personal.MybalanceAty> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.generalaty_middle, "field 'tv_head_title'");
    view = (View) finder.findRequiredView(source, R.id.mybalanceaty_tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.mybalanceaty_tv_money, "field 'tv_money'");
    view = (View) finder.findRequiredView(source, R.id.mybalanceaty_layout_payment, "field 'bt_commit' and method 'cimmitOnclick'");
    target.bt_commit = finder.castView(view, R.id.mybalanceaty_layout_payment, "field 'bt_commit'");
    // Only the payment view gets a listener, and the debouncing wrapper passes each accepted click
    // on with the clicked view as its argument.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cimmitOnclick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.mybalanceaty_tv_recharge, "field 'et_recharge'");
    target.et_recharge = finder.castView(view, R.id.mybalanceaty_tv_recharge, "field 'et_recharge'");
  }

  @Override public void unbind(T target) {
    target.tv_head_title = null;
    target.tv_money = null;
    target.bt_commit = null;
    target.et_recharge = null;
  }
}
