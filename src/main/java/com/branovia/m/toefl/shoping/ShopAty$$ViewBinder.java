/*
 * Binds the six view fields of a ShopAty to views found by id in a source object, and clears them
 * again on unbind. Each field is looked up as a required view and then cast to the field's
 * declared type. The field name is passed along so that the finder's error message can name the
 * field that failed.
 */
package com.branovia.m.toefl.shoping;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.view.MGridView;

public class ShopAty$$ViewBinder<T extends ShopAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.shopIv, "field 'shopIv'");
    target.shopIv = finder.castView(view, R.id.shopIv, "field 'shopIv'");
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv, "field 'gv'");
    view = finder.findRequiredView(source, R.id.myCredit, "field 'myCredit'");
    target.myCredit = finder.castView(view, R.id.myCredit, "field 'myCredit'");
    view = finder.findRequiredView(source, R.id.changeRecord, "field 'changeRecord'");
    target.changeRecord = finder.castView(view, R.id.changeRecord, "field 'changeRecord'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.shopIv = null;
    target.gv = null;
    target.myCredit = null;
    target.changeRecord = null;
    target.sv = null;
  }
}
