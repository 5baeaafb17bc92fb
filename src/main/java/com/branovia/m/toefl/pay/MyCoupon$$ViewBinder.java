/*
 * Copies MyCoupon's title view, coupon list and empty-list message out of the bound hierarchy into
 * its fields, and nulls them on unbind. The title field tv_headtitle is bound to the shared
 * generalaty_middle id. A missing id or a view of the wrong type makes binding fail with the
 * quoted field name.
 */
package com.branovia.m.toefl.pay;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class MyCoupon$$ViewBinder<T extends com.branovia.m.toefl.pay.MyCoupon> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_headtitle'");
    target.tv_headtitle = (TextView) finder.castView(view, R.id.generalaty_middle, "field 'tv_headtitle'");
    view = finder.findRequiredView(source, R.id.mycoupon_lv, "field 'coupon_lv'");
    target.coupon_lv = (ListView) finder.castView(view, R.id.mycoupon_lv, "field 'coupon_lv'");
    view = finder.findRequiredView(source, R.id.mycoupon_tv_msg, "field 'tv_msg'");
    target.tv_msg = (TextView) finder.castView(view, R.id.mycoupon_tv_msg, "field 'tv_msg'");
  }

  @Override
  public void unbind(T target) {
    target.tv_headtitle = null;
    target.coupon_lv = null;
    target.tv_msg = null;
  }
}
