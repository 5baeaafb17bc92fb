/*
 * Copies the views that GameOverAty marks with @Bind into its fields, and clears them again.
 * ButterKnife calls bind with the activity or root view as source. Each findRequiredView finds an
 * id and castView casts the view to the field's type; the quoted text names the field in the error
 * raised when an id is missing or the type does not match.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class GameOverAty$$ViewBinder<T extends com.branovia.m.toefl.keyword.gameff.GameOverAty> implements ButterKnife.ViewBinder<T> {
  /**
   * All seven lookups run before the fields are used, so a layout that lacks any of these ids
   * fails here rather than later on a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
    target.tvInfo = (TextView) finder.castView(view, R.id.tvInfo, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.tvShare, "field 'tvShare'");
    target.tvShare = (TextView) finder.castView(view, R.id.tvShare, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.tvGameAgain, "field 'tvGameAgain'");
    target.tvGameAgain = (TextView) finder.castView(view, R.id.tvGameAgain, "field 'tvGameAgain'");
    view = finder.findRequiredView(source, R.id.tvErrorWord, "field 'tvErrorWord'");
    target.tvErrorWord = (TextView) finder.castView(view, R.id.tvErrorWord, "field 'tvErrorWord'");
    view = finder.findRequiredView(source, R.id.tvExitGame, "field 'tvExitGame'");
    target.tvExitGame = (TextView) finder.castView(view, R.id.tvExitGame, "field 'tvExitGame'");
    view = finder.findRequiredView(source, R.id.gvGift, "field 'gvGift'");
    target.gvGift = (GridView) finder.castView(view, R.id.gvGift, "field 'gvGift'");
  }

  /**
   * After this the fields are null and must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvInfo = null;
    target.tvShare = null;
    target.tvGameAgain = null;
    target.tvErrorWord = null;
    target.tvExitGame = null;
    target.gvGift = null;
  }
}
