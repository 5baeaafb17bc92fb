/*
 * Wires the quiz screen's seven view fields to views by id for ButterKnife. bind looks up each
 * required view in the source, casts it to the target field's type (the ScrollView for sv, the
 * LinearLayout for answerLL) and assigns it. unbind resets all seven fields to null.
 */
package com.branovia.m.toefl.words;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class WordsItemAty$$ViewBinder<T extends WordsItemAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails at bind time rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.countTv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.countTv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.guideTv, "field 'guideTv'");
    target.guideTv = finder.castView(view, R.id.guideTv, "field 'guideTv'");
    view = finder.findRequiredView(source, R.id.questionTv, "field 'questionTv'");
    target.questionTv = finder.castView(view, R.id.questionTv, "field 'questionTv'");
    view = finder.findRequiredView(source, R.id.answerLL, "field 'answerLL'");
    target.answerLL = finder.castView(view, R.id.answerLL, "field 'answerLL'");
    view = finder.findRequiredView(source, R.id.notKnowTv, "field 'notKnowTv'");
    target.notKnowTv = finder.castView(view, R.id.notKnowTv, "field 'notKnowTv'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
  }

  /**
   * Called when the binding is released, dropping the target's references to its views.
   */
  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.countTv = null;
    target.guideTv = null;
    target.questionTv = null;
    target.answerLL = null;
    target.notKnowTv = null;
    target.sv = null;
  }
}
