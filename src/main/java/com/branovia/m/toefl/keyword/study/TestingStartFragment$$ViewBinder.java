/*
 * Connects the five text views of the test start layout to the matching TestingStartFragment
 * fields, and clears them again. bind looks up each id in the given source, casts the view to the
 * field's type and stores it on the target. unbind sets the same five fields to null, so the
 * fragment no longer holds views after its view hierarchy is gone.
 */
package com.branovia.m.toefl.keyword.study;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class TestingStartFragment$$ViewBinder<T extends com.branovia.m.toefl.keyword.study.TestingStartFragment>
        implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    // The quoted field name is the label used in the error raised when the id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvIntroduce, "field 'tvIntroduce'");
    target.tvIntroduce = finder.castView(view, R.id.tvIntroduce, "field 'tvIntroduce'");
    view = finder.findRequiredView(source, R.id.tvStart, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tvStart, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.tvPeopleCount, "field 'tvPeopleCount'");
    target.tvPeopleCount = finder.castView(view, R.id.tvPeopleCount, "field 'tvPeopleCount'");
    view = finder.findRequiredView(source, R.id.tvSkip, "field 'tvSkip'");
    target.tvSkip = finder.castView(view, R.id.tvSkip, "field 'tvSkip'");
  }

  /**
   * Called from ButterKnife.unbind in onDestroyView. It clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvIntroduce = null;
    target.tvStart = null;
    target.tvPeopleCount = null;
    target.tvSkip = null;
  }
}
