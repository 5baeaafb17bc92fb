/*
 * Assigns GamePagerAty's iv and tv fields by id from the given source, failing at bind time if
 * either view is missing or of another type. Both fields are set back to null on unbind.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class GamePagerAty$$ViewBinder<T extends com.branovia.m.toefl.keyword.gameff.GamePagerAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = (ImageView) finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = (TextView) finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.tv = null;
  }
}
