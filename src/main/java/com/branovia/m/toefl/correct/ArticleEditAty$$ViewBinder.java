/*
 * Connects ArticleEditAty's view fields to the views in its inflated layout and clears them again.
 * bind looks up each id through the ButterKnife Finder, then casts the view to the field's
 * declared type; unbind sets the same fifteen fields to null so the activity no longer holds the
 * views. The ids, field names and the field list must match the @Bind annotations in
 * ArticleEditAty, and those fields must stay non-private so this class can assign them.
 */
package com.branovia.m.toefl.correct;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

/**
 * Bounding T by ArticleEditAty lets a subclass of the activity reuse the same bindings.
 */
public class ArticleEditAty$$ViewBinder<T extends com.branovia.m.toefl.correct.ArticleEditAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the quoted description, when the id is absent from source. A
    // layout without generalaty_middle therefore fails here at bind time instead of producing a
    // null field later.
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ivContent, "field 'ivContent'");
    target.ivContent = finder.castView(view, R.id.ivContent, "field 'ivContent'");
    view = finder.findRequiredView(source, R.id.ivTakePicture, "field 'ivTakePicture'");
    target.ivTakePicture = finder.castView(view, R.id.ivTakePicture, "field 'ivTakePicture'");
    view = finder.findRequiredView(source, R.id.ivTakeContent, "field 'ivTakeContent'");
    target.ivTakeContent = finder.castView(view, R.id.ivTakeContent, "field 'ivTakeContent'");
    view = finder.findRequiredView(source, R.id.tvCamera, "field 'tvCamera'");
    target.tvCamera = finder.castView(view, R.id.tvCamera, "field 'tvCamera'");
    view = finder.findRequiredView(source, R.id.tvInput, "field 'tvInput'");
    target.tvInput = finder.castView(view, R.id.tvInput, "field 'tvInput'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivTitle, "field 'ivTitle'");
    target.ivTitle = finder.castView(view, R.id.ivTitle, "field 'ivTitle'");
    view = finder.findRequiredView(source, R.id.tvTitleDelete, "field 'tvTitleDelete'");
    target.tvTitleDelete = finder.castView(view, R.id.tvTitleDelete, "field 'tvTitleDelete'");
    view = finder.findRequiredView(source, R.id.flTitle, "field 'flTitle'");
    target.flTitle = finder.castView(view, R.id.flTitle, "field 'flTitle'");
    view = finder.findRequiredView(source, R.id.flContent, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.flContent, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.etMark, "field 'etMark'");
    target.etMark = finder.castView(view, R.id.etMark, "field 'etMark'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
  }

  /**
   * Clears exactly the fields bind assigned. Any use of a view after this point sees null.
   */
  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.tvContent = null;
    target.ivContent = null;
    target.ivTakePicture = null;
    target.ivTakeContent = null;
    target.tvCamera = null;
    target.tvInput = null;
    target.tvTitle = null;
    target.ivTitle = null;
    target.tvTitleDelete = null;
    target.flTitle = null;
    target.flContent = null;
    target.etMark = null;
    target.etPhone = null;
    target.tvCommit = null;
  }
}
