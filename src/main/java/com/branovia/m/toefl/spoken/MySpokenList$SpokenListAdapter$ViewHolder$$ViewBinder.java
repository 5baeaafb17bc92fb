/*
 * Binds the eight view fields of a spoken-list ViewHolder to views found by id inside a row view,
 * and nulls them again on unbind. Each lookup is a required view. Seven of the views are cast to
 * their field types; the bubble animation view is stored as a plain View because that is its field
 * type.
 */
package com.branovia.m.toefl.spoken;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class MySpokenList$SpokenListAdapter$ViewHolder$$ViewBinder<T extends MySpokenList.SpokenListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.v_spoken_bubble_anim, "field 'vSpokenBubbleAnim'");
    // No cast is needed here, since the field is declared as View.
    target.vSpokenBubbleAnim = view;
    view = finder.findRequiredView(source, R.id.tv_spoken_bubble_duration, "field 'tvSpokenBubbleDuration'");
    target.tvSpokenBubbleDuration = finder.castView(view, R.id.tv_spoken_bubble_duration, "field 'tvSpokenBubbleDuration'");
    view = finder.findRequiredView(source, R.id.tvCountOfStar, "field 'tvCountOfStar'");
    target.tvCountOfStar = finder.castView(view, R.id.tvCountOfStar, "field 'tvCountOfStar'");
    view = finder.findRequiredView(source, R.id.tvAcc, "field 'tvAcc'");
    target.tvAcc = finder.castView(view, R.id.tvAcc, "field 'tvAcc'");
    view = finder.findRequiredView(source, R.id.tvStarOfPeople, "field 'tvStarOfPeople'");
    target.tvStarOfPeople = finder.castView(view, R.id.tvStarOfPeople, "field 'tvStarOfPeople'");
    view = finder.findRequiredView(source, R.id.holderOfBubble, "field 'holderOfBubble'");
    target.holderOfBubble = finder.castView(view, R.id.holderOfBubble, "field 'holderOfBubble'");
    view = finder.findRequiredView(source, R.id.ivStar, "field 'ivStar'");
    target.ivStar = finder.castView(view, R.id.ivStar, "field 'ivStar'");
  }

  /**
   * Clears every field set in bind, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.vSpokenBubbleAnim = null;
    target.tvSpokenBubbleDuration = null;
    target.tvCountOfStar = null;
    target.tvAcc = null;
    target.tvStarOfPeople = null;
    target.holderOfBubble = null;
    target.ivStar = null;
  }
}
