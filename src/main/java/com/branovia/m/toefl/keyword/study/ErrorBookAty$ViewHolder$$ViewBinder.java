/*
 * Fills the two text fields of an ErrorBookAty.ViewHolder from one inflated row and clears them on
 * unbind; the holder's constructor triggers this through ButterKnife.bind.
 */
package com.branovia.m.toefl.keyword.study;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class ErrorBookAty$ViewHolder$$ViewBinder<T extends ErrorBookAty.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvTitle = null;
  }
}
