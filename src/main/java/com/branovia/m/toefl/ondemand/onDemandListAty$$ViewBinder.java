/*
 * Fills onDemandListAty's title view and its onDemandDataLL container from the bound hierarchy,
 * and nulls both on unbind. findRequiredView fails with the quoted field description when an id is
 * absent, and castView fails when the view is not of the field's type.
 */
package com.branovia.m.toefl.ondemand;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class onDemandListAty$$ViewBinder<T extends com.branovia.m.toefl.ondemand.onDemandListAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = (TextView) finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.onDemandDataLL, "field 'onDemandDataLL'");
    target.onDemandDataLL = (LinearLayout) finder.castView(view, R.id.onDemandDataLL, "field 'onDemandDataLL'");
  }

  @Override
  public void unbind(T target) {
    target.generalatyMiddle = null;
    target.onDemandDataLL = null;
  }
}
