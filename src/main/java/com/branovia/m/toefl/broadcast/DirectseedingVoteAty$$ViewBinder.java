/*
 * Binds the two views of DirectseedingVoteAty by resource id: the question text tvQuestion and the
 * answer list lvAnswers; unbind sets both back to null.
 */
package com.branovia.m.toefl.broadcast;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class DirectseedingVoteAty$$ViewBinder<T extends DirectseedingVoteAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvQuestion, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tvQuestion, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.lvAnswers, "field 'lvAnswers'");
    target.lvAnswers = finder.castView(view, R.id.lvAnswers, "field 'lvAnswers'");
  }

  /**
   * Clears both fields so the activity no longer refers to its views after unbind.
   */
  @Override public void unbind(T target) {
    target.tvQuestion = null;
    target.lvAnswers = null;
  }
}
