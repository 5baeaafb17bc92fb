/*
 * Copies the three views that NavigationAty's @Bind fields name out of a view hierarchy into those
 * fields, and clears them again on unbind. Each lookup goes through findRequiredView and then
 * castView, so a missing id or a view of another type stops binding with an error that names the
 * field.
 */
package com.branovia.m.toefl.navigation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class NavigationAty$$ViewBinder<T extends com.branovia.m.toefl.navigation.NavigationAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = (TextView) finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (LinearLayout) finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.generalaty_left, "field 'generalatyLeft'");
    target.generalatyLeft = (TextView) finder.castView(view, R.id.generalaty_left, "field 'generalatyLeft'");
  }

  @Override
  public void unbind(T target) {
    target.generalatyMiddle = null;
    target.list = null;
    target.generalatyLeft = null;
  }
}
