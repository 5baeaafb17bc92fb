/*
 * Binds five views of the bind-account screen into the target's fields. It also attaches the two
 * click handlers, so BindAccountAty's identifyOnclick and bindOnclick run when bt_identify or
 * bt_bind is tapped. unbind clears the fields but leaves the listeners on the views.
 */
package com.branovia.m.toefl.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branovia.m.toefl.R;

public class BindAccountAty$$ViewBinder<T extends BindAccountAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.generalaty_middle, "field 'tv_title'");
    // The description names both the field and the method because this one view serves both; a
    // missing id fails with that text.
    view = finder.findRequiredView(source, R.id.bindaccountaty_layout_bt_identify, "field 'bt_identify' and method 'identifyOnclick'");
    target.bt_identify = finder.castView(view, R.id.bindaccountaty_layout_bt_identify, "field 'bt_identify'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled in the same pass, so a fast double tap triggers a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.identifyOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bindaccountaty_layout_et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.bindaccountaty_layout_et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.bindaccountaty_layout_et_identify, "field 'et_identify'");
    target.et_identify = finder.castView(view, R.id.bindaccountaty_layout_et_identify, "field 'et_identify'");
    view = finder.findRequiredView(source, R.id.bindaccountaty_layout_bt_bind, "field 'bt_bind' and method 'bindOnclick'");
    target.bt_bind = finder.castView(view, R.id.bindaccountaty_layout_bt_bind, "field 'bt_bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bindOnclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.bt_identify = null;
    target.et_phone = null;
    target.et_identify = null;
    target.bt_bind = null;
  }
}
