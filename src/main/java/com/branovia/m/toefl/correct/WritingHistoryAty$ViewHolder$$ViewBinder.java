/*
 * Fills the eight view fields of a WritingHistoryAty.ViewHolder from one inflated list item. Each
 * id is looked up as a required view and cast into its field, and unbind nulls all eight. The
 * ViewHolder constructor runs bind with the row's item view as the source, so every row gets its
 * own set of references.
 */
package com.branovia.m.toefl.correct;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class WritingHistoryAty$ViewHolder$$ViewBinder<T extends com.branovia.m.toefl.correct.WritingHistoryAty.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order, and the first missing or wrongly typed view raises an error that
   * leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvEdit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tvEdit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.tvOderInfo, "field 'tvOderInfo'");
    target.tvOderInfo = finder.castView(view, R.id.tvOderInfo, "field 'tvOderInfo'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.btnAction, "field 'btnAction'");
    target.btnAction = finder.castView(view, R.id.btnAction, "field 'btnAction'");
    view = finder.findRequiredView(source, R.id.tvMsg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tvMsg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tvBtn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.tvBtn, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.llMain, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.llMain, "field 'llMain'");
  }

  @Override public void unbind(T target) {
    target.tvEdit = null;
    target.tvOderInfo = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.btnAction = null;
    target.tvMsg = null;
    target.tvBtn = null;
    target.llMain = null;
  }
}
