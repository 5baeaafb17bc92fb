/*
 * Binds the recommendation screen's title text and its row container into RecommendAty by id, and
 * fails with the field name if either id is missing from the layout. unbind clears both fields; no
 * click listeners are set here, because row clicks are attached when the rows are built.
 */
package com.branovia.m.toefl.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

// Generated code from Butter Knife. Do not modify!
public class RecommendAty$$ViewBinder<T extends RecommendAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.dataLL, "field 'dataLL'");
    target.dataLL = finder.castView(view, R.id.dataLL, "field 'dataLL'");
  }

  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.dataLL = null;
  }
}
