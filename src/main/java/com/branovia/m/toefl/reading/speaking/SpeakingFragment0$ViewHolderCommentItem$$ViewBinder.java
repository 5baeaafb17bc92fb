/*
 * Fills the fields of one SpeakingFragment0.ViewHolderCommentItem from a single inflated reply
 * view. The holder's constructor calls ButterKnife.bind(this, view), which runs bind here: each id
 * is looked up in the reply view, cast to the field's type and assigned. unbind sets those fields
 * back to null.
 */
package com.branovia.m.toefl.reading.speaking;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class SpeakingFragment0$ViewHolderCommentItem$$ViewBinder<T extends SpeakingFragment0.ViewHolderCommentItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.bubbleAnim, "field 'bubbleAnim'");
    // bubbleAnim is declared as a plain View, so it is assigned without a cast; the other fields
    // go through castView.
    target.bubbleAnim = view;
    view = finder.findRequiredView(source, R.id.bubbleDuration, "field 'bubbleDuration'");
    target.bubbleDuration = finder.castView(view, R.id.bubbleDuration, "field 'bubbleDuration'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvUsername, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tvUsername, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvIndicator, "field 'tvIndicator'");
    target.tvIndicator = finder.castView(view, R.id.tvIndicator, "field 'tvIndicator'");
    view = finder.findRequiredView(source, R.id.bubble, "field 'bubble'");
    target.bubble = finder.castView(view, R.id.bubble, "field 'bubble'");
  }

  @Override
  public void unbind(T target) {
    // Nothing in the fragment shown here unbinds these holders, so this path only runs when a
    // caller unbinds a holder itself.
    target.ivAvatar = null;
    target.bubbleAnim = null;
    target.bubbleDuration = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvUsername = null;
    target.tvTitle = null;
    target.tvIndicator = null;
    target.bubble = null;
  }
}
