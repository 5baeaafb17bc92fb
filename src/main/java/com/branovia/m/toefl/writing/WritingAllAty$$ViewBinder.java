/*
 * Connects the @Bind fields of WritingAllAty to views in the source passed in. bind looks up each
 * id with findRequiredView, casts the view to the field's declared type and stores it on the
 * target, and unbind clears the same seven fields. ButterKnife.bind(this) runs right after
 * setContentView in WritingAllAty.onCreate.
 */
package com.branovia.m.toefl.writing;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class WritingAllAty$$ViewBinder<T extends WritingAllAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id makes findRequiredView fail with the quoted field
   * description; the ids must exist in the bound layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvReading, "field 'tvReading'");
    target.tvReading = finder.castView(view, R.id.tvReading, "field 'tvReading'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.played, "field 'played'");
    target.played = finder.castView(view, R.id.played, "field 'played'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv'");
    target.nextTv = finder.castView(view, R.id.next_tv, "field 'nextTv'");
  }

  /**
   * Nulls exactly the fields bind set, so the activity stops holding those views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvReading = null;
    target.indicator = null;
    target.played = null;
    target.progress = null;
    target.duration = null;
    target.nextTv = null;
  }
}
