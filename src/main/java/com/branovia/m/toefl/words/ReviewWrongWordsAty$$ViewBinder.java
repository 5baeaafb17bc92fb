/*
 * Wires the review screen's four view fields to the views with matching ids: bind finds each
 * required view in the source, casts it to the field's type and stores it in the target, and
 * unbind nulls the same four fields so the target no longer holds them.
 */
package com.branovia.m.toefl.words;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class ReviewWrongWordsAty$$ViewBinder<T extends ReviewWrongWordsAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in ButterKnife's error when this id is not found in
    // the source.
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.dataLL, "field 'dataLL'");
    target.dataLL = finder.castView(view, R.id.dataLL, "field 'dataLL'");
    view = finder.findRequiredView(source, R.id.wrongWordsTv, "field 'wrongWordsTv'");
    target.wrongWordsTv = finder.castView(view, R.id.wrongWordsTv, "field 'wrongWordsTv'");
    view = finder.findRequiredView(source, R.id.generalaty_right, "field 'generalatyRight'");
    target.generalatyRight = finder.castView(view, R.id.generalaty_right, "field 'generalatyRight'");
  }

  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.dataLL = null;
    target.wrongWordsTv = null;
    target.generalatyRight = null;
  }
}
