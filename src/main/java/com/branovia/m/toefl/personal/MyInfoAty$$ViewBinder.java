/*
 * Connects the views and click handlers of MyInfoAty once its layout is inflated. bind looks up
 * each view by its id, casts it and stores it in the matching field of the activity. For four rows
 * it also attaches a debouncing click listener that forwards the click to the activity's handler
 * method, so fast repeated taps are not delivered twice. unbind clears the stored view fields
 * afterwards. The description strings only name the field or method in the error raised when a
 * required view is missing from the layout.
 */
package com.branovia.m.toefl.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branovia.m.toefl.R;

public class MyInfoAty$$ViewBinder<T extends com.branovia.m.toefl.personal.MyInfoAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.generalaty_middle, "field 'tv_head_title'");
    // The nickname row is looked up once and then used twice: it is stored in rl_nick and it also
    // gets the nickOnclick listener. This is why its description names both the field and the
    // method.
    view = finder.findRequiredView(source, R.id.myinfoaty_rl_nick, "field 'rl_nick' and method 'nickOnclick'");
    target.rl_nick = finder.castView(view, R.id.myinfoaty_rl_nick, "field 'rl_nick'");
    // This listener can be replaced later. MyInfoAty sets the row's listener to null when the
    // profile response has no nickname API.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.nickOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myinfoaty_tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.myinfoaty_tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.myinfoaty_tv_sexual, "field 'tv_sexual'");
    target.tv_sexual = finder.castView(view, R.id.myinfoaty_tv_sexual, "field 'tv_sexual'");
    view = finder.findRequiredView(source, R.id.myinfoaty_tv_target, "field 'tv_target'");
    target.tv_target = finder.castView(view, R.id.myinfoaty_tv_target, "field 'tv_target'");
    view = finder.findRequiredView(source, R.id.myinfoaty_iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.myinfoaty_iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.myinfoaty_iv_arrow2, "field 'iv_arrow2'");
    target.iv_arrow2 = finder.castView(view, R.id.myinfoaty_iv_arrow2, "field 'iv_arrow2'");
    view = finder.findRequiredView(source, R.id.myInfo_uID, "field 'tv_uid'");
    target.tv_uid = finder.castView(view, R.id.myInfo_uID, "field 'tv_uid'");
    // The avatar, gender and target rows are only looked up to attach listeners. No field holds
    // them, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.myinfoaty_rl_changeimg, "method 'changeimgOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeimgOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myinfoaty_rl_sexual, "method 'sexualOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sexualOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myinfoaty_rl_target, "method 'targetOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.targetOnclick(p0);
      }
    });
  }

  /**
   * Only the fields that bind assigned are set to null here. The click listeners stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.tv_head_title = null;
    target.rl_nick = null;
    target.tv_nick = null;
    target.tv_sexual = null;
    target.tv_target = null;
    target.iv_img = null;
    target.iv_arrow2 = null;
    target.tv_uid = null;
  }
}
