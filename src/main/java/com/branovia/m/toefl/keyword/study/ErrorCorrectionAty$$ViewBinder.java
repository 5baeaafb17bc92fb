/*
 * Looks up the required list view in ErrorCorrectionAty's layout and casts it into the list field
 * on bind, then clears that field on unbind.
 */
package com.branovia.m.toefl.keyword.study;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class ErrorCorrectionAty$$ViewBinder<T extends ErrorCorrectionAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
