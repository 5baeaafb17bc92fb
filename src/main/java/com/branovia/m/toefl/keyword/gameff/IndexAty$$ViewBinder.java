/*
 * Binds the six views that IndexAty uses to its fields through ButterKnife's Finder, and clears
 * them again on unbind. For each field, bind looks the view up by id with findRequiredView, which
 * throws when the id is absent from the source, and then casts it to the field's type with
 * castView. The string passed with each call names the field, so a failure points at the field
 * that could not be bound. unbind sets the same six fields to null.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

/**
 * T is bounded by IndexAty so the generated code can write the package-private fields directly.
 */
public class IndexAty$$ViewBinder<T extends com.branovia.m.toefl.keyword.gameff.IndexAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // View lookup and cast are separate steps so that a missing id and a wrong view type each give
    // their own failure.
    view = (View) finder.findRequiredView(source, R.id.ivBg, "field 'ivBg'");
    target.ivBg = (ImageView) finder.castView(view, R.id.ivBg, "field 'ivBg'");
    view = (View) finder.findRequiredView(source, R.id.llStart1, "field 'llStart1'");
    target.llStart1 = (LinearLayout) finder.castView(view, R.id.llStart1, "field 'llStart1'");
    view = (View) finder.findRequiredView(source, R.id.llStart2, "field 'llStart2'");
    target.llStart2 = (LinearLayout) finder.castView(view, R.id.llStart2, "field 'llStart2'");
    view = (View) finder.findRequiredView(source, R.id.tvWrongWord, "field 'tvWrongWord'");
    target.tvWrongWord = (TextView) finder.castView(view, R.id.tvWrongWord, "field 'tvWrongWord'");
    view = (View) finder.findRequiredView(source, R.id.tvRankListTwo, "field 'tvRankListTwo'");
    target.tvRankListTwo = (TextView) finder.castView(view, R.id.tvRankListTwo, "field 'tvRankListTwo'");
    view = (View) finder.findRequiredView(source, R.id.tvRankListFive, "field 'tvRankListFive'");
    target.tvRankListFive = (TextView) finder.castView(view, R.id.tvRankListFive, "field 'tvRankListFive'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be collected while the activity object still exists.
    target.ivBg = null;
    target.llStart1 = null;
    target.llStart2 = null;
    target.tvWrongWord = null;
    target.tvRankListTwo = null;
    target.tvRankListFive = null;
  }
}
