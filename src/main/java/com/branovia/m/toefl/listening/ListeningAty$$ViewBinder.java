/*
 * Wires the eleven bound view fields of ListeningAty to views found in its layout, and clears them
 * again. bind looks up each id in source through the Finder and casts the view to the field's
 * type. findRequiredView fails when an id is absent, so each of these views must exist in the
 * layout before bind runs; the quoted field names only label such failures. unbind sets the same
 * eleven fields to null, after which the activity must not touch them.
 */
package com.branovia.m.toefl.listening;

import android.view.View;

import butterknife.ButterKnife;

public class ListeningAty$$ViewBinder<T extends com.branovia.m.toefl.listening.ListeningAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view by its R.id and assigns the cast result straight to the
   * field in ListeningAty, which is why those fields cannot be private there. Each lookup targets
   * its own field, so their order has no effect on the result.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, com.branovia.m.toefl.R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.generalaty_right, "field 'generalatyRight'");
    target.generalatyRight = finder.castView(view, com.branovia.m.toefl.R.id.generalaty_right, "field 'generalatyRight'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.scrollList, "field 'scrollList'");
    target.scrollList = finder.castView(view, com.branovia.m.toefl.R.id.scrollList, "field 'scrollList'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.list, "field 'list'");
    target.list = finder.castView(view, com.branovia.m.toefl.R.id.list, "field 'list'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.tvCurrPos, "field 'tvCurrPos'");
    target.tvCurrPos = finder.castView(view, com.branovia.m.toefl.R.id.tvCurrPos, "field 'tvCurrPos'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.sbProgress, "field 'sbProgress'");
    target.sbProgress = finder.castView(view, com.branovia.m.toefl.R.id.sbProgress, "field 'sbProgress'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.tvDuration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, com.branovia.m.toefl.R.id.tvDuration, "field 'tvDuration'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.ctlCycle, "field 'ctlCycle'");
    target.ctlCycle = finder.castView(view, com.branovia.m.toefl.R.id.ctlCycle, "field 'ctlCycle'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.ctlRecorder, "field 'ctlRecorder'");
    target.ctlRecorder = finder.castView(view, com.branovia.m.toefl.R.id.ctlRecorder, "field 'ctlRecorder'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.ctlPlayer, "field 'ctlPlayer'");
    target.ctlPlayer = finder.castView(view, com.branovia.m.toefl.R.id.ctlPlayer, "field 'ctlPlayer'");
    view = finder.findRequiredView(source, com.branovia.m.toefl.R.id.tvRecorderCount, "field 'tvRecorderCount'");
    target.tvRecorderCount = finder.castView(view, com.branovia.m.toefl.R.id.tvRecorderCount, "field 'tvRecorderCount'");
  }

  /**
   * Nulls exactly the fields bind assigned, with no Finder involved.
   */
  @Override
  public void unbind(T target) {
    target.generalatyMiddle = null;
    target.generalatyRight = null;
    target.scrollList = null;
    target.list = null;
    target.tvCurrPos = null;
    target.sbProgress = null;
    target.tvDuration = null;
    target.ctlCycle = null;
    target.ctlRecorder = null;
    target.ctlPlayer = null;
    target.tvRecorderCount = null;
  }
}
