/*
 * Binds the game screen's ten views to GameAty's fields and clears them again. bind finds each
 * view by resource id in the source through the Finder, casts it to the field's type and assigns
 * it. findRequiredView fails when an id is missing, and its message carries the quoted field name.
 * unbind sets the same ten fields to null, so the target holds no views afterwards.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class GameAty$$ViewBinder<T extends GameAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls handles one field on its own, so the pairs can be reordered freely, but
   * every field must be bound before GameAty reads it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llRunwayFull, "field 'llRunwayFull'");
    target.llRunwayFull = finder.castView(view, R.id.llRunwayFull, "field 'llRunwayFull'");
    view = finder.findRequiredView(source, R.id.ivBg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.ivBg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.tvWord, "field 'tvWord'");
    target.tvWord = finder.castView(view, R.id.tvWord, "field 'tvWord'");
    view = finder.findRequiredView(source, R.id.ivGift, "field 'ivGift'");
    target.ivGift = finder.castView(view, R.id.ivGift, "field 'ivGift'");
    view = finder.findRequiredView(source, R.id.ivBoom, "field 'ivBoom'");
    target.ivBoom = finder.castView(view, R.id.ivBoom, "field 'ivBoom'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvTimer, "field 'tvTimer'");
    target.tvTimer = finder.castView(view, R.id.tvTimer, "field 'tvTimer'");
    view = finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tvInfo, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.tvGiftCounts, "field 'tvGiftCounts'");
    target.tvGiftCounts = finder.castView(view, R.id.tvGiftCounts, "field 'tvGiftCounts'");
  }

  /**
   * This must list every field that bind assigns, or that view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.llRunwayFull = null;
    target.ivBg = null;
    target.tvWord = null;
    target.ivGift = null;
    target.ivBoom = null;
    target.tvScore = null;
    target.ivAvatar = null;
    target.tvTimer = null;
    target.tvInfo = null;
    target.tvGiftCounts = null;
  }
}
