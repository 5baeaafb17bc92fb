/*
 * Assigns GamePauseAty's tvConfirm and tvCancel by id from the given source; bind fails if either
 * view is missing or is not a TextView. Both fields are set back to null on unbind.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class GamePauseAty$$ViewBinder<T extends com.branovia.m.toefl.keyword.gameff.GamePauseAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm'");
    target.tvConfirm = (TextView) finder.castView(view, R.id.tvConfirm, "field 'tvConfirm'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
  }

  @Override public void unbind(T target) {
    target.tvConfirm = null;
    target.tvCancel = null;
  }
}
