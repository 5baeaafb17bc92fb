/*
 * Binds the eight view fields of ListeningAty's MenuPop popup to the views of its inflated
 * content, and clears them on unbind. MenuPop's constructor calls ButterKnife.bind with the
 * inflated popup view as source. Every id looked up here must therefore exist in that layout, or
 * findRequiredView fails and the popup cannot be built.
 */
package com.branovia.m.toefl.listening;

import android.view.View;

import butterknife.ButterKnife;

public class ListeningAty$MenuPop$$ViewBinder<T extends com.branovia.m.toefl.listening.ListeningAty.MenuPop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.ivSpeed, "field 'ivSpeed'");
    target.ivSpeed = finder.castView(view, com.branovia.m.toefl.R.id.ivSpeed, "field 'ivSpeed'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.llSpeed, "field 'llSpeed'");
    target.llSpeed = finder.castView(view, com.branovia.m.toefl.R.id.llSpeed, "field 'llSpeed'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.ivTrans, "field 'ivTrans'");
    target.ivTrans = finder.castView(view, com.branovia.m.toefl.R.id.ivTrans, "field 'ivTrans'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.tvTrans, "field 'tvTrans'");
    target.tvTrans = finder.castView(view, com.branovia.m.toefl.R.id.tvTrans, "field 'tvTrans'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.llTrans, "field 'llTrans'");
    target.llTrans = finder.castView(view, com.branovia.m.toefl.R.id.llTrans, "field 'llTrans'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.llTi, "field 'llTi'");
    target.llTi = finder.castView(view, com.branovia.m.toefl.R.id.llTi, "field 'llTi'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.ivTi, "field 'ivTi'");
    target.ivTi = finder.castView(view, com.branovia.m.toefl.R.id.ivTi, "field 'ivTi'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.tvTi, "field 'tvTi'");
    target.tvTi = finder.castView(view, com.branovia.m.toefl.R.id.tvTi, "field 'tvTi'");
  }

  /**
   * Nulls the same eight fields; MenuPop's show and click listener read them, so neither may run
   * after this.
   */
  @Override
  public void unbind(T target) {
    target.ivSpeed = null;
    target.llSpeed = null;
    target.ivTrans = null;
    target.tvTrans = null;
    target.llTrans = null;
    target.llTi = null;
    target.ivTi = null;
    target.tvTi = null;
  }
}
