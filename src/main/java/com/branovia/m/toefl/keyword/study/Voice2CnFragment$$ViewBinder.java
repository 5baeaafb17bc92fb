/*
 * Binds the five views of the voice-to-meaning question layout to Voice2CnFragment's fields, and
 * clears them on unbind. Each id is looked up as a required view in the source. Four views are
 * cast to the field type before they are stored.
 */
package com.branovia.m.toefl.keyword.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class Voice2CnFragment$$ViewBinder<T extends com.branovia.m.toefl.keyword.study.Voice2CnFragment>
        implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llMainCard, "field 'llMainCard'");
    target.llMainCard = finder.castView(view, R.id.llMainCard, "field 'llMainCard'");
    view = finder.findRequiredView(source, R.id.vVoice, "field 'vVoice'");
    // vVoice is declared as a plain View, so the found view is stored without a cast.
    target.vVoice = view;
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tvWordCategory, "field 'tvWordCategory'");
    target.tvWordCategory = finder.castView(view, R.id.tvWordCategory, "field 'tvWordCategory'");
    view = finder.findRequiredView(source, R.id.tvCorrection, "field 'tvCorrection'");
    target.tvCorrection = finder.castView(view, R.id.tvCorrection, "field 'tvCorrection'");
  }

  /**
   * After this runs, the fragment's listeners guard vVoice against null.
   */
  @Override public void unbind(T target) {
    target.llMainCard = null;
    target.vVoice = null;
    target.tvTip = null;
    target.tvWordCategory = null;
    target.tvCorrection = null;
  }
}
