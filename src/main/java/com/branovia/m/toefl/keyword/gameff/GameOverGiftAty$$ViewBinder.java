/*
 * Fills GameOverGiftAty's tvT and tvInfo fields by id from the given source and clears them on
 * unbind. findRequiredView fails at bind time if either id is missing, and castView checks that
 * both views are TextViews.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class GameOverGiftAty$$ViewBinder<T extends com.branovia.m.toefl.keyword.gameff.GameOverGiftAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvT, "field 'tvT'");
    target.tvT = (TextView) finder.castView(view, R.id.tvT, "field 'tvT'");
    view = finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
    target.tvInfo = (TextView) finder.castView(view, R.id.tvInfo, "field 'tvInfo'");
  }

  @Override public void unbind(T target) {
    target.tvT = null;
    target.tvInfo = null;
  }
}
