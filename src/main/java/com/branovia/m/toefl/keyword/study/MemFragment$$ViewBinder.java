/*
 * Looks up each view that MemFragment binds by its id in the source, casts it to the field's type
 * and stores it in that field, and unbind sets all ten fields back to null.
 */
package com.branovia.m.toefl.keyword.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class MemFragment$$ViewBinder<T extends MemFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is not found, and the quoted field name goes into the
   * message. So a layout with any of these ids missing fails here, not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvKeyWord, "field 'tvKeyWord'");
    target.tvKeyWord = finder.castView(view, R.id.tvKeyWord, "field 'tvKeyWord'");
    view = finder.findRequiredView(source, R.id.tvPronunciation, "field 'tvPronunciation'");
    target.tvPronunciation = finder.castView(view, R.id.tvPronunciation, "field 'tvPronunciation'");
    // vVoice and vCheck are declared as plain View, so they are assigned with no castView step;
    // the other fields are cast and fail if the view has a different type.
    view = finder.findRequiredView(source, R.id.vVoice, "field 'vVoice'");
    target.vVoice = view;
    view = finder.findRequiredView(source, R.id.tvInterpretation, "field 'tvInterpretation'");
    target.tvInterpretation = finder.castView(view, R.id.tvInterpretation, "field 'tvInterpretation'");
    view = finder.findRequiredView(source, R.id.vCheck, "field 'vCheck'");
    target.vCheck = view;
    view = finder.findRequiredView(source, R.id.tvAddition, "field 'tvAddition'");
    target.tvAddition = finder.castView(view, R.id.tvAddition, "field 'tvAddition'");
    view = finder.findRequiredView(source, R.id.ivAddition, "field 'ivAddition'");
    target.ivAddition = finder.castView(view, R.id.ivAddition, "field 'ivAddition'");
    view = finder.findRequiredView(source, R.id.llAddition, "field 'llAddition'");
    target.llAddition = finder.castView(view, R.id.llAddition, "field 'llAddition'");
    view = finder.findRequiredView(source, R.id.tvWordCategory, "field 'tvWordCategory'");
    target.tvWordCategory = finder.castView(view, R.id.tvWordCategory, "field 'tvWordCategory'");
    view = finder.findRequiredView(source, R.id.tvCorrection, "field 'tvCorrection'");
    target.tvCorrection = finder.castView(view, R.id.tvCorrection, "field 'tvCorrection'");
  }

  /**
   * After unbind the fields are null. MemFragment's player callbacks check vVoice for null, so
   * audio events that arrive after this point leave the views alone.
   */
  @Override public void unbind(T target) {
    target.tvKeyWord = null;
    target.tvPronunciation = null;
    target.vVoice = null;
    target.tvInterpretation = null;
    target.vCheck = null;
    target.tvAddition = null;
    target.ivAddition = null;
    target.llAddition = null;
    target.tvWordCategory = null;
    target.tvCorrection = null;
  }
}
