/*
 * Binds the twelve @Bind fields of WritingAty to views found through the source. For each field, a
 * required view is looked up by id and cast to the field's type (TextView, EditText, LinearLayout,
 * RelativeLayout, ImageView or Toolbar) before it is assigned. unbind sets those same twelve
 * fields back to null. WritingAty calls ButterKnife.bind(this) before
 * setSupportActionBar(toolbar), so the toolbar field is already filled when it is installed.
 */
package com.branovia.m.toefl.writing;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class WritingAty$$ViewBinder<T extends WritingAty> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with the quoted description, and each cast relies on
   * the view with that id really having the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.writingTvQuestion, "field 'writingTvQuestion'");
    target.writingTvQuestion = finder.castView(view, R.id.writingTvQuestion, "field 'writingTvQuestion'");
    view = finder.findRequiredView(source, R.id.writingWordsNum, "field 'writingWordsNum'");
    target.writingWordsNum = finder.castView(view, R.id.writingWordsNum, "field 'writingWordsNum'");
    view = finder.findRequiredView(source, R.id.writingTvChange, "field 'writingTvChange'");
    target.writingTvChange = finder.castView(view, R.id.writingTvChange, "field 'writingTvChange'");
    view = finder.findRequiredView(source, R.id.writingEt, "field 'writingEt'");
    target.writingEt = finder.castView(view, R.id.writingEt, "field 'writingEt'");
    view = finder.findRequiredView(source, R.id.writingTvEssay, "field 'writingTvEssay'");
    target.writingTvEssay = finder.castView(view, R.id.writingTvEssay, "field 'writingTvEssay'");
    view = finder.findRequiredView(source, R.id.slideLL, "field 'slideLL'");
    target.slideLL = finder.castView(view, R.id.slideLL, "field 'slideLL'");
    view = finder.findRequiredView(source, R.id.ivToggleArticle, "field 'ivToggleArticle'");
    target.ivToggleArticle = finder.castView(view, R.id.ivToggleArticle, "field 'ivToggleArticle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // WritingAty.heightAnim casts this view's layout params to RelativeLayout.LayoutParams, so its
    // parent in the layout must be a RelativeLayout.
    view = finder.findRequiredView(source, R.id.writingLLQuestion, "field 'writingLLQuestion'");
    target.writingLLQuestion = finder.castView(view, R.id.writingLLQuestion, "field 'writingLLQuestion'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.castView(view, R.id.main, "field 'main'");
  }

  /**
   * Clears the same fields in the same order in which bind assigned them.
   */
  @Override public void unbind(T target) {
    target.save = null;
    target.writingTvQuestion = null;
    target.writingWordsNum = null;
    target.writingTvChange = null;
    target.writingEt = null;
    target.writingTvEssay = null;
    target.slideLL = null;
    target.ivToggleArticle = null;
    target.toolbar = null;
    target.writingLLQuestion = null;
    target.rl = null;
    target.main = null;
  }
}
