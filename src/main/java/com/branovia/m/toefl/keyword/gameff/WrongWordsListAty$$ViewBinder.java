/*
 * Binds the five views of WrongWordsListAty to its fields and clears them on unbind. Each view is
 * found by id with findRequiredView, which throws if the id is absent, and then cast with castView
 * to the field's declared type.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

/**
 * WrongWordsListAty calls ButterKnife.bind itself after setContentView, which is what runs this
 * bind.
 */
public class WrongWordsListAty$$ViewBinder<T extends com.branovia.m.toefl.keyword.gameff.WrongWordsListAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The field name generalatyMiddle differs from the id generalaty_middle; the quoted text names
    // the field, not the id.
    view = (View) finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = (TextView) finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = (View) finder.findRequiredView(source, R.id.wrongWordsLV, "field 'wrongWordsLV'");
    target.wrongWordsLV = (ListView) finder.castView(view, R.id.wrongWordsLV, "field 'wrongWordsLV'");
    view = (View) finder.findRequiredView(source, R.id.wrongWordsTvMsg, "field 'wrongWordsTvMsg'");
    target.wrongWordsTvMsg = (TextView) finder.castView(view, R.id.wrongWordsTvMsg, "field 'wrongWordsTvMsg'");
    view = (View) finder.findRequiredView(source, R.id.wrongWordsTv, "field 'wrongWordsTv'");
    target.wrongWordsTv = (TextView) finder.castView(view, R.id.wrongWordsTv, "field 'wrongWordsTv'");
    view = (View) finder.findRequiredView(source, R.id.wrongWordsBt, "field 'wrongWordsBt'");
    target.wrongWordsBt = (Button) finder.castView(view, R.id.wrongWordsBt, "field 'wrongWordsBt'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same five fields that bind sets.
    target.generalatyMiddle = null;
    target.wrongWordsLV = null;
    target.wrongWordsTvMsg = null;
    target.wrongWordsTv = null;
    target.wrongWordsBt = null;
  }
}
