/*
 * Fills the twelve view fields of a CommentEditAty from its layout and clears them again. bind
 * looks up each id through the ButterKnife Finder, where findRequiredView fails rather than
 * leaving a field null when an id is absent, and casts the view to the field's declared type.
 * unbind sets every one of those twelve fields back to null so the activity no longer holds its
 * views.
 */
package com.branovia.m.toefl.reading.speaking;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.branovia.m.toefl.R;

public class CommentEditAty$$ViewBinder<T extends CommentEditAty> implements ViewBinder<T> {
  /**
   * The quoted string given with each id names the field for error reporting. Each lookup and
   * assignment touches only its own field, so their order does not matter.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivSwitch, "field 'ivSwitch'");
    target.ivSwitch = finder.castView(view, R.id.ivSwitch, "field 'ivSwitch'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tvAction, "field 'tvAction'");
    target.tvAction = finder.castView(view, R.id.tvAction, "field 'tvAction'");
    view = finder.findRequiredView(source, R.id.v_spoken_bubble_anim, "field 'vSpokenBubbleAnim'");
    // No cast is needed here because the field is declared as a plain View, so the found view is
    // assigned as it is.
    target.vSpokenBubbleAnim = view;
    view = finder.findRequiredView(source, R.id.tv_spoken_bubble_duration, "field 'tvSpokenBubbleDuration'");
    target.tvSpokenBubbleDuration = finder.castView(view, R.id.tv_spoken_bubble_duration, "field 'tvSpokenBubbleDuration'");
    view = finder.findRequiredView(source, R.id.ivCommentRecord, "field 'ivCommentRecord'");
    target.ivCommentRecord = finder.castView(view, R.id.ivCommentRecord, "field 'ivCommentRecord'");
    view = finder.findRequiredView(source, R.id.tvCommentTip, "field 'tvCommentTip'");
    target.tvCommentTip = finder.castView(view, R.id.tvCommentTip, "field 'tvCommentTip'");
    view = finder.findRequiredView(source, R.id.tvSendRecord, "field 'tvSendRecord'");
    target.tvSendRecord = finder.castView(view, R.id.tvSendRecord, "field 'tvSendRecord'");
    view = finder.findRequiredView(source, R.id.llRecord, "field 'llRecord'");
    target.llRecord = finder.castView(view, R.id.llRecord, "field 'llRecord'");
    view = finder.findRequiredView(source, R.id.flBubble, "field 'flBubble'");
    target.flBubble = finder.castView(view, R.id.flBubble, "field 'flBubble'");
    view = finder.findRequiredView(source, R.id.tvTimerCounting, "field 'tvTimerCounting'");
    target.tvTimerCounting = finder.castView(view, R.id.tvTimerCounting, "field 'tvTimerCounting'");
    view = finder.findRequiredView(source, R.id.flTimerCounting, "field 'flTimerCounting'");
    target.flTimerCounting = finder.castView(view, R.id.flTimerCounting, "field 'flTimerCounting'");
  }

  /**
   * Clears exactly the set of fields that bind filled; after this the target's view fields stay
   * null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivSwitch = null;
    target.etComment = null;
    target.tvAction = null;
    target.vSpokenBubbleAnim = null;
    target.tvSpokenBubbleDuration = null;
    target.ivCommentRecord = null;
    target.tvCommentTip = null;
    target.tvSendRecord = null;
    target.llRecord = null;
    target.flBubble = null;
    target.tvTimerCounting = null;
    target.flTimerCounting = null;
  }
}
