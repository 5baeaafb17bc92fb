/*
 * Connects LevelAskAty's title, close icon and yes/no button fields to the views with those ids,
 * and nulls them in unbind.
 */
package com.branovia.m.toefl.level;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class LevelAskAty$$ViewBinder<T extends com.branovia.m.toefl.level.LevelAskAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a missing id makes ButterKnife throw naming the field; castView
    // casts the view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_show_title, "field 'tv_show_title'");
    target.tv_show_title = finder.castView(view, R.id.tv_show_title, "field 'tv_show_title'");
    view = finder.findRequiredView(source, R.id.iv_show_close, "field 'iv_show_close'");
    target.iv_show_close = finder.castView(view, R.id.iv_show_close, "field 'iv_show_close'");
    view = finder.findRequiredView(source, R.id.bt_yes, "field 'bt_yes'");
    target.bt_yes = finder.castView(view, R.id.bt_yes, "field 'bt_yes'");
    view = finder.findRequiredView(source, R.id.bt_no, "field 'bt_no'");
    target.bt_no = finder.castView(view, R.id.bt_no, "field 'bt_no'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the activity's references to its views.
    target.tv_show_title = null;
    target.iv_show_close = null;
    target.bt_yes = null;
    target.bt_no = null;
  }
}
