/*
 * Binds the title text view, member list container and mute switch of ConversationGroupActivity to
 * its fields by view id, failing through the finder when a required view is absent.
 */
package com.branovia.m.toefl.im;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class ConversationGroupActivity$$ViewBinder<T extends com.branovia.m.toefl.im.ConversationGroupActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.msgOff, "field 'msgOff'");
    target.msgOff = finder.castView(view, R.id.msgOff, "field 'msgOff'");
  }

  /**
   * Nulls all three fields so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.list = null;
    target.msgOff = null;
  }
}
