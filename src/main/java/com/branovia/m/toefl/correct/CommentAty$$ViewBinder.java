/*
 * Generated ButterKnife binder that fills CommentAty's annotated view fields from the given source
 * and clears them again on unbind. Each id is looked up as a required view and then cast to the
 * field's type, with the field name as the label for error messages. The fields are
 * package-visible, which is what lets this class in the same package assign them directly.
 */
package com.branovia.m.toefl.correct;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class CommentAty$$ViewBinder<T extends CommentAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted label when the id is absent, so a layout
   * without any of these nine views cannot bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivThumb, "field 'ivThumb'");
    target.ivThumb = finder.castView(view, R.id.ivThumb, "field 'ivThumb'");
    view = finder.findRequiredView(source, R.id.tvRtime, "field 'tvRtime'");
    target.tvRtime = finder.castView(view, R.id.tvRtime, "field 'tvRtime'");
    view = finder.findRequiredView(source, R.id.tvHead, "field 'tvHead'");
    target.tvHead = finder.castView(view, R.id.tvHead, "field 'tvHead'");
    view = finder.findRequiredView(source, R.id.tvMark, "field 'tvMark'");
    target.tvMark = finder.castView(view, R.id.tvMark, "field 'tvMark'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
    // The layout id generalaty_middle is bound to the camel-case field generalatyMiddle.
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
  }

  /**
   * Nulls every bound field so the target stops holding references to its views.
   */
  @Override public void unbind(T target) {
    target.ivThumb = null;
    target.tvRtime = null;
    target.tvHead = null;
    target.tvMark = null;
    target.ratingBar = null;
    target.tvComment = null;
    target.etComment = null;
    target.tvCommit = null;
    target.generalatyMiddle = null;
  }
}
