/*
 * Binds MyOrderAty's header title, order list and empty-order text by resource id, throwing from
 * findRequiredView if any id is missing from the source, and clears the three fields on unbind.
 */
package com.branovia.m.toefl.personal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class MyOrderAty$$ViewBinder<T extends MyOrderAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup's quoted description is what appears in the error if that id is not found.
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_head_middle'");
    target.tv_head_middle = finder.castView(view, R.id.generalaty_middle, "field 'tv_head_middle'");
    view = finder.findRequiredView(source, R.id.myorderaty_lv, "field 'myorder_lv'");
    target.myorder_lv = finder.castView(view, R.id.myorderaty_lv, "field 'myorder_lv'");
    view = finder.findRequiredView(source, R.id.myorder_tv, "field 'tv_msg'");
    target.tv_msg = finder.castView(view, R.id.myorder_tv, "field 'tv_msg'");
  }

  @Override public void unbind(T target) {
    target.tv_head_middle = null;
    target.myorder_lv = null;
    target.tv_msg = null;
  }
}
