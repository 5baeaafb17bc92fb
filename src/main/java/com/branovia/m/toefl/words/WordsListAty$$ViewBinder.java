/*
 * Wires the word-list screen's eight view fields to views by id for ButterKnife. bind finds each
 * required view in the source and casts it to the target field's declared type, so dataLL becomes
 * a ListView, sv a ScrollView and adl an ADLayout. unbind clears all eight fields to null.
 */
package com.branovia.m.toefl.words;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class WordsListAty$$ViewBinder<T extends WordsListAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    // A layout lacking any of these ids makes bind fail at the first missing one, before later
    // fields are assigned.
    view = finder.findRequiredView(source, R.id.avatarIv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatarIv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.guideTv, "field 'guideTv'");
    target.guideTv = finder.castView(view, R.id.guideTv, "field 'guideTv'");
    view = finder.findRequiredView(source, R.id.countTv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.countTv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.dataLL, "field 'dataLL'");
    target.dataLL = finder.castView(view, R.id.dataLL, "field 'dataLL'");
    view = finder.findRequiredView(source, R.id.wrongWords, "field 'wrongWords'");
    target.wrongWords = finder.castView(view, R.id.wrongWords, "field 'wrongWords'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.adl, "field 'adl'");
    target.adl = finder.castView(view, R.id.adl, "field 'adl'");
  }

  /**
   * Nulls the same fields that bind assigned, so no view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.avatarIv = null;
    target.guideTv = null;
    target.countTv = null;
    target.dataLL = null;
    target.wrongWords = null;
    target.sv = null;
    target.adl = null;
  }
}
