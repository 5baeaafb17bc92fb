/*
 * Fills MyCouponAty's title, message and list fields with the views found in the given source by
 * resource id, and clears those fields again on unbind.
 */
package com.branovia.m.toefl.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class MyCouponAty$$ViewBinder<T extends com.branovia.m.toefl.personal.MyCouponAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout lacking one of these ids fails here rather
   * than leaving a null field; the quoted field name only labels that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.mycoupon_tv_msg, "field 'mycouponTvMsg'");
    target.mycouponTvMsg = finder.castView(view, R.id.mycoupon_tv_msg, "field 'mycouponTvMsg'");
    view = finder.findRequiredView(source, R.id.mycoupon_lv, "field 'mycouponLv'");
    target.mycouponLv = finder.castView(view, R.id.mycoupon_lv, "field 'mycouponLv'");
  }

  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.mycouponTvMsg = null;
    target.mycouponLv = null;
  }
}
