/*
 * Fills ExchangeRecordAty's title, coin and record-list fields from its layout on bind, and nulls
 * them on unbind.
 */
package com.branovia.m.toefl.shoping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class ExchangeRecordAty$$ViewBinder<T extends ExchangeRecordAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails if the id is missing from the layout or the view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.exchangeTvCoin, "field 'exchangeTvCoin'");
    target.exchangeTvCoin = finder.castView(view, R.id.exchangeTvCoin, "field 'exchangeTvCoin'");
    view = finder.findRequiredView(source, R.id.exchangeDataLL, "field 'exchangeDataLL'");
    target.exchangeDataLL = finder.castView(view, R.id.exchangeDataLL, "field 'exchangeDataLL'");
  }

  /**
   * Clears the three fields; using them afterwards throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.exchangeTvCoin = null;
    target.exchangeDataLL = null;
  }
}
