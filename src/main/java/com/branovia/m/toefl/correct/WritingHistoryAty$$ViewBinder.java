/*
 * Binds WritingHistoryAty's title text and list container by id, raising an error when either view
 * is missing. unbind clears both fields so the activity stops holding the views.
 */
package com.branovia.m.toefl.correct;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class WritingHistoryAty$$ViewBinder<T extends com.branovia.m.toefl.correct.WritingHistoryAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.llMainList, "field 'llMainList'");
    target.llMainList = finder.castView(view, R.id.llMainList, "field 'llMainList'");
  }

  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.llMainList = null;
  }
}
