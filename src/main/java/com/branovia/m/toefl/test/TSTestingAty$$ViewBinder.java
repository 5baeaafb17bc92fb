/*
 * Connects TSTestingAty to its layout: the title, the close button, the countdown label and the
 * rule text. The close view is stored in a field and also gets a debounced listener that calls
 * closeOnclick. unbind nulls all four fields. There is no view for the question content, because
 * the activity puts a fragment into its own container.
 */
package com.branovia.m.toefl.test;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branovia.m.toefl.R;

public class TSTestingAty$$ViewBinder<T extends TSTestingAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.generalaty_middle, "field 'tv_title'");
    // One lookup serves both the tv_right field and the closeOnclick listener.
    view = finder.findRequiredView(source, R.id.generalaty_right, "field 'tv_right' and method 'closeOnclick'");
    target.tv_right = finder.castView(view, R.id.generalaty_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.closeOnclick(
          p0
        );
      }
    });
    // This label shows the remaining time that the activity's countdown updates every second.
    view = finder.findRequiredView(source, R.id.tsWordsFragment_tv_QuestionTime, "field 'tv_questionTime'");
    target.tv_questionTime = finder.castView(view, R.id.tsWordsFragment_tv_QuestionTime, "field 'tv_questionTime'");
    // This text view is filled with the words or grammar guide, depending on the sort extra.
    view = finder.findRequiredView(source, R.id.tsTesting_rule, "field 'tv_rule'");
    target.tv_rule = finder.castView(view, R.id.tsTesting_rule, "field 'tv_rule'");
  }

  /**
   * Clearing these fields stops the activity from holding references to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_right = null;
    target.tv_questionTime = null;
    target.tv_rule = null;
  }
}
