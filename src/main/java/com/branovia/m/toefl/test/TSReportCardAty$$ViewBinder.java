/*
 * Connects TSReportCardAty to its layout. bind looks up each required view by id in source, casts
 * it into the matching activity field, and attaches debounced click listeners that call
 * detailOnclick and againOnclick. unbind nulls only the five view fields. The quoted strings name
 * the field or method and are used only in the error raised when a required view is missing.
 */
package com.branovia.m.toefl.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branovia.m.toefl.R;

public class TSReportCardAty$$ViewBinder<T extends TSReportCardAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails here rather than leaving a null field when the id is absent from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.generalaty_middle, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tsReportCard_tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tsReportCard_tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tsReportCard_iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.tsReportCard_iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tsReportCard_tv_words, "field 'tv_words'");
    target.tv_words = finder.castView(view, R.id.tsReportCard_tv_words, "field 'tv_words'");
    view = finder.findRequiredView(source, R.id.tsReportCard_tv_grammar, "field 'tv_grammar'");
    target.tv_grammar = finder.castView(view, R.id.tsReportCard_tv_grammar, "field 'tv_grammar'");
    // This view is kept only for its listener; no field stores it.
    view = finder.findRequiredView(source, R.id.tsReportCard_tv_detail, "method 'detailOnclick'");
    // DebouncingOnClickListener drops a second click that arrives in the same frame as the first,
    // so a double tap cannot start two detail requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.detailOnclick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tsReportCard_tv_again, "method 'againOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.againOnclick(
          p0
        );
      }
    });
  }

  /**
   * Clears fields so that the activity holds no references to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_name = null;
    target.iv_img = null;
    target.tv_words = null;
    target.tv_grammar = null;
  }
}
