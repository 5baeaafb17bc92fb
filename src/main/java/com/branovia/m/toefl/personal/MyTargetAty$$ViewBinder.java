/*
 * Binds MyTargetAty's header title, confirm button, target input, suggestion list and clear
 * button, and routes clicks on the confirm and clear views to commitOnclick and delOnclick. unbind
 * nulls the five fields.
 */
package com.branovia.m.toefl.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branovia.m.toefl.R;

public class MyTargetAty$$ViewBinder<T extends MyTargetAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_headmiddle'");
    target.tv_headmiddle = finder.castView(view, R.id.generalaty_middle, "field 'tv_headmiddle'");
    // This lookup's description names both the field and the handler method because the same view
    // feeds both.
    view = finder.findRequiredView(source, R.id.generalaty_right, "field 'tv_headright' and method 'commitOnclick'");
    target.tv_headright = finder.castView(view, R.id.generalaty_right, "field 'tv_headright'");
    // DebouncingOnClickListener ignores further clicks until a runnable it posts to the view
    // re-enables them, so taps landing in that window call commitOnclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.commitOnclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mytargetaty_et_newtarget, "field 'et_newtarget'");
    target.et_newtarget = finder.castView(view, R.id.mytargetaty_et_newtarget, "field 'et_newtarget'");
    view = finder.findRequiredView(source, R.id.mytargetaty_lv, "field 'lv_mytarget'");
    target.lv_mytarget = finder.castView(view, R.id.mytargetaty_lv, "field 'lv_mytarget'");
    // tv_del gets the same debounced wrapper, calling delOnclick to empty the input.
    view = finder.findRequiredView(source, R.id.mytargetaty_tv_del, "field 'tv_del' and method 'delOnclick'");
    target.tv_del = finder.castView(view, R.id.mytargetaty_tv_del, "field 'tv_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.delOnclick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_headmiddle = null;
    target.tv_headright = null;
    target.et_newtarget = null;
    target.lv_mytarget = null;
    target.tv_del = null;
  }
}
