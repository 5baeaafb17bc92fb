/*
 * Connects MyCreditAty's title view and its task, record and help containers to the views with
 * matching resource ids in the source, and nulls those four fields on unbind.
 */
package com.branovia.m.toefl.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class MyCreditAty$$ViewBinder<T extends com.branovia.m.toefl.personal.MyCreditAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails inside bind instead of
   * leaving the activity with a null container.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.llTask, "field 'llTask'");
    target.llTask = finder.castView(view, R.id.llTask, "field 'llTask'");
    view = finder.findRequiredView(source, R.id.llRecord, "field 'llRecord'");
    target.llRecord = finder.castView(view, R.id.llRecord, "field 'llRecord'");
    view = finder.findRequiredView(source, R.id.llHelp, "field 'llHelp'");
    target.llHelp = finder.castView(view, R.id.llHelp, "field 'llHelp'");
  }

  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.llTask = null;
    target.llRecord = null;
    target.llHelp = null;
  }
}
