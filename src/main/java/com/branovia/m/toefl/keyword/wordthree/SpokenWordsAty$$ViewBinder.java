/*
 * Binds the seven annotated view fields of SpokenWordsAty to their layout ids and clears them
 * again on unbind.
 */
package com.branovia.m.toefl.keyword.wordthree;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.advertisement.ADLayout;

public class SpokenWordsAty$$ViewBinder<T extends com.branovia.m.toefl.keyword.wordthree.SpokenWordsAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and castView fails
    // when the view is not of the field's type, so layout and field types must agree.
    view = (View) finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = (TextView) finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = (View) finder.findRequiredView(source, R.id.avatarIv, "field 'avatarIv'");
    target.avatarIv = (ImageView) finder.castView(view, R.id.avatarIv, "field 'avatarIv'");
    view = (View) finder.findRequiredView(source, R.id.guideTv, "field 'guideTv'");
    target.guideTv = (TextView) finder.castView(view, R.id.guideTv, "field 'guideTv'");
    view = (View) finder.findRequiredView(source, R.id.countTv, "field 'countTv'");
    target.countTv = (TextView) finder.castView(view, R.id.countTv, "field 'countTv'");
    view = (View) finder.findRequiredView(source, R.id.processTv, "field 'processTv'");
    target.processTv = (TextView) finder.castView(view, R.id.processTv, "field 'processTv'");
    view = (View) finder.findRequiredView(source, R.id.dataLL, "field 'dataLL'");
    target.dataLL = (LinearLayout) finder.castView(view, R.id.dataLL, "field 'dataLL'");
    view = (View) finder.findRequiredView(source, R.id.adl, "field 'adl'");
    // The advertisement view is bound like the others and has to be a subclass of ADLayout.
    target.adl = (ADLayout) finder.castView(view, R.id.adl, "field 'adl'");
  }

  @Override public void unbind(T target) {
    // unbind sets each field back to null so the binder no longer holds the views.
    target.generalatyMiddle = null;
    target.avatarIv = null;
    target.guideTv = null;
    target.countTv = null;
    target.processTv = null;
    target.dataLL = null;
    target.adl = null;
  }
}
