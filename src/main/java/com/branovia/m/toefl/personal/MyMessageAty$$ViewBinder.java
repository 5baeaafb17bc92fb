/*
 * Connects MyMessageAty's notice list, header title and "no notice" text to the views with the
 * matching ids in the given source, and nulls those three fields again on unbind.
 */
package com.branovia.m.toefl.personal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class MyMessageAty$$ViewBinder<T extends MyMessageAty> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field name when an id is absent, so each of these ids
   * must exist in the layout the activity inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myMsg_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.myMsg_lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.generalaty_middle, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.myMsg_tv_text, "field 'tv_msg'");
    target.tv_msg = finder.castView(view, R.id.myMsg_tv_text, "field 'tv_msg'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.tv_title = null;
    target.tv_msg = null;
  }
}
