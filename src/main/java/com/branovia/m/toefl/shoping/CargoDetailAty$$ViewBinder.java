/*
 * Copies twelve views from a CargoDetailAty layout into the activity's @Bind fields, and clears
 * them again on unbind. Each field is fetched by its resource id and cast to the field's declared
 * type.
 */
package com.branovia.m.toefl.shoping;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.view.MGridView;

/**
 * T is bound to CargoDetailAty so the package-private fields can be written directly. The class
 * name follows ButterKnife's naming so ButterKnife.bind(this) finds it.
 */
public class CargoDetailAty$$ViewBinder<T extends CargoDetailAty> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the inflated layout, and castView fails when
   * the found view is not the field's type. The quoted field name appears only in those error
   * messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.cargoCoin, "field 'cargoCoin'");
    target.cargoCoin = finder.castView(view, R.id.cargoCoin, "field 'cargoCoin'");
    view = finder.findRequiredView(source, R.id.tvChange, "field 'tvChange'");
    target.tvChange = finder.castView(view, R.id.tvChange, "field 'tvChange'");
    view = finder.findRequiredView(source, R.id.tvRepertory, "field 'tvRepertory'");
    target.tvRepertory = finder.castView(view, R.id.tvRepertory, "field 'tvRepertory'");
    view = finder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tvDetail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tvSize, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tvSize, "field 'tvSize'");
    // gv is the size grid, typed MGridView in the activity, so the layout must hold that class at
    // R.id.gv.
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv, "field 'gv'");
    view = finder.findRequiredView(source, R.id.cargoSizeLL, "field 'cargoSizeLL'");
    target.cargoSizeLL = finder.castView(view, R.id.cargoSizeLL, "field 'cargoSizeLL'");
    view = finder.findRequiredView(source, R.id.btCargoExchange, "field 'btCargoExchange'");
    target.btCargoExchange = finder.castView(view, R.id.btCargoExchange, "field 'btCargoExchange'");
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.castView(view, R.id.main, "field 'main'");
  }

  /**
   * Nulls every field bound above. Later use of these fields, such as in a late network callback,
   * would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.ivImage = null;
    target.tvName = null;
    target.cargoCoin = null;
    target.tvChange = null;
    target.tvRepertory = null;
    target.tvDetail = null;
    target.tvSize = null;
    target.gv = null;
    target.cargoSizeLL = null;
    target.btCargoExchange = null;
    target.main = null;
  }
}
