/*
 * Looks up six views by id in the given source and assigns them to the matching package-visible
 * fields of a MyAty, then clears them again. ButterKnife's Finder does each lookup and cast, so
 * bind must run before the activity touches those fields.
 */
package com.branovia.m.toefl.myinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class MyAty$$ViewBinder<T extends MyAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field description if the id is absent, and
    // castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.myaty_tv_aim, "field 'tv_aim'");
    target.tv_aim = finder.castView(view, R.id.myaty_tv_aim, "field 'tv_aim'");
    view = finder.findRequiredView(source, R.id.myaty_tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.myaty_tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.myaty_iv_headimage, "field 'iv_headimage'");
    target.iv_headimage = finder.castView(view, R.id.myaty_iv_headimage, "field 'iv_headimage'");
    view = finder.findRequiredView(source, R.id.vipIv, "field 'vipIv'");
    target.vipIv = finder.castView(view, R.id.vipIv, "field 'vipIv'");
    view = finder.findRequiredView(source, R.id.myaty_head_rl, "field 'myatyHeadRl'");
    target.myatyHeadRl = finder.castView(view, R.id.myaty_head_rl, "field 'myatyHeadRl'");
    view = finder.findRequiredView(source, R.id.llMenu, "field 'llMenu'");
    target.llMenu = finder.castView(view, R.id.llMenu, "field 'llMenu'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops the references to the view hierarchy, so any use of these
    // fields before a new bind sees null.
    target.tv_aim = null;
    target.tv_username = null;
    target.iv_headimage = null;
    target.vipIv = null;
    target.myatyHeadRl = null;
    target.llMenu = null;
  }
}
