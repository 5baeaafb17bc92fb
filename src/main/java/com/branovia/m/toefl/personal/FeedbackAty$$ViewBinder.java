/*
 * Binds the feedback screen's views to FeedbackAty fields by resource ID, and clears them again on
 * unbind. bind looks up each required view and casts it into its matching target field. It also
 * wires the commit button to commitOnclick through a debouncing listener. unbind nulls the same
 * five fields, so the activity keeps no view references afterwards.
 */
package com.branovia.m.toefl.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branovia.m.toefl.R;

public class FeedbackAty$$ViewBinder<T extends FeedbackAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.generalaty_middle, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.feedbackaty_et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.feedbackaty_et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.feedbackaty_et_qq, "field 'et_qq'");
    target.et_qq = finder.castView(view, R.id.feedbackaty_et_qq, "field 'et_qq'");
    view = finder.findRequiredView(source, R.id.feedbackaty_bt_commit, "field 'bt_commit' and method 'commitOnclick'");
    target.bt_commit = finder.castView(view, R.id.feedbackaty_bt_commit, "field 'bt_commit'");
    // Clicks go through a debouncing listener, so a quick double tap does not call commitOnclick
    // twice in the same frame and send the feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.commitOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedbackaty_channelname, "field 'tv_channelname'");
    target.tv_channelname = finder.castView(view, R.id.feedbackaty_channelname, "field 'tv_channelname'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.et_content = null;
    target.et_qq = null;
    target.bt_commit = null;
    target.tv_channelname = null;
  }
}
