/*
 * Wires the nickname screen's views into the activity. bind looks up each required view by id in
 * the source and casts it into the matching field on the target. It also attaches click listeners
 * that forward taps on the title-bar right view to commitOnclick and taps on the clear button to
 * clearOnclick. unbind nulls the same four fields, so it has to be kept in step with bind whenever
 * a field is added.
 */
package com.branovia.m.toefl.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branovia.m.toefl.R;

// Generated code from Butter Knife. Do not modify!
public class NickAty$$ViewBinder<T extends NickAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_head_title'");
    target.tv_head_title = finder.castView(view, R.id.generalaty_middle, "field 'tv_head_title'");
    // One view here fills a field and also gets a click handler, so the description names both;
    // findRequiredView uses this text in its error when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.generalaty_right, "field 'tv_head_right' and method 'commitOnclick'");
    target.tv_head_right = finder.castView(view, R.id.generalaty_right, "field 'tv_head_right'");
    // DebouncingOnClickListener collapses rapid repeat taps into one, so a double tap does not
    // send the commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commitOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nickaty_bt_clear, "field 'bt_clear' and method 'clearOnclick'");
    target.bt_clear = finder.castView(view, R.id.nickaty_bt_clear, "field 'bt_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nickaty_et_revise, "field 'et_nick'");
    target.et_nick = finder.castView(view, R.id.nickaty_et_revise, "field 'et_nick'");
  }

  @Override public void unbind(T target) {
    target.tv_head_title = null;
    target.tv_head_right = null;
    target.bt_clear = null;
    target.et_nick = null;
  }
}
