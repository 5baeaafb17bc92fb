/*
 * Connects TSRuleAty to its layout: the title, the close button, the rule list and the start
 * button. The close view is stored in a field and also gets a debounced listener that calls
 * closeOnclick; the start button only gets a listener that calls btOnclick. unbind nulls the three
 * stored fields.
 */
package com.branovia.m.toefl.test;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branovia.m.toefl.R;

public class TSRuleAty$$ViewBinder<T extends TSRuleAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.generalaty_middle, "field 'tv_title'");
    // One lookup serves both the tv_close field and the closeOnclick listener, so the error text
    // names both.
    view = finder.findRequiredView(source, R.id.generalaty_right, "field 'tv_close' and method 'closeOnclick'");
    target.tv_close = finder.castView(view, R.id.generalaty_right, "field 'tv_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.closeOnclick(
          p0
        );
      }
    });
    // The list is bound as a required view; if its id were missing, binding would fail before
    // TSRuleAty sets any adapter.
    view = finder.findRequiredView(source, R.id.tsRule_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.tsRule_lv, "field 'lv'");
    // No field keeps the start button, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tsRule_bt, "method 'btOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.btOnclick(
          p0
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_close = null;
    target.lv = null;
  }
}
