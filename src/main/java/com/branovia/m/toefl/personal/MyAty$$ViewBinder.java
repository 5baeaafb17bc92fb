/*
 * Binds the profile screen's views to MyAty fields by resource ID, and releases them on unbind.
 * bind finds each required view and casts it into its target field. For the list it also installs
 * an item-click listener that passes all four arguments to MyAty.onItemClick. unbind nulls the
 * same seven fields, so the activity holds no view after unbinding.
 */
package com.branovia.m.toefl.personal;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class MyAty$$ViewBinder<T extends MyAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myaty_tv_aim, "field 'tv_aim'");
    target.tv_aim = finder.castView(view, R.id.myaty_tv_aim, "field 'tv_aim'");
    view = finder.findRequiredView(source, R.id.myaty_tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.myaty_tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.myAty_lv, "field 'myaty_lv' and method 'onItemClick'");
    target.myaty_lv = finder.castView(view, R.id.myAty_lv, "field 'myaty_lv'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.myaty_iv_headimage, "field 'iv_headimage'");
    target.iv_headimage = finder.castView(view, R.id.myaty_iv_headimage, "field 'iv_headimage'");
    view = finder.findRequiredView(source, R.id.ll_no_network_myaty, "field 'llNoNetWork'");
    target.llNoNetWork = finder.castView(view, R.id.ll_no_network_myaty, "field 'llNoNetWork'");
    view = finder.findRequiredView(source, R.id.vipIv, "field 'vipIv'");
    target.vipIv = finder.castView(view, R.id.vipIv, "field 'vipIv'");
    view = finder.findRequiredView(source, R.id.myaty_head_rl, "field 'myatyHeadRl'");
    target.myatyHeadRl = finder.castView(view, R.id.myaty_head_rl, "field 'myatyHeadRl'");
  }

  @Override public void unbind(T target) {
    target.tv_aim = null;
    target.tv_username = null;
    target.myaty_lv = null;
    target.iv_headimage = null;
    target.llNoNetWork = null;
    target.vipIv = null;
    target.myatyHeadRl = null;
  }
}
