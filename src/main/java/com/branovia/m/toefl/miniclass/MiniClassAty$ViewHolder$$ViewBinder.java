/*
 * Fills a MiniClassAty.ViewHolder from one inflated list-row view. Each of the five ids is looked
 * up as a required view, cast to the holder's TextView field and stored, and unbind clears them
 * again. A row layout lacking any of these ids makes bind fail rather than leave a field null.
 */
package com.branovia.m.toefl.miniclass;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class MiniClassAty$ViewHolder$$ViewBinder<T extends com.branovia.m.toefl.miniclass.MiniClassAty.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.beginend, "field 'beginend'");
    target.beginend = finder.castView(view, R.id.beginend, "field 'beginend'");
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
  }

  /**
   * Clears the five row references set in bind.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.status = null;
    target.beginend = null;
    target.tip = null;
    target.btn = null;
  }
}
